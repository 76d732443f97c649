/*
 * Exposes a stored result as an evaluator function that takes zero to three arguments. invoke
 * parses an optional tag and bounds, then asks the results provider for this function's fixed
 * result type and measurement type for the tagged exercise, using the context's measurements, and
 * clamps the answer to the bounds.
 */
package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.Function
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.measurements.MeasurementType

open class ValueFunction(
    functionName: String,
    private val valueType: MeasurementType,
    private val resultType: ResultType,
    private val resultsProvider: IResultsProvider,
    private val evaluationContext: EvaluationContext
) : Function(functionName, 0..3) {
    override fun invoke(vararg args: Any): Any {
        val params = getParams(*args)
        // Invalid parameters yield 0 without any lookup.
        if (!params.areValid()) {
            return 0
        }
        val element = Exercise.withTag(params.tag)
        val result = resultsProvider.getResultWithFixedParams(element, resultType, valueType,
            evaluationContext.measurements)
        // coerceIn throws IllegalArgumentException when minValue exceeds maxValue.
        return result.coerceIn(params.minValue, params.maxValue)
    }

    private fun getParams(vararg args: Any): ResultsFunctionParams {
        return if (args.isEmpty()) {
            ResultsFunctionParams(evaluationContext.defaultElement.id.tag, 0, Long.MAX_VALUE)
        } else  {
            // A numeric first argument means bounds for the default element, so f(5, 10) gives min
            // 5 and max 10; otherwise the first argument is the tag, so f(pushup, 3) gives min 3
            // and no max. Bounds are truncated, so 2.9 becomes 2.
            val firstArgIsDouble = (args.getOrNull(0)?.toString()?.toDoubleOrNull() != null)
            if (firstArgIsDouble) {
                ResultsFunctionParams(
                    evaluationContext.defaultElement.id.tag,
                    args.getOrNull(0)?.toString()?.toDoubleOrNull()?.toLong() ?: 0L,
                    args.getOrNull(1)?.toString()?.toDoubleOrNull()?.toLong() ?: Long.MAX_VALUE
                    )
            } else {
                ResultsFunctionParams(
                    args.getOrNull(0)?.toString().toString(),
                    args.getOrNull(1)?.toString()?.toDoubleOrNull()?.toLong() ?: 0L,
                    args.getOrNull(2)?.toString()?.toDoubleOrNull()?.toLong() ?: Long.MAX_VALUE
                    )
            }
        }
    }
}
