/*
 * Holds two list positions so that invoking it later asks the view model to exchange the elements
 * at those positions.
 */
package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementInfo

internal class OnSwapListener<T: ElementInfo> (
    private val model: EditableElementViewModel<T>,
    private val first: Int,
    private val second: Int)
{
    suspend operator fun invoke() {
        model.swapElements(first, second)
    }

}
