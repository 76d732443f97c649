/*
 * Turns a per-item key function into a per-index one by looking the item up in the list.
 */
package com.solvoro.trainer.ui.workout.view.generator

class ExercisesItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
