/*
 * Binds a task list, an expanded state and flags so that elementContentTasks can be invoked later
 * with only a composer and change bits.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementTask

class ElementContentTasksLambda(private val list: List<ElementTask>, private val expanded: Boolean, private val changedFlags: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        elementContentTasks(list, expanded, changedFlags, composer, changed)
    }
}
