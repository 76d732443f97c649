/*
 * Delegates the expandability check to ElementTask's list extension and suspends while it runs.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementTask

internal suspend fun elementContentIsExpandable(tasks: List<ElementTask>): Boolean =
        with(ElementTask) { tasks.isExpandable() }
