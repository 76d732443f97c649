/*
 * Produces the key for a list position by passing the index and items[index] to key.
 */
package com.solvoro.trainer.ui.workout.elements

class FavoriteItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
