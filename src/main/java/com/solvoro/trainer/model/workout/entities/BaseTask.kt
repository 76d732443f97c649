/*
 * Base class for tasks that pair a training element with requirements and a comment, keeping the
 * atomic flag consistent with the element type. Both the init block and the atomic setter pass the
 * value through adjustAtomic, so a forbidden value is replaced without an error. Subclasses supply
 * accumulatedRequirements, which requirementsOrAccumulated and toTaskInfo use when no explicit
 * requirements are set.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.requirements.DependenciesCollector
import com.solvoro.trainer.model.workout.requirements.Dependency

abstract class BaseTask(
    val element: TrainingElement,
    var requirements: Requirements,
    var comment: MultiLangString = MultiLangString(),
    isAtomic: Boolean
) {
    /**
     * The property initializer stores isAtomic unchecked; the assignment in init then goes through
     * this setter, so from construction on the value obeys the type rules.
     */
    var atomic: Boolean = isAtomic
        set(value) {
            field = adjustAtomic(element.type, value)
        }

    init {
        // note the type hierarchy, some types always have to be non-atomic
        atomic = adjustAtomic(element.type, isAtomic)
        // Applies truncate with CommentMaxLen only at construction; a comment assigned later does
        // not pass through here.
        comment.truncate(CommentMaxLen) // todo: better to give an error here
    }

    abstract fun accumulatedRequirements(): Requirements

    /**
     * Only routines report a changeable flag, which matches the types for which adjustAtomic keeps
     * either requested value.
     */
    fun canChangeAtomic(): Boolean {
        return element.type == ElementType.Routine
    }

    fun canBeAtomic(): Boolean {
        return isAtomicAllowed(element.type)
    }

    fun canBeNonAtomic(): Boolean {
        return nonAtomicAllowed(element.type)
    }

    /**
     * Explicit requirements take priority; empty ones fall back to the subclass's accumulated
     * requirements.
     */
    fun requirementsOrAccumulated(): Requirements {
        if (requirements.isEmpty())
            return accumulatedRequirements()
        return requirements
    }

    fun collectDependencies(): Set<Dependency> {
        // Uses only the explicit requirements, never the accumulated fallback.
        return DependenciesCollector().getDependencies(element, requirements)
    }

    fun toTaskInfo(): TaskInfo {
        return TaskInfo(element, requirementsOrAccumulated(), comment)
    }

    override fun toString(): String {
        return "$element -> $requirements"
    }

    companion object {
        const val CommentMaxLen = 200

        fun nonAtomicAllowed(type: ElementType): Boolean {
            return when (type) {
                ElementType.Exercise, ElementType.Rest -> false
                else -> true
            }
        }

        fun isAtomicAllowed(type: ElementType): Boolean {
            return when (type) {
                ElementType.Superset, ElementType.Group -> false
                else -> true
            }
        }

        /**
         * Replaces a forbidden request with the only allowed value: Superset with true gives
         * false, Exercise with false gives true, and Routine keeps whatever is asked.
         */
        fun adjustAtomic(type: ElementType, atomic: Boolean): Boolean {
            return when {
                atomic && !isAtomicAllowed(type) -> false
                !atomic && !nonAtomicAllowed(type) -> true
                else -> atomic
            }
        }

    }
}
