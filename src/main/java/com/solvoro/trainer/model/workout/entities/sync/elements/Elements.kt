/*
 * Bundles exercises, routines, workouts and plans, each defaulting to an empty list, and converts
 * them together into an ElementsSyncDto.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout

data class Elements(
    val exercises: List<Exercise> = emptyList(),
    val routines: List<Routine> = emptyList(),
    val workouts: List<Workout> = emptyList(),
    val plans: List<WorkoutPlan> = emptyList()
) {
    /**
     * Maps each list through its own converter (exercises and routines both use
     * JsonTrainingElement.convert) and passes the results in constructor order.
     */
    fun toDto(): ElementsSyncDto {
        val dtoExercises = exercises.map { JsonTrainingElement.convert(it) }
        val dtoRoutines = routines.map { JsonTrainingElement.convert(it) }
        val dtoWorkouts = workouts.map { JsonWorkout.convert(it) }
        val dtoPlans = plans.map { JsonPlan.from(it) }
        return ElementsSyncDto(dtoExercises, dtoRoutines, dtoWorkouts, dtoPlans)
    }

    /**
     * Total size of all four lists; an empty Elements gives 0, and two exercises plus one plan
     * give 3.
     */
    fun count(): Int {
        return exercises.count() + routines.count() + workouts.count() + plans.count()
    }
}
