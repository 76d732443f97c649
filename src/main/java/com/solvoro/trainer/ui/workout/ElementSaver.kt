/*
 * Stores a new exercise, routine or workout through a database context from the given factory,
 * then writes an access entry for the current user. Routines and workouts first store those
 * referenced elements that have a global id and are missing from the client cache, then the
 * container itself. The current user is read before any write, and access is granted only after
 * the store step, through the same context.
 */
package com.solvoro.trainer.ui.workout

import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

@Suppress("MemberVisibilityCanBePrivate")
object ElementSaver {
    fun saveElement(element: ElementInfo, dbContextFactory: IDatabaseContextFactory = DefaultDbContextFactory) {
        val user = UserService.currentUser()
        dbContextFactory.createContext().let { db ->
            when (element) {
                is Exercise -> addExercise(db, element)
                is Routine -> addRoutine(db, element)
                is Workout -> addWorkoutWithContent(db, element)
            }
            // This runs after the when for every element, so the access entry follows the
            // element's own row and its stored content.
            grantAccessToElement(user.id, element, db.createAccessTableGateway())
        }
    }

    private fun addExercise(db: IDatabaseContext, exercise: Exercise) {
        db.createExerciseGateway().add(exercise)
    }

    private fun addRoutine(db: IDatabaseContext, routine: Routine) {
        val content = routine.content
        // Referenced items are handled before the routine row is added.
        addElementContent(db, content.items)
        db.createRoutineGateway().add(routine)
    }

    private fun addWorkoutWithContent(db: IDatabaseContext, workout: Workout) {
        // Warm-up, main and cool-down sections are processed in that order, and the workout row is
        // written last.
        addElementContent(db, workout.content.warmUp)
        addElementContent(db, workout.content.main)
        addElementContent(db, workout.content.coolDown)
        db.createWorkoutGateway().add(workout)
    }

    // Stores referenced elements that are not cached locally yet
    private fun addElementContent(db: IDatabaseContext, elements: List<ElementTask>){
        // Tasks without a global id are skipped. A cache hit means the element already exists, and
        // the elvis branch runs only on null. For example, an Exercise task with a global id that
        // is not cached is added through the exercise gateway. Any type other than Routine or
        // Exercise falls to the empty branch and is not stored here.
        elements.forEach { elementTask ->
            elementTask.element.id.global?.let { globalId ->
                ClientCachingDataService.getTrainingElementByGlobalId(globalId, elementTask.element.type)
                    ?: when (elementTask.element.type) {
                        // The cast relies on the element's type field matching its runtime class,
                        // and a mismatch throws ClassCastException.
                        ElementType.Routine -> db.createRoutineGateway().add(elementTask.element as Routine)
                        ElementType.Exercise -> db.createExerciseGateway().add(elementTask.element as Exercise)
                        else -> { }
                    }
            }
        }
    }

    fun grantAccessToElement(userId: Long,
                             element: ElementInfo,
                             accessGateway: IAccessTableGateway) {
        // The entry needs at least one identifier, either a global id or a non-empty tag. When
        // neither is present, nothing is written.
        val globalId = element.id.global
        val tagId = element.id.tag
        if (globalId == null && tagId.isEmpty()) // Weird case
            return
        accessGateway.addOrUpdate(
            // As in WorkoutItemGateway.saveAccess: the id carries the user who gets the access,
            // ownerId the element's creator.
            AccessEntry(
                Id(userId = userId),
                element.id.userId,
                AccessEntityType.toAccessEntityType(element.type),
                globalId,
                tagId,
                element.accessAttributes.access,
                element.lastModified
            )
        )
    }

}
