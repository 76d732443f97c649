/*
 * Keeps the routine and workout being edited as serialized strings under per-type keys in a named
 * StateBase store, so unsaved edits can be picked up again. Reading either property deserializes
 * the stored string, drops it if it belongs to a user other than the current one, and otherwise
 * refreshes it through the matching database gateway. An empty string means nothing is pending.
 * Writing serializes the element back. hasNotSavedElement and clear use the same key scheme.
 */
package com.solvoro.trainer.storage

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import com.solvoro.trainer.model.workout.workout.Workout

class EditorState: StateBase(EditorStateName) {

    var lastEditedRoutine: Routine
        get() {
            val jsonStr = loadElement(ElementType.Routine)
            val user = UserService.currentUser()
            var value = if(jsonStr.isEmpty()) { Routine.emptyRoutine(user.id) } else {
                val routine = ElementsSerializer.deserializeRoutine(jsonStr)
                // A draft saved by another user is erased, and a fresh empty routine for the
                // current user is returned instead.
                if(routine.id.userId != user.id) {
                    saveElement("", ElementType.Routine)
                    return Routine.emptyRoutine(user.id)
                }
                DbContext().createRoutineGateway().updateWithRealValues(routine)
            };
            return value
        }
        set(value) {
            val str = ElementsSerializer.serializeRoutine(value)
            saveElement(str, ElementType.Routine)
        }

    var lastEditedWorkout: Workout
        get() {
            val jsonStr = loadElement(ElementType.Workout)
            val user = UserService.currentUser()
            var value = if(jsonStr.isEmpty()) { Workout.emptyWorkout(user.id) } else {
                val workout = ElementsSerializer.deserializeWorkout(jsonStr)
                if(workout.id.userId != user.id) {
                    saveElement("", ElementType.Workout)
                    return Workout.emptyWorkout(user.id)
                }
                DbContext().createWorkoutGateway().updateWithRealValues(workout)
            }
            return value
        }
        set(value) {
            val str = ElementsSerializer.serializeWorkout(value)
            saveElement(str, ElementType.Workout)
        }

    fun hasNotSavedElement(type: ElementType): Boolean {
        return loadElement(type).isNotEmpty()
    }
    /**
     * Clearing stores an empty string, which the getters and hasNotSavedElement treat as no
     * pending element.
     */
    fun clear(type: ElementType) {
        saveElement("", type)
    }

    private fun saveElement(element: String, type: ElementType) {
        putString(type.key(), element);
    }
    private fun loadElement(type: ElementType) : String {
        return getString(type.key(), "");
    }
    /**
     * The key joins the prefix with the enum constant name, so Routine maps to "edited_Routine".
     */
    private fun ElementType.key(): String {
        return EditedElementKey + name
    }

    companion object {
        private const val EditedElementKey = "edited_"
        private const val EditorStateName = "tt_editor_state"
    }
}
