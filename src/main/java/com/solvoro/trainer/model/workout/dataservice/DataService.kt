/*
 * Routes generic element operations to per-kind lookups, updates, deletions and counts from the
 * implemented interfaces, choosing the call by ElementType or by the element's runtime class.
 * Content resolution walks a WorkoutContent down through groups and supersets and swaps each
 * exercise or routine for the stored copy with the same tag. Id resolution tries the global id
 * first, then the local id, then the tag. Access checks follow an element's origin tag to the
 * element it came from and, from there, to the plan named in its access attributes. Types a branch
 * does not handle either throw IllegalArgumentException or yield null, an empty list or zero,
 * depending on the method.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.Group
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine

/**
 * Stays abstract: the per-kind reads and writes used below come from the implemented interfaces,
 * so a subclass supplies storage and these methods supply the routing between kinds.
 */
abstract class DataService: CoreDataService, GlobalDataService, LocalDataService, ExerciseService, RoutineService, WorkoutService,
    WorkoutPlanService {
    /**
     * The three sections are resolved independently into a new WorkoutContent.
     */
    fun getOriginalContent(content: WorkoutContent): WorkoutContent {
        return WorkoutContent(
            main = updateTasksWithOriginalElements(content.main),
            warmUp = updateTasksWithOriginalElements(content.warmUp),
            coolDown = updateTasksWithOriginalElements(content.coolDown)
        )
    }

    /**
     * Keeps order and length: task i of the result is task i of the input with its element
     * resolved by getOriginalElement.
     */
    fun updateTasksWithOriginalElements(tasks: List<ElementTask>): List<ElementTask> {
        val updatedTasks = mutableListOf<ElementTask>()
        tasks.forEach { elementTask -> updatedTasks.add(updateTaskWithOriginalElement(elementTask)) }
        return updatedTasks
    }

    private fun updateTaskWithOriginalElement(elementTask: ElementTask): ElementTask {
        // copy keeps every other field of the task and replaces only the element.
        return elementTask.copy(element = getOriginalElement(elementTask.element))
    }


    /**
     * Exercises and routines are looked up by tag and replaced by the stored version; if nothing
     * is stored under that tag the given element is kept. Groups and supersets are rebuilt from
     * name, description and recursively resolved tasks, so nesting of any depth is handled. Rest
     * and every other kind pass through unchanged.
     */
    fun getOriginalElement(element: TrainingElement): TrainingElement {
        when (element) {
            is Exercise -> {
                return getExerciseByTag(element.id.tag) ?: element
            }
            is Routine -> {
                return getRoutineByTag(element.id.tag) ?: element
            }
            is Group -> {
                val updatedTasks =
                    updateTasksWithOriginalElements(element.content.items)
                return Group(element.name, element.description, ExerciseTasks(updatedTasks))
            }
            is Superset -> {
                val updatedTasks =
                    updateTasksWithOriginalElements(element.content.items)
                return Superset(element.name, element.description, ExerciseTasks(updatedTasks))
            }
            is Rest -> return element
            else -> return element
        }
    }

    /**
     * The first key present decides: an id with a global id is looked up only by that id, and a
     * miss there returns null without trying the local id or the tag. Null also when no key is
     * set.
     */
    fun getTrainingElement(id: ElementId, type: ElementType): TrainingElement? {
        id.global?.let {
            return getTrainingElementByGlobalId(it, type)
        }
        if (id.hasLocalId()) {
            return getTrainingElementByLocalId(id.local, type)
        }
        if (id.tag.isNotEmpty()) {
            return getTrainingElementByTag(id.tag, type)
        }
        return null
    }

    /**
     * Only exercises and routines are looked up by local id here; any other type throws rather
     * than returning null.
     */
    fun getTrainingElementByLocalId(id: Long, type: ElementType): TrainingElement? {
        when (type) {
            ElementType.Exercise -> {
                return getExerciseByLocalId(id)
            }
            ElementType.Routine -> {
                return getRoutineByLocalId(id)
            }
            else -> throw IllegalArgumentException("Element with $type not stored in database")
        }
    }

    /**
     * Same split as the local-id variant: exercise or routine, any other type throws.
     */
    fun getTrainingElementByGlobalId(globalId: Long, type: ElementType): TrainingElement? {
        when (type) {
            ElementType.Exercise -> {
                return getExerciseByGlobalId(globalId)
            }
            ElementType.Routine -> {
                return getRoutineByGlobalId(globalId)
            }
            else -> throw IllegalArgumentException("Element with $type not stored in database")
        }
    }

    /**
     * Returns ElementInfo rather than TrainingElement, so workouts are covered as well; plans and
     * other types still throw.
     */
    fun getElementByGlobalId(globalId: Long, type: ElementType): ElementInfo? {
        when (type) {
            ElementType.Exercise -> {
                return getExerciseByGlobalId(globalId)
            }
            ElementType.Routine -> {
                return getRoutineByGlobalId(globalId)
            }
            ElementType.Workout -> {
                return getWorkoutByGlobalId(globalId)
            }
            else -> throw IllegalArgumentException("Element with $type not stored in database")
        }
    }

    /**
     * Unlike the id lookups this does not throw: types other than exercise and routine give null.
     */
    fun getTrainingElementByTag(elementTag: String, type: ElementType): TrainingElement? {
        when (type) {
            ElementType.Exercise -> {
                return getExerciseByTag(elementTag)
            }
            ElementType.Routine -> {
                return getRoutineByTag(elementTag)
            }
            else -> return null
        }
    }

    /**
     * Writes the global id onto the element stored under localId for exercises, routines, workouts
     * and plans; any other type throws.
     */
    fun updateElementGlobalId(localId: Long, globalId: Long, type: ElementType): Boolean {
        when (type) {
            ElementType.Exercise -> {
                return updateExerciseGlobalId(localId, globalId)
            }
            ElementType.Routine -> {
                return updateRoutineGlobalId(localId, globalId)
            }
            ElementType.Workout -> {
                return updateWorkoutGlobalId(localId, globalId)
            }
            ElementType.Plan -> {
                return updatePlanGlobalId(localId, globalId)
            }
            else -> throw IllegalArgumentException("Element with $type not stored in database")
        }
    }

    /**
     * Assigns a global id to the element found by tag. No element gives false; an element already
     * carrying this global id gives true without a write; one carrying a different global id gives
     * false unless overwrite is set. Example: stored global 7, requested 9 gives false with
     * overwrite false, otherwise 9 is written and true returned. An element with no global id is
     * written.
     */
    fun updateElementGlobalId(
        tag: String,
        globalId: Long,
        type: ElementType,
        overwrite: Boolean
    ): Boolean {
        val element = getElementByTag(tag, type)
        if (element == null) {
            return false
        } else if (element.id.global == globalId) {
            return true
        } else if (element.id.global != null && element.id.global != globalId && !overwrite) {
            return false
        }
        // The write is keyed by the local id of the element the tag lookup returned.
        updateElementGlobalId(element.id.local, globalId, type)
        return true
    }

    /**
     * Deletes for the four stored kinds; other types throw.
     */
    fun deleteElementByGlobalId(globalId: Long, type: ElementType): Boolean {
        when (type) {
            ElementType.Exercise -> {
                return deleteExerciseByGlobalId(globalId)
            }
            ElementType.Routine -> {
                return deleteRoutineByGlobalId(globalId)
            }
            ElementType.Workout -> {
                return deleteWorkoutByGlobalId(globalId)
            }
            ElementType.Plan -> {
                return deletePlanByGlobalId(globalId)
            }
            else -> throw IllegalArgumentException("Element with $type not stored in database")
        }
    }

    /**
     * Tag lookup across all four stored kinds; other types give null. getElementPlan,
     * getElementToCheckAccess and the tag-based global id update rely on it.
     */
    fun getElementByTag(tag: String, type: ElementType): ElementInfo? {
        when (type) {
            ElementType.Exercise -> {
                return getExerciseByTag(tag)
            }
            ElementType.Routine -> {
                return getRoutineByTag(tag)
            }
            ElementType.Workout -> {
                return getWorkoutByTag(tag)
            }
            ElementType.Plan -> {
                return getPlanByTag(tag)
            }
            else -> return null
        }
    }

    /**
     * Only exercises and routines are listed per owner; other types give an empty list.
     */
    fun getUserTrainingElements(user: User, type: ElementType): List<TrainingElement> {
        when (type) {
            ElementType.Exercise -> {
                return getOwnedExercises(user.id)
            }
            ElementType.Routine -> {
                return getOwnedRoutines(user.id)
            }
            else -> return emptyList()
        }
    }

    /**
     * Dispatches on the runtime class; anything but an exercise or routine throws.
     */
    fun updateTrainingElement(updatedValue: TrainingElement) {
        when (updatedValue) {
            is Exercise -> {
                updateExercise(updatedValue)
                return
            }
            is Routine -> {
                updateRoutine(updatedValue)
                return
            }
            else -> throw IllegalArgumentException("Element with $updatedValue not stored in database")
        }
    }

    /**
     * Finds the plan governing access to element. If the element to check, after following its
     * origin, is itself a plan, that plan is returned. Otherwise the plan tag in its access
     * attributes is resolved; an empty or unknown tag gives WorkoutPlan.nonExistent(), so the
     * result is never null.
     */
    fun getElementPlan(element: ElementInfo): WorkoutPlan {
        val elementToCheckAccess = getElementToCheckAccess(element)
        if (elementToCheckAccess is WorkoutPlan) {
            return elementToCheckAccess
        }
        return if (elementToCheckAccess.accessAttributes.plan.isEmpty()) {
            WorkoutPlan.nonExistent()
        } else {
            val plan = getPlanByTag(elementToCheckAccess.accessAttributes.plan)
            plan ?: WorkoutPlan.nonExistent()
        }
    }

    /**
     * With no origin, or an empty one, the element is its own subject for access checks. Otherwise
     * the stored element with the origin tag and the same type is returned when present.
     */
    fun getElementToCheckAccess(element: ElementInfo): ElementInfo {
        val origin = element.accessAttributes.origin ?: return element
        if (origin.isEmpty()) return element

        val originalElement = getElementByTag(origin, element.type)
        if (originalElement != null) return originalElement

        // When the origin is not stored, an ElementInfo is built from the origin tag alone: the
        // owner is read from the tag, or -1 if none can be read, descriptive fields are empty,
        // visibility is Undefined, and type, level, access level and lastModified come from the
        // given element.
        val userId = ElementId.getUserIdFromTag(origin) ?: -1L
        return ElementInfo(
            elementId = ElementId(tag=origin, owner=userId),
            name= MultiLangString(),
            type = element.type,
            level = element.level,
            categories = Categories(),
            muscles = distinctList(),
            equipment = distinctList(),
            media = Media(""),
            description = MultiLangString(),
            accessAttributes = AccessAttributes(level = element.accessAttributes.level, visibility = Visibility.Undefined),
            lastModified = element.lastModified
        )
    }

    /**
     * Counts per kind; types without a count return 0 rather than throwing.
     */
    fun countOwnedElements(userId: Long, type: ElementType): Long {
        when (type) {
            ElementType.Exercise -> {
                return countOwnedExercises(userId)
            }
            ElementType.Routine -> {
                return countOwnedRoutines(userId)
            }
            ElementType.Workout -> {
                return countOwnedWorkouts(userId)
            }
            ElementType.Plan -> {
                return countOwnedPlans(userId)
            }
            else -> return 0
        }
    }

    /**
     * Mirrors countOwnedElements for the third-party counts; unsupported types return 0.
     */
    fun countThirdPartyElements(userId: Long, type: ElementType): Long {
        when (type) {
            ElementType.Exercise -> {
                return countThirdPartyExercises(userId)
            }
            ElementType.Routine -> {
                return countThirdPartyRoutines(userId)
            }
            ElementType.Workout -> {
                return countThirdPartyWorkouts(userId)
            }
            ElementType.Plan -> {
                return countThirdPartyPlans(userId)
            }
            else -> return 0
        }
    }
}
