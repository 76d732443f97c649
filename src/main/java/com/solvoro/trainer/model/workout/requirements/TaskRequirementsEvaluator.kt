/*
 * Turns requirement expressions into concrete values. The list-based evaluate handles the
 * requirements in order over a mutable copy of the context. Each numeric result is written back
 * into that copy under its lowercased measurement name, so later expressions and result lookups
 * see earlier values. Each expression is parsed by an Evaluator that carries the custom result
 * functions. Its free variables are collected and resolved through the results provider, integer
 * context values and the round index are added, and the result is returned truncated and
 * non-negative. A companion helper evaluates per-round rest times with a provider that answers 0.
 */
package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.DefaultFunctions
import com.github.murzagalin.evaluator.Evaluator
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import kotlin.math.ceil

class TaskRequirementsEvaluator(private val resultsProvider: IResultsProvider) {

    fun evaluate(task: ElementTask): Requirements {
        return evaluate(task, task.context)
    }

    fun evaluate(task: ElementTask, context: Map<String, String>): Requirements {
        val requirements = task.requirements
        return evaluate(task.element, requirements.values(), context)
    }

    fun evaluate(
        element: ElementInfo,
        requirements: Requirements,
        context: Map<String, String>
    ): Requirements {
        return evaluate(element, requirements.values(), context)
    }

    fun evaluate(
        element: ElementInfo,
        ordered: List<Requirement>,
        context: Map<String, String>
    ): Requirements {
        // Any exception during the pass discards all partial results and returns the requirements
        // as given, unevaluated; toMutableMap gives a new map, so the write-backs below never
        // touch the caller's context.
        return try {
            evaluateUnsafe(element, ordered, context.toMutableMap())
        } catch (_: Exception) {
            Requirements(ordered)
        }
    }

    private fun evaluateUnsafe(
        element: ElementInfo,
        ordered: List<Requirement>,
        context: MutableMap<String, String>
    ): Requirements {
        val requirements = Requirements()
        ordered.forEach { requirement ->
            var value = evaluate(element, requirement, context)
            requirements.set(requirement.type, value)
            // The context copy is updated before rounding, so later requirements see the value
            // exactly as evaluated; non-numeric values are stored as they are and never enter the
            // context.
            val longValue = value.toDoubleOrNull()
            if (longValue != null) {
                val keyName = requirement.type.name.lowercase()
                context[keyName] = value
                // Every type except Weight is rounded up, e.g. 12.2 becomes 13, while weights keep
                // their fractions; the set below overwrites the unrounded value stored above.
                if (requirement.type != MeasurementType.Weight) {
                    value = ceil(longValue).toLong().toString()
                }
            }
            requirements.set(requirement.type, value)
        }
        return requirements
    }

    private fun evaluate(
        element: ElementInfo,
        requirement: Requirement,
        context: Map<String, String>
    ): String {
        return evaluate(element, requirement.value, requirement.type, context)
    }

    fun evaluate(
        element: ElementInfo,
        expression: String, type: MeasurementType,
        context: Map<String, String>
    ): String {
        // Expressions with these prefixes skip evaluation and are returned verbatim.
        if (expression.startsWith("max_value") || expression.startsWith("min_value")) {
            return expression
        }
        val evaluationContext = EvaluationContext(element, context)

        val evaluator = getEvaluator(resultsProvider, evaluationContext)
        val expr = evaluator.preprocessExpression(expression)
        val variablesCollector = VariablesCollector()
        expr.visit(variablesCollector)
        // Names the parser left as variables are looked up as max/min results, and any that cannot
        // be resolved map to their own name as a string.
        val variables = resolveUndefinedVariables(element,
            variablesCollector.undefinedVariables,
            type,
            context)
        // add other variables from external context i.e. round
        context.forEach { (k, v) ->
            v.toLongOrNull()?.let {
                // Integer context values override resolved variables of the same name; non-integer
                // strings such as "12.5" are skipped.
                variables[k] = it
            }
        }
        if (context.containsKey("round")) {
            // A round of "3" gives ri 2; a round value that is not a whole number throws
            // NumberFormatException here.
            variables["ri"] = (context["round"]?.toLong() ?: 1L) - 1 // round index
        }
        // The double result is truncated toward zero and negatives are clamped, so 7.9 gives "7"
        // and -2.5 gives "0".
        val result = evaluator.evaluateDouble(expr, variables).toLong()
        return result.coerceAtLeast(0L).toString()
    }

    private fun resolveUndefinedVariables(
        element: ElementInfo,
        undefinedVariables: List<String>,
        type: MeasurementType,
        context: Map<String, String>
    ): MutableMap<String, Any> {
        val resolved = LinkedHashMap<String, Any>()
        undefinedVariables.forEach { variable ->
            val value = tryGetVariable(element, variable, type, context) ?: variable
            resolved[variable] = value
        }
        return resolved
    }

    private fun tryGetVariable(
        element: ElementInfo,
        variable: String,
        type: MeasurementType,
        context: Map<String, String>
    ): Long? {
        // Variables follow kind__tag__measurement, with the trailing parts optional:
        // "max__pushup__weight" asks for the max weight of the exercise tagged pushup, while a
        // plain "min" uses the current element's tag and the requirement's own type.
        val parts = variable.split("__")
        if (parts.isEmpty()) {
            return null
        }
        val resultType = parts[0]
        if (resultType != "max" && resultType != "min") {
            return null
        }
        val resultsType = ResultType.fromLowercase(resultType)
        val defaultTag = element.id.tag
        val tag = if (parts.size > 1) parts[1] else defaultTag
        val measurementType = if (parts.size > 2) {
            MeasurementType.fromLowercase(parts[2])
        } else {
            type
        }
        val trainingElement = Exercise.withTag(tag)
        // Measurements already in the context, including values of earlier requirements, are
        // passed as the fixed parameters of the lookup.
        val measurement = getMeasurements(context)
        return resultsProvider.getResultWithFixedParams(
            trainingElement,
            resultsType, measurementType, measurement
        )
    }

    private fun getMeasurements(context: Map<String, String>): Values {
        val out = Values()
        MeasurementType.getAllMeasurements().forEach {
            setMeasurementIfPresent(context, out, it)
        }
        return out
    }

    /**
     * A value is copied only when the context has the type's lowercased name as a key and its
     * value parses as a whole number: "10" is taken, while "10.5" and missing keys are skipped.
     */
    private fun setMeasurementIfPresent(
        context: Map<String, String>,
        out: Values,
        type: MeasurementType
    ) {
        val measurementName = type.name.lowercase()
        val length = context[measurementName]
        length?.let {
            length.toLongOrNull()?.let { longValue ->
                out[type] = longValue
            }
        }
    }

    companion object {
        /**
         * Every lookup made while evaluating rest times returns 0, so a result function in a rest
         * expression sees 0.
         */
        private val restResultsProvider = object : IResultsProvider {
            override fun getResultWithFixedParams(
                element: TrainingElement,
                type: ResultType,
                measurementType: MeasurementType,
                params: Values
            ): Long {
                return 0L
            }
        }

        private val emptyContext = EvaluationContext(Rest(MultiLangString("rest")), mapOf())

        fun evaluateRoundRest(round: Int, time: String): Long {
            // An empty or "0" time means no rest and skips evaluation.
            if (time.isEmpty() || time == "0") {
                return 0
            }
            val evaluationContext = emptyContext

            val evaluator = getEvaluator(restResultsProvider, evaluationContext)

            // Round 1 binds round 1.0 and ri 0.0, and no other variables are bound; evaluation
            // errors are printed and treated as 0.
            val params = mapOf(
                "round" to round.toDouble(),
                "ri" to round.toDouble() - 1.0 // round index
            )
            val value = try {
                evaluator.evaluateDouble(time, params)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return 0
            }
            // Fractional results are truncated, e.g. 45.7 gives 45.
            return value.toLong()
        }

        /**
         * A new Evaluator is built on each call, binding the given provider and context into the
         * result functions alongside the library defaults.
         */
        fun getEvaluator(
            resultsProvider: IResultsProvider,
            evaluationContext: EvaluationContext
        ) = Evaluator(
            DefaultFunctions.ALL +
                    CoerceIn +
                    MinReps(resultsProvider, evaluationContext) +
                    MaxReps(resultsProvider, evaluationContext) +
                    MinWeight(resultsProvider, evaluationContext) +
                    MaxWeight(resultsProvider, evaluationContext) +
                    RandomFunc()
        )
    }
}

/**
 * Returns the element at index as a Double only if it is a Number; anything else throws
 * IllegalArgumentException with the lazily built message, and an index past the end throws as a
 * normal array access.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Array<T>.getAsDouble(index: Int, lazyMessage: () -> Any): Double {
    return (this[index] as? Number)?.toDouble() ?: run {
        val message = lazyMessage()
        throw IllegalArgumentException(message.toString())
    }
}
