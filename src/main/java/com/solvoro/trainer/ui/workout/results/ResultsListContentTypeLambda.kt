package com.solvoro.trainer.ui.workout.results

class ResultsListContentTypeLambda(private val items: List<Any?>) : Function1<@ParameterName(name = "index") Int, Any?> {
    // Items have no content type; the lookup only checks the index
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the same out-of-range failure as the key lookup.
        items[index]
        return null
    }
}
