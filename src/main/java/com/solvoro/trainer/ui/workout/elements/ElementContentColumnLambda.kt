/*
 * Freezes everything elementContent needs except the composer and change bits, which arrive with
 * each call. Each invocation passes the captured column scope, element, tasks, expanded state and
 * flags through unchanged.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask

class ElementContentColumnLambda(private val scope: ColumnScope, private val info: ElementInfo,
    private val list: List<ElementTask>, private val expanded: Boolean, private val changedFlags: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        elementContent(scope, info, list, expanded, changedFlags, composer, changed)
    }
}
