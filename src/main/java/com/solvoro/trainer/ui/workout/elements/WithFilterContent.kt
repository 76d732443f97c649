/*
 * Captures the holders, navigator, list callbacks, flags and ids trainingElementsListWithFilter
 * needs and exposes them as a (Composer, Int) function, so the filtered list can be passed as
 * content and drawn later.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator

class WithFilterContent(
    val modifier: Modifier,
    val holder: ElementsHolder,
    val plansHolder: PlansHolder,
    val navigator: IWorkoutNavigator,
    val imageSize: Float,
    val content: Function4<*, *, *, *, *>,
    val listItem: Function4<*, *, *, *, *>,
    val keyFn: Function1<*, *>,
    val element: Function1<*, *>,
    val withPlus: Boolean,
    val filterVisible: Boolean,
    val trainingId: Int,
    val exerciseId: Int,
    val startView: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments follow field order by position; trainingId, exerciseId and startView are all
        // Int, so swapping them would still type-check.
        trainingElementsListWithFilter(
            modifier, holder, plansHolder, navigator, imageSize, content,
            listItem, keyFn, element, withPlus, filterVisible, trainingId, exerciseId, startView,
            composer,
            changed
        )
    }
}
