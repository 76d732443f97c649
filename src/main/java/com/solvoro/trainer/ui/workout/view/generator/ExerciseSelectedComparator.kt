/*
 * Sorts exercises so that those the model marks as selected come before the unselected ones.
 */
package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.model.workout.entities.Exercise

// Orders selected exercises before unselected ones.
class ExerciseSelectedComparator(private val model: GeneratorBaseModel) : Comparator<Exercise> {
    override fun compare(a: Exercise, b: Exercise): Int {
        // Arguments are swapped, so with false below true, a selected a against an unselected b
        // gives -1 and a sorts first.
        return compareValues(model.isSelected(b), model.isSelected(a))
    }
}
