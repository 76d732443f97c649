/*
 * Wraps an inner column-scoped content callable, an element and an action into a callable of the
 * same shape. Each call forwards the scope, composer and change bits to
 * trainingElementViewWithFavorite together with the three captured values.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.TrainingElement

class TrainingElementWithFavoriteLambda(private val function: Function3<ColumnScope, Composer?, Int, Unit>,
    private val element: TrainingElement, private val action: () -> Unit) :
        Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer?, changed: Int) {
        trainingElementViewWithFavorite(function, element, action, scope, composer, changed)
    }
}
