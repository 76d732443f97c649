/*
 * Adapts boxWithConstraintsContent into a callable over a constraints scope, a composer and change
 * bits. The element is fixed at construction, so every invocation renders that same element.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementInfo

class BoxConstraintsLambda(private val info: ElementInfo) : Function3<BoxWithConstraintsScope, Composer?, Int,
    Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer?, changed: Int) {
        boxWithConstraintsContent(info, scope, composer, changed)
    }
}
