/*
 * Draws one exercise in a lazy list as a small 30 dp image, fully opaque when the model marks it
 * selected.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.ui.workout.elements.ElementImage

class ExercisesItemContent(
    private val items: List<*>,
    private val model: GeneratorBaseModel
) {
    // Unselected exercises are drawn faded.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the entry at this index is not an Exercise, and the index must lie
        // inside items.
        val exercise = items[index] as Exercise
        // Selection is read on each call, so the fade follows whatever the model reports when the
        // item is drawn.
        val alpha = if (model.isSelected(exercise)) 1.0f else 0.3f
        ElementImage(
            exercise,
            Modifier.size(30.dp).padding(start = 2.dp).alpha(alpha)
        )
    }
}
