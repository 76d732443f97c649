// Stand-in for the syntax tree of the multiplatform expressions evaluator
// (io.github.murzagalin:multiplatform-expressions-evaluator, not served here): the parsed form of an
// expression, which visitors walk.
package com.github.murzagalin.evaluator.ast

import com.github.murzagalin.evaluator.Token

/**
 * A parsed expression is a tree of these nodes; each node's visit passes itself to the matching
 * AstVisitor method, so a new evaluation needs only a new AstVisitor.
 */
sealed class Expression {
    abstract fun visit(visitor: AstVisitor): Any

    /** A number or a variable. */
    data class Terminal(val token: Token.Operand) : Expression() {
        override fun visit(visitor: AstVisitor): Any = visitor.visitTerminal(this)
    }

    data class Unary(val token: Token.Operator, val expression: Expression) : Expression() {
        override fun visit(visitor: AstVisitor): Any = visitor.visitUnary(this)
    }

    data class Binary(
        val token: Token.Operator,
        val leftExpression: Expression,
        val rightExpression: Expression,
    ) : Expression() {
        override fun visit(visitor: AstVisitor): Any = visitor.visitBinary(this)
    }

    /** condition ? second : third */
    data class Ternary(
        val token: Token.Operator,
        val firstExpression: Expression,
        val secondExpression: Expression,
        val thirdExpression: Expression,
    ) : Expression() {
        override fun visit(visitor: AstVisitor): Any = visitor.visitTernary(this)
    }

    data class FunctionCall(val token: Token.FunctionCall, val arguments: List<Expression>) : Expression() {
        override fun visit(visitor: AstVisitor): Any = visitor.visitFunctionCall(this)
    }
}

interface AstVisitor {
    fun visitTerminal(terminal: Expression.Terminal): Any
    fun visitUnary(unary: Expression.Unary): Any
    fun visitBinary(binary: Expression.Binary): Any
    fun visitTernary(ternary: Expression.Ternary): Any
    fun visitFunctionCall(functionCall: Expression.FunctionCall): Any
}
