/*
 * Collects search text, category, muscle, equipment and plan sets, and the favourites and
 * availability flags, into one immutable value, so changing a filter means copying a new instance.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Muscles

data class DisplayFilter(
    val searchFilter: String = "",
    val categories: Set<Category> = emptySet(),
    val muscles: Set<Muscles> = emptySet(),
    val equipment: Set<Equipment> = emptySet(),
    val plans: Set<String> = emptySet(),
    val favoritesOnly: Boolean = false,
    val availableOnly: Boolean = false,
)
