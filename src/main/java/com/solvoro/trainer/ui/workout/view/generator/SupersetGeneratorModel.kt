/*
 * Generates supersets from the user's generator settings, building on the shared
 * GeneratorBaseModel. The settings live in their own superset slot in PersistentState, and the
 * companion constants set the duration and exercise-count bounds. Both generate and
 * generateSuperset keep only the exercises that pass isSelected. They pass these to trueAI
 * together with level, count, duration, difficulty and the rest flag from the inherited state.
 * generateSuperset first saves the state, then publishes one result into superset.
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

class SupersetGeneratorModel(dataHolder: AllDataHolder) : GeneratorBaseModel(dataHolder) {

    override fun saveState(state: GeneratorState) {
        PersistentState().supersetGeneratorState = state
    }

    override fun loadState(): GeneratorState {
        return PersistentState().supersetGeneratorState
    }

    override val minDuration: Long = MinDuration

    override val maxDuration: Long = MaxDuration

    override val maxExercisesCount: Int = MaxExercisesCount

    override fun generate(exercises: List<Exercise>): List<ElementTask> {
        val selectedExercises = exercises.filter { isSelected(it) }
        // The analytics event is logged on every call before generation, even when no exercise
        // passes the filter.
        FirebaseLogger.generateElement(ElementType.Superset)
        // Level and difficulty are held as Ints in state and are turned back into enums here.
        return trueAI.generateSupersetTasks(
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
            // Saving comes before the background work, so the stored settings are the ones that
            // produced the result.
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
        // Reads the filtered list at the moment the coroutine runs instead of taking it as a
        // parameter, so any filter change made before then is included.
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
         * Allowed durations are 1 to 15, and at most 10 exercises, which is a much smaller range
         * than the workout generator's.
         */
        private const val MinDuration = 1L
        private const val MaxDuration = 15L
        private const val MaxExercisesCount = 10
    }
}
