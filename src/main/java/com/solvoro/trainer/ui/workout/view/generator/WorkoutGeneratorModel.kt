/*
 * Generates whole workouts from the user's generator settings, building on the shared
 * GeneratorBaseModel. It keeps its settings in a workout slot in PersistentState, separate from
 * the superset slot, so the two screens remember their choices independently. generate filters to
 * selected exercises, logs a Workout event and returns a task list from trueAI.generateWorkout.
 * generateSuperset saves state, then builds one superset on a background dispatcher from the
 * current filtered list, using these workout settings, and posts it to superset.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.utils.FirebaseLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutGeneratorModel(dataHolder: AllDataHolder) : GeneratorBaseModel(dataHolder) {

    override fun saveState(state: GeneratorState) {
        PersistentState().workoutGeneratorState = state
    }

    override fun loadState(): GeneratorState {
        return PersistentState().workoutGeneratorState
    }

    override val minDuration: Long = MinDuration

    override val maxDuration: Long = MaxDuration

    override val maxExercisesCount: Int = MaxExercisesCount

    override fun generate(exercises: List<Exercise>): List<ElementTask> {
        val selectedExercises = exercises.filter { isSelected(it) }
        // The event is logged on each call, before generation, whether or not any exercise is
        // selected.
        FirebaseLogger.generateElement(ElementType.Workout)
        // Level and difficulty are stored as Ints in state and converted to enums before the call.
        return trueAI.generateWorkout(
            Level.fromInt(state.level),
            selectedExercises,
            state.exercises.count,
            state.duration,
            DifficultyLevel.fromInt(state.difficulty),
            state.addRests
        )
    }

    fun generateSuperset() {
        viewModelScope.launch {
            // The settings are persisted before generation, so they survive even if the coroutine
            // is cancelled while generating.
            saveState()
            // Generation runs off the main thread; the result is published on Main
            val result = withContext(Dispatchers.Default) {
                doGenerateSuperset()
            }
            withContext(Dispatchers.Main) {
                superset.value = result
            }
        }
    }

    private fun doGenerateSuperset(): ElementTask {
        // Uses the filtered list as it stands when this runs on Dispatchers.Default, not a
        // snapshot taken when the button was pressed.
        val exercises = exercisesHolder.elements.value.filtered
        val selectedExercises = exercises.filter { isSelected(it) }
        return trueAI.generateSuperset(
            Level.fromInt(state.level),
            selectedExercises,
            state.exercises.count,
            state.duration,
            DifficultyLevel.fromInt(state.difficulty),
            state.addRests
        )
    }

    companion object {
        /**
         * Durations range from 5 to 120, and up to 20 exercises are allowed. These bounds also
         * apply to generateSuperset here, because it reads the same state.
         */
        private const val MinDuration = 5L
        private const val MaxDuration = 120L
        private const val MaxExercisesCount = 20
    }
}
