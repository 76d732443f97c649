/*
 * Stores every argument trainingElementsListFilters takes and exposes them as a (Composer, Int)
 * function, so the filtered elements list can be handed around as content and drawn later with the
 * composer and flags supplied at call time.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator

class FilterContent(
    val modifier: Modifier,
    val holder: ElementsHolder,
    val plansHolder: PlansHolder,
    val navigator: IWorkoutNavigator,
    val imageSize: Float,
    val content: Function4<*, *, *, *, *>,
    val filterChanged: Function1<*, *>,
    val updateElement: Function1<*, *>,
    val createNewElement: Boolean,
    val createNewFilter: Boolean,
    val trainingId: Int,
    val exerciseId: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are matched by position in field order, so adding or reordering a field means
        // changing this call in step.
        trainingElementsListFilters(
            modifier, holder, plansHolder, navigator, imageSize, content, filterChanged,
            updateElement, createNewElement, createNewFilter, trainingId, exerciseId, composer, changed
        )
    }
}
