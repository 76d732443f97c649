/*
 * Pairs a sync request with its entity and walks that entity's graph. It collects the ids of the
 * entity and of everything it references into a TaggedToResolve for the current user. Routines and
 * workouts recurse into their tasks' elements.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

data class SyncRequestWithEntity(val request: SyncRequest?, val element: Entity<*>?) {
  fun unresolvedElements(currentUser: User): TaggedToResolve {
    // With no element, this falls through to a new TaggedToResolve built from currentUser alone.
    if (element != null) {
      val unresolved = unresolvedElements(currentUser, element)
      if (unresolved != null) return unresolved
    }
    return TaggedToResolve(currentUser)
  }

  fun unresolvedElements(currentUser: User, element: Entity<*>): TaggedToResolve {
    val unresolved = TaggedToResolve(currentUser)

    // Entity types matched by no branch leave the fresh TaggedToResolve untouched.
    when (element) {
      is Exercise -> {
        unresolved.addIfValid(element.id, EntityType.Exercise)
      }

      is Routine -> {
        unresolved.addIfValid(element.id, EntityType.Routine)
        val tasks = element.content
        for (task in tasks.items) {
          unresolved.addAll(unresolvedElements(currentUser, task.element))
        }
      }

      is Workout -> {
        unresolved.addIfValid(element.id, EntityType.Workout)
        // Warm-up, main and cool-down are each walked; every recursive call builds its own
        // TaggedToResolve, which addAll merges into this one.
        for (task in element.content.warmUp) {
          unresolved.addAll(unresolvedElements(currentUser, task.element))
        }
        for (task in element.content.main) {
          unresolved.addAll(unresolvedElements(currentUser, task.element))
        }
        for (task in element.content.coolDown) {
          unresolved.addAll(unresolvedElements(currentUser, task.element))
        }
      }

      is WorkoutPlan -> {
        unresolved.addIfValid(element.id, EntityType.Plan)
      }

      is WorkoutSession -> {
        // A session adds the workout it ran by workoutId, not its own id. It also adds each
        // result's element, typed through EntityType.mapToEntityType.
        unresolved.addIfValid(element.workoutId, EntityType.Workout)
        for (r in element.results) {
          unresolved.addIfValid(r.elementId, EntityType.mapToEntityType(r.type))
        }
      }
    }

    return unresolved
  }
}
