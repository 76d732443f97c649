/*
 * Walks a parsed expression depth-first and records the name of every variable token in visit
 * order, adding a name again each time it occurs. The evaluator reads this list to resolve result
 * variables before evaluation, so the collector must visit the expression first.
 */
package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.Token
import com.github.murzagalin.evaluator.ast.AstVisitor
import com.github.murzagalin.evaluator.ast.Expression

class VariablesCollector: AstVisitor {

	val undefinedVariables = mutableListOf<String>()

	override fun visitBinary(binary: Expression.Binary): Any {
		binary.leftExpression.visit(this)
		binary.rightExpression.visit(this)
		return binary
	}

	override fun visitFunctionCall(functionCall: Expression.FunctionCall): Any {
		functionCall.arguments.forEach {
			it.visit(this)
		}
		return functionCall
	}

	override fun visitTerminal(terminal: Expression.Terminal): Any {
		checkToken(terminal.token)
		return terminal
	}

	override fun visitTernary(ternary: Expression.Ternary): Any {
		ternary.firstExpression.visit(this)
		ternary.secondExpression.visit(this)
		ternary.thirdExpression.visit(this)
		return ternary
	}

	override fun visitUnary(unary: Expression.Unary): Any {
		// Unary nodes carry their own token, which is checked before their operand is visited.
		checkToken(unary.token)
		unary.expression.visit(this)
		return unary
	}

	private fun checkToken(token: Token) {
		if (token is Token.Operand.Variable) {
			val value = token.value
			undefinedVariables.add(value)
		}
	}
}
