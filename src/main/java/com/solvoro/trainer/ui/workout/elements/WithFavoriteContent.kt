/*
 * Captures the items, navigator, favorite callbacks and view settings
 * trainingElementsListWithFavorite needs and exposes them as a (Composer, Int) function drawn
 * later.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.main.IWorkoutNavigator

class WithFavoriteContent(
    val modifier: Modifier,
    val items: List<*>,
    val navigator: IWorkoutNavigator,
    val imageSize: Float,
    val getFavorite: Function1<*, *>,
    val listItem: Function4<*, *, *, *, *>,
    val icon: Function4<*, *, *, *, *>,
    val onFavoriteChanged: ((Int) -> Unit)?,
    val getElementId: Function1<*, *>?,
    val startView: Int,
    val exerciseId: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Nullable onFavoriteChanged and getElementId go through as they are; arguments follow
        // field order by position.
        trainingElementsListWithFavorite(
            modifier, items, navigator, imageSize, getFavorite, listItem,
            icon, onFavoriteChanged, getElementId, startView, exerciseId, composer, changed
        )
    }
}
