/*
 * Holds serializable generator settings: two integer pairs, defaulting to 20 to 80 and 2 to 5, and
 * four sets that default to empty.
 */
package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Muscles
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has a built-in serializer for Pair, and the equipment set allows null
 * elements, so null can be stored there.
 */
@Serializable
data class ExercisesOptions(
    val difficulty: Pair<Int, Int> = 20 to 80,
    val count: Pair<Int, Int> = 2 to 5,
    val categories: Set<Category> = setOf(),
    val equipment: Set<Equipment?> = setOf(),
    val muscles: Set<Muscles> = setOf(),
    val tags: Set<String> = setOf(),
)
