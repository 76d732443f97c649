/*
 * Maps a list position to a key by calling key with the index and items[index].
 */
package com.solvoro.trainer.ui.workout.elements

class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
