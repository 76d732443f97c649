/*
 * Key function that returns null for every item, whatever the item is.
 */
package com.solvoro.trainer.ui.workout.view.generator

object ExercisesItemsNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
