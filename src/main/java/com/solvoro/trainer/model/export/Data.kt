/*
 * Bundles one user's exercises, routines, workouts, plans, sessions and notes, defaulting the user
 * to User.local() and the last three lists to empty. assignOwner rebuilds the bundle under another
 * user, while resetGlobalIds clears global ids in place.
 */
package com.solvoro.trainer.model.export

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Note
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

/**
 * Holds all data belonging to one user.
 */
data class Data(
    val user: User = User.local(),
    val exercises: List<Exercise>,
    val routines: List<Routine>,
    val workouts: List<Workout>,
    val plans: List<WorkoutPlan> = listOf(),
    val sessions: List<WorkoutSession> = listOf(),
    val notes: List<Note> = listOf()
) {
    /**
     * Because apply returns its receiver, every element is migrated in place and the new lists
     * hold the same objects, so this Data's elements change too; only the user field differs
     * between the two.
     */
    fun assignOwner(oldOwner: User, newOwner: User) = Data(
        newOwner,
        exercises.map { it.apply { migrateFromUser(oldOwner, newOwner) } },
        routines.map { it.apply { migrateFromUser(oldOwner, newOwner) } },
        workouts.map { it.apply { migrateFromUser(oldOwner, newOwner) } },
        plans.map { it.apply { migrateFromUser(oldOwner, newOwner) } },
        sessions.map { it.apply { changeOwner(oldOwner, newOwner) } },
        notes.map { it.apply { changeOwner(oldOwner, newOwner) } }
    )

    fun resetGlobalIds() {
        exercises.forEach { it.id.global = null }
        routines.forEach { it.id.global = null }
        workouts.forEach { it.id.global = null }
        plans.forEach { it.id.global = null }
        sessions.forEach {
            // Results carry their own ids, so they are cleared along with their session's.
            it.results.forEach { r -> r.id.global = null }
            it.id.global = null
        }
        notes.forEach { it.id.global = null }
    }
}
