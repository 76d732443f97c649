package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.model.workout.entities.Category

/**
 * Ready-made exercise options of the generator. TrueCali, the default, takes every exercise the
 * generator may use; the others keep to the categories they are named after.
 */
enum class ExercisesPresets {
    TrueCali,
    PullUps,
    PushUps,
    PushPull,
    MuscleUps;

    fun toOptions(): ExercisesOptions = when (this) {
        TrueCali -> trueCali
        PullUps -> ExercisesOptions(categories = setOf(Category.Pull))
        PushUps -> ExercisesOptions(categories = setOf(Category.Push))
        PushPull -> ExercisesOptions(categories = setOf(Category.Push, Category.Pull))
        MuscleUps -> ExercisesOptions(categories = setOf(Category.MuscleUps))
    }

    companion object {
        val trueCali = ExercisesOptions()
    }
}
