/*
 * Turns a per-item content-type function into a per-index one by first looking the item up in the
 * list.
 */
package com.solvoro.trainer.ui.workout.view.generator

class ExercisesItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
