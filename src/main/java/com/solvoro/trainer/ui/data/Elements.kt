/*
 * Keeps a complete element list alongside a filtered list of the same type.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.workout.entities.ElementInfo

data class Elements<T : ElementInfo>(
    val all: List<T>,
    val filtered: List<T>,
)
