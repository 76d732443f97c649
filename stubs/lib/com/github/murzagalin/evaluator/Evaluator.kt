// Stand-in for the multiplatform expressions evaluator (io.github.murzagalin:multiplatform-expressions-evaluator,
// not served here), own code: parses arithmetic expressions with variables, functions, comparisons, logic and
// the ternary operator, and evaluates them. Operators, loosest first: ?:, ||, &&, == !=, < <= > >=, + -,
// * / %, unary - + !, ^ (right to left).
package com.github.murzagalin.evaluator

import com.github.murzagalin.evaluator.ast.AstVisitor
import com.github.murzagalin.evaluator.ast.Expression
import kotlin.math.pow

/**
 * Turns an expression string into a tree and evaluates it: lex splits the text into numbers, names
 * and symbols, Parser builds an Expression by recursive descent with one method per precedence
 * level, and Calculator walks that tree with the caller's variable values. Evaluator joins these
 * steps and keeps its functions by name, which Parser looks up while parsing, so an unknown
 * function or a wrong argument count fails before any value is needed. Arithmetic runs on Double,
 * comparisons and logic give Boolean, and evaluateBoolean throws unless the final result is a
 * Boolean.
 */
sealed interface Token {
    sealed interface Operand : Token {
        data class Number(val value: Double) : Operand
        data class Variable(val value: String) : Operand
    }

    data class Operator(val symbol: String) : Token

    data class FunctionCall(val argsCount: Int, val function: Function) : Token
}

/**
 * A function an expression can call by [name], with a number of arguments in [argsCount].
 */
abstract class Function(val name: String, val argsCount: IntRange) {
    constructor(name: String, argsCount: Int) : this(name, argsCount..argsCount)

    abstract operator fun invoke(vararg args: Any): Any
}

object DefaultFunctions {
    private fun unary(name: String, body: (Double) -> Double) = object : Function(name, 1) {
        override fun invoke(vararg args: Any): Any = body(number(args[0], name))
    }

    private fun varargs(name: String, body: (List<Double>) -> Double) = object : Function(name, 1..Int.MAX_VALUE) {
        override fun invoke(vararg args: Any): Any = body(args.map { number(it, name) })
    }

    val ABS = unary("abs") { kotlin.math.abs(it) }
    val SQRT = unary("sqrt") { kotlin.math.sqrt(it) }
    val FLOOR = unary("floor") { kotlin.math.floor(it) }
    val CEIL = unary("ceil") { kotlin.math.ceil(it) }
    val ROUND = unary("round") { kotlin.math.round(it) }
    val EXP = unary("exp") { kotlin.math.exp(it) }
    val LN = unary("ln") { kotlin.math.ln(it) }
    val LOG10 = unary("log10") { kotlin.math.log10(it) }
    val MIN = varargs("min") { it.min() }
    val MAX = varargs("max") { it.max() }
    val POW = object : Function("pow", 2) {
        override fun invoke(vararg args: Any): Any = number(args[0], name).pow(number(args[1], name))
    }

    val ALL: List<Function> = listOf(ABS, SQRT, FLOOR, CEIL, ROUND, EXP, LN, LOG10, MIN, MAX, POW)
}

private fun number(value: Any, where: String): Double =
    (value as? Number)?.toDouble() ?: throw IllegalArgumentException("$where: $value is not a number")

class Evaluator(functions: List<Function> = DefaultFunctions.ALL) {
    // A later function of the same name replaces an earlier one.
    private val functions: Map<String, Function> = functions.associateBy { it.name }

    /**
     * Parses [expression]; an expression that does not parse, or calls an unknown function or with
     * the wrong number of arguments, throws IllegalArgumentException.
     */
    fun preprocessExpression(expression: String): Expression = Parser(lex(expression), functions).parse()

    fun evaluateDouble(expression: String, values: Map<String, Any> = emptyMap()): Double =
        evaluateDouble(preprocessExpression(expression), values)

    /**
     * Values of [values] may be of any type; only numbers take part in arithmetic, anything else
     * can only be handed to a function. A variable with no value throws.
     */
    fun evaluateDouble(expression: Expression, values: Map<String, Any> = emptyMap()): Double =
        number(expression.visit(Calculator(values)), "result")

    fun evaluateBoolean(expression: String, values: Map<String, Any> = emptyMap()): Boolean =
        preprocessExpression(expression).visit(Calculator(values)) as? Boolean
            ?: throw IllegalArgumentException("$expression is not a condition")
}

private class Calculator(private val values: Map<String, Any>) : AstVisitor {
    override fun visitTerminal(terminal: Expression.Terminal): Any = when (val token = terminal.token) {
        is Token.Operand.Number -> token.value
        is Token.Operand.Variable -> values[token.value] ?: throw IllegalArgumentException("no value for ${token.value}")
    }

    override fun visitUnary(unary: Expression.Unary): Any {
        val value = unary.expression.visit(this)
        return when (unary.token.symbol) {
            "-" -> -number(value, "-")
            "+" -> number(value, "+")
            "!" -> !(value as? Boolean ?: throw IllegalArgumentException("! needs a condition"))
            else -> throw IllegalArgumentException("unknown operator ${unary.token.symbol}")
        }
    }

    override fun visitBinary(binary: Expression.Binary): Any {
        val symbol = binary.token.symbol
        if (symbol == "&&" || symbol == "||") {
            // Both sides are conditions; the right one is only looked at when it decides.
            val left = condition(binary.leftExpression.visit(this), symbol)
            if (symbol == "&&" && !left) return false
            if (symbol == "||" && left) return true
            return condition(binary.rightExpression.visit(this), symbol)
        }
        val left = binary.leftExpression.visit(this)
        val right = binary.rightExpression.visit(this)
        if (symbol == "==") return equal(left, right)
        if (symbol == "!=") return !equal(left, right)
        val a = number(left, symbol)
        val b = number(right, symbol)
        return when (symbol) {
            "+" -> a + b
            "-" -> a - b
            "*" -> a * b
            "/" -> a / b
            "%" -> a % b
            "^" -> a.pow(b)
            "<" -> a < b
            "<=" -> a <= b
            ">" -> a > b
            ">=" -> a >= b
            else -> throw IllegalArgumentException("unknown operator $symbol")
        }
    }

    override fun visitTernary(ternary: Expression.Ternary): Any =
        if (condition(ternary.firstExpression.visit(this), "?")) ternary.secondExpression.visit(this)
        else ternary.thirdExpression.visit(this)

    override fun visitFunctionCall(functionCall: Expression.FunctionCall): Any {
        val args = functionCall.arguments.map { it.visit(this) }
        // Whole numbers go in as they are; results of other types are turned into Double.
        return when (val result = functionCall.token.function(*args.toTypedArray())) {
            is Number -> result.toDouble()
            else -> result
        }
    }

    private fun condition(value: Any, where: String): Boolean =
        value as? Boolean ?: throw IllegalArgumentException("$where needs a condition, got $value")

    private fun equal(a: Any, b: Any): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
}

private sealed interface Lexeme {
    data class Num(val value: Double) : Lexeme
    data class Name(val value: String) : Lexeme
    data class Sym(val value: String) : Lexeme
}

private val symbols = listOf("&&", "||", "==", "!=", "<=", ">=", "+", "-", "*", "/", "%", "^", "<", ">", "!", "?", ":", "(", ")", ",")

private fun lex(text: String): List<Lexeme> {
    val out = mutableListOf<Lexeme>()
    var i = 0
    while (i < text.length) {
        val c = text[i]
        when {
            c.isWhitespace() -> i++
            c.isDigit() || (c == '.' && i + 1 < text.length && text[i + 1].isDigit()) -> {
                val start = i
                while (i < text.length && (text[i].isDigit() || text[i] == '.')) i++
                // An exponent such as 1e3 or 2.5E-2.
                if (i < text.length && (text[i] == 'e' || text[i] == 'E')) {
                    var j = i + 1
                    if (j < text.length && (text[j] == '+' || text[j] == '-')) j++
                    if (j < text.length && text[j].isDigit()) {
                        i = j
                        while (i < text.length && text[i].isDigit()) i++
                    }
                }
                out += Lexeme.Num(text.substring(start, i).toDoubleOrNull()
                    ?: throw IllegalArgumentException("bad number ${text.substring(start, i)}"))
            }
            c.isLetter() || c == '_' -> {
                val start = i
                while (i < text.length && (text[i].isLetterOrDigit() || text[i] == '_')) i++
                out += Lexeme.Name(text.substring(start, i))
            }
            else -> {
                val symbol = symbols.firstOrNull { text.startsWith(it, i) }
                    ?: throw IllegalArgumentException("unexpected '$c' at $i in $text")
                out += Lexeme.Sym(symbol)
                i += symbol.length
            }
        }
    }
    return out
}

private class Parser(private val lexemes: List<Lexeme>, private val functions: Map<String, Function>) {
    private var position = 0

    fun parse(): Expression {
        if (lexemes.isEmpty()) throw IllegalArgumentException("empty expression")
        val expression = ternary()
        if (position != lexemes.size) throw IllegalArgumentException("unexpected ${lexemes[position]}")
        return expression
    }

    private fun peekSymbol(): String? = (lexemes.getOrNull(position) as? Lexeme.Sym)?.value

    private fun accept(vararg symbol: String): String? =
        peekSymbol()?.takeIf { it in symbol }?.also { position++ }

    private fun expect(symbol: String) {
        accept(symbol) ?: throw IllegalArgumentException("'$symbol' expected at ${lexemes.getOrNull(position)}")
    }

    private fun ternary(): Expression {
        val condition = binary(0)
        if (accept("?") == null) return condition
        val second = ternary()
        expect(":")
        val third = ternary()
        return Expression.Ternary(Token.Operator("?"), condition, second, third)
    }

    // Binary operators from the loosest to the tightest binding (^ is handled in power()).
    private val levels = listOf(listOf("||"), listOf("&&"), listOf("==", "!="), listOf("<", "<=", ">", ">="),
        listOf("+", "-"), listOf("*", "/", "%"))

    private fun binary(level: Int): Expression {
        if (level == levels.size) return unary()
        var left = binary(level + 1)
        while (true) {
            val symbol = accept(*levels[level].toTypedArray()) ?: return left
            left = Expression.Binary(Token.Operator(symbol), left, binary(level + 1))
        }
    }

    private fun unary(): Expression {
        val symbol = accept("-", "+", "!") ?: return power()
        return Expression.Unary(Token.Operator(symbol), unary())
    }

    private fun power(): Expression {
        val base = primary()
        if (accept("^") == null) return base
        // Right to left: 2^3^2 is 2^(3^2); the exponent may carry a sign.
        return Expression.Binary(Token.Operator("^"), base, unary())
    }

    private fun primary(): Expression {
        val lexeme = lexemes.getOrNull(position++) ?: throw IllegalArgumentException("unexpected end of expression")
        return when (lexeme) {
            is Lexeme.Num -> Expression.Terminal(Token.Operand.Number(lexeme.value))
            is Lexeme.Name -> if (peekSymbol() == "(") call(lexeme.value) else Expression.Terminal(Token.Operand.Variable(lexeme.value))
            is Lexeme.Sym -> {
                if (lexeme.value != "(") throw IllegalArgumentException("unexpected '${lexeme.value}'")
                ternary().also { expect(")") }
            }
        }
    }

    private fun call(name: String): Expression {
        val function = functions[name] ?: throw IllegalArgumentException("unknown function $name")
        expect("(")
        val arguments = mutableListOf<Expression>()
        if (accept(")") == null) {
            do {
                arguments += ternary()
            } while (accept(",") != null)
            expect(")")
        }
        if (arguments.size !in function.argsCount) {
            throw IllegalArgumentException("$name takes ${function.argsCount} arguments, got ${arguments.size}")
        }
        return Expression.FunctionCall(Token.FunctionCall(arguments.size, function), arguments)
    }
}
