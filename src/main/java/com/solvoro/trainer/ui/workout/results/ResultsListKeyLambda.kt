/*
 * Turns an index into a key by passing it and items[index] to key.
 */
package com.solvoro.trainer.ui.workout.results

class ResultsListKeyLambda(private val key: (Int, Any?) -> Any?, private val items: List<Any?>) : Function1<@ParameterName(name = "index") Int, Any?> {
    override fun invoke(index: Int) = key(index, items[index])
}
