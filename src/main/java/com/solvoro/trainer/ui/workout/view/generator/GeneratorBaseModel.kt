/*
 * A base view model for workout generators that loads a saved GeneratorState off the main thread,
 * turns its exercise options into a display filter for the exercises holder, and adds a predicate
 * keeping only exercises the generator metadata allows within the chosen difficulty range. Option
 * edits, presets and level changes replace the state and rebuild the filter and predicate.
 * Generation saves the state, takes the currently filtered exercises and passes them to the
 * subclass's generate. Subclasses supply the duration and count limits and how the state is loaded
 * and saved.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.generator.TrueAIGenerator
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.DisplayFilter
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.tooltips.GeneratorTooltips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToLong

abstract class GeneratorBaseModel(
    val dataHolder: AllDataHolder
) : ViewModel() {
    protected val trueAI = TrueAIGenerator()

    abstract val minDuration: Long
    abstract val maxDuration: Long
    abstract val maxExercisesCount: Int

    val superset: MutableState<ElementTask> = mutableStateOf(ElementTask.emptySetTask())

    /**
     * Backed by Compose state, so every update replaces the whole object with a copy rather than
     * changing it in place.
     */
    var state: GeneratorState by mutableStateOf(GeneratorState())

    val exercisesHolder = ExercisesHolder()

    /** The workout the generation starts from, picked in the options dialog; null for none. */
    val workout: MutableState<WorkoutElement?> = mutableStateOf(null)

    /** Generation is possible once the exercises for the options are there. */
    var canGenerate by mutableStateOf(true)
        private set

    /**
     * Not called by the filter updates in this class, so the flag reflects the filtered list only
     * at the moment of this call.
     */
    fun updateCanGenerate() {
        canGenerate = exercisesHolder.elements.value.filtered.isNotEmpty()
    }

    val tooltips: GeneratorTooltips = GeneratorTooltips()

    init {
        viewModelScope.launch {
            val loadedState = withContext(Dispatchers.Default) {
                loadState()
            }
            // Assigned after withContext returns, back on the view model scope's main dispatcher,
            // so Compose sees the loaded state there.
            state = loadedState

            val filter = DisplayFilter(
                searchFilter = "",
                state.exercises.categories,
                state.exercises.muscles,
                state.exercises.equipment.filterNotNull().toSet(),
                favoritesOnly = false
            )
            // The filter is set before loading so the first load already applies it; the predicate
            // is then installed without a second reload.
            exercisesHolder.setFilter(filter)
            exercisesHolder.loadData()
            updateExercisesAdditionalFilter(false)
        }
    }

    abstract fun loadState(): GeneratorState

    abstract fun saveState(state: GeneratorState)

    fun updateOptions(updated: (ExercisesOptions) -> ExercisesOptions) {
        // The lambda receives the current options; a preset ignores them and returns its own.
        val newOptions = updated(state.exercises)
        state = state.copy(exercises = newOptions)
        viewModelScope.launch {
            exercisesHolder.setFilter(DisplayFilter(
                searchFilter = "",
                categories = state.exercises.categories,
                muscles = state.exercises.muscles,
                equipment = state.exercises.equipment.filterNotNull().toSet()
            ))
            updateExercisesAdditionalFilter()
        }
    }

    // Maps the selected level to a range of exercise difficulty percentages.
    fun updateExercisesDifficulty() {
        val level = Level.fromInt(state.level)
        // Each level becomes a span from the lower bound of one DifficultyLevel to the upper bound
        // of another; Beginner, for instance, runs from the start of VeryEasy to the end of Easy,
        // and NotSet gives the same span as Intermediate.
        val difficulty = when (level) {
            Level.NotSet -> Pair(
                DifficultyLevel.Easy.toPercentRange().first,
                DifficultyLevel.Medium.toPercentRange().second
            )
            Level.Beginner -> Pair(
                DifficultyLevel.VeryEasy.toPercentRange().first,
                DifficultyLevel.Easy.toPercentRange().second
            )
            Level.Intermediate -> Pair(
                DifficultyLevel.Easy.toPercentRange().first,
                DifficultyLevel.Medium.toPercentRange().second
            )
            Level.Advanced -> Pair(
                DifficultyLevel.Easy.toPercentRange().first,
                DifficultyLevel.Hard.toPercentRange().second
            )
            Level.Expert -> Pair(
                DifficultyLevel.Easy.toPercentRange().first,
                DifficultyLevel.VeryHard.toPercentRange().second
            )
        }
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                state = state.copy(exercises = state.exercises.copy(difficulty = difficulty))
            }
            // Runs after the state copy above, so the predicate is built from the new difficulty
            // range.
            withContext(Dispatchers.IO) {
                updateExercisesAdditionalFilter()
            }
        }
    }

    fun loadPreset(preset: ExercisesPresets) {
        updateOptions { preset.toOptions() }
    }

    fun updateExercisesAdditionalFilter(reload: Boolean = true) {
        // The snapshot fixes the options the predicate uses; later state changes take effect only
        // when this method is called again.
        val options = state.exercises.copy()
        // Exercises with no metadata entry are dropped; with a range of (20, 60), levels 20 and 60
        // pass and 61 fails.
        exercisesHolder.additionalFilter = { ex ->
            (trueAI.metadata[ex.id.tag]?.generator ?: false)
                && options.difficulty.first <= ex.level
                && ex.level <= options.difficulty.second
        }
        if (reload) {
            exercisesHolder.reloadFilter()
        }
    }

    fun saveState() {
        viewModelScope.launch(Dispatchers.IO) {
            saveState(state)
        }
    }

    fun isSelected(exercise: Exercise): Boolean {
        // An empty tag set means every exercise counts as selected.
        return state.exercises.tags.isEmpty() || state.exercises.tags.contains(exercise.id.tag)
    }

    fun prepareAndGenerate(onResult: (List<ElementTask>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = prepareAndGenerate()
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }
    /**
     * Reads the filtered list on the calling thread; the callback overload runs this on
     * Dispatchers.Default and delivers the result on Main.
     */
    fun prepareAndGenerate(): List<ElementTask> {
        saveState()
        val exerciseList = exercisesHolder.elements.value.filtered
        return generate(exerciseList)
    }

    abstract fun generate(exercises: List<Exercise>): List<ElementTask>

    companion object {
        const val MinExercisesCount = 1

        // Rounds to the nearest 30 seconds: 2.26 minutes is 135.6 seconds, 4.52 halves round to 5,
        // giving 150.
        fun durationInSeconds(durationInMinutes: Float): Long {
            return (durationInMinutes * 60f / 30f).roundToLong() * 30
        }
    }

}
