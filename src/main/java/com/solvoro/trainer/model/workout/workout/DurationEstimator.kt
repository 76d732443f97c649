/*
 * Estimates durations in seconds for exercises, sets, workouts and tasks using rough heuristics.
 * Sets and workouts are first expanded and evaluated with EstimationRoughResultsProvider. Their
 * child tasks are then summed through estimateSingleTask, which dispatches on element type.
 * Exercise time comes from a positive time requirement if there is one, and otherwise from reps
 * scaled by tiredness, difficulty level and weight coefficients. Element estimates round up to
 * whole minutes and workout estimates to ten-minute blocks.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.generator.ExerciseMetadataTmp

object DurationEstimator {
    /**
     * Used as the reps-based time whenever the required reps are zero.
     */
    private const val DefaultDurationSec: Long = 60
    /**
     * Reps are divided by this to get the tiredness coefficient, so 30 reps or fewer give 1.0.
     */
    private const val RepsTillFailure: Long = 30
    private const val SingleRepDurationSec: Long = 2
    /**
     * Weight is divided by this and capped at 1, so the weight coefficient stays between 1.0 and
     * 2.0 for non-negative weights.
     */
    private const val AverageBodyWeightKg = 70.0

    /**
     * A positive time requirement overrides any estimate; null requirements or a non-positive time
     * fall back to the element-only estimate.
     */
    fun estimate(element: ElementInfo, requirements: Requirements?): Long {
        val time = requirements?.timeOrZero ?: 0L
        if (time > 0) {
            return time
        }

        return estimate(element)
    }

    /**
     * Element kinds other than exercise, set and workout estimate to 0.
     */
    fun estimate(element: ElementInfo): Long {
        return when (element) {
            is Exercise -> estimateExercise(element)
            is ExercisesSet -> estimateContainer(element)
            is Workout -> estimateWorkout(element)
            else -> 0
        }
    }

    fun estimateTrainingElement(element: TrainingElement): Long {
        return when (element) {
            is Exercise -> estimateExercise(element)
            is ExercisesSet -> estimateContainer(element)
            else -> 0
        }
    }


    fun estimateExercise(element: Exercise): Long {
        return estimateElement(element)
    }

    fun estimateContainer(element: ExercisesSet): Long {
        // Expanding with a fresh TaskContext and evaluating with fixed rough results gives
        // result-dependent requirements concrete numbers before the children are summed.
        val resolved = element.expand(TaskContext()).evaluate(EstimationRoughResultsProvider())
        return estimateElement(resolved)
    }

    /**
     * Sets sum their child tasks, and any other element is timed as one task with default
     * Requirements. For example, 61 s rounds up to 120 s and 0 stays 0.
     */
    private fun estimateElement(element: TrainingElement): Long {
        val durationSec = when (element) {
            is ExercisesSet -> estimate(element.allChildElements)
            else -> estimateSingleTask(ElementTask(element, Requirements()))
        }

        // round up to minute
        return (durationSec + 59) / 60 * 60
    }
    fun estimateWorkout(element: Workout): Long {
        val content = element.content.expand().evaluate(EstimationRoughResultsProvider())
        // The seconds are floored to minutes before rounding up to ten. For example, 1500 s gives
        // 25 min, then 30 min, returned as 1800 s, while 659 s gives 10 min and so 600 s.
        val minutes = (estimate(content.main) +
                estimate(content.warmUp) +
                estimate(content.coolDown)) / 60

        // round up to 10 mins
        return (minutes + 9) / 10 * 600
    }

    fun estimateTask(task: ElementTask): Long {
        return estimateSingleTask(task)
    }

    fun estimate(tasks: List<ElementTask>): Long {
        return tasks.sumOf { estimateSingleTask(it) }
    }

    /**
     * Rest counts only its time requirement, and workouts, plans and unknown elements count 0.
     */
    fun estimateSingleTask(task: ElementTask): Long {
        return when (task.element.type) {
            ElementType.Unknown -> 0
            ElementType.Rest -> task.requirements.timeOrZero // by default 0 for timer
            ElementType.Exercise -> evaluateExercise(task)
            ElementType.Routine -> evaluateRoutineOrGroup(task)
            ElementType.Group -> evaluateRoutineOrGroup(task)
            ElementType.Superset -> evaluateRoutineOrGroup(task)
            ElementType.Workout, ElementType.Plan -> 0
        }
    }

    private fun evaluateRoutineOrGroup(task: ElementTask): Long {
        val component = task.element
        if (component !is ExercisesSet) {
            return 0
        }

        // An explicit round time wins; otherwise one round is the sum of its child task estimates.
        // For example, 120 s per round with 3 rounds and 60 s of total rest gives 420 s.
        var singleRoundDuration = task.requirements.timeOrZero

        // in case routine duration is not defined - sum tasks durations. repetitions don't matter.
        if (singleRoundDuration == 0L) {
            singleRoundDuration = estimate(component.allChildElements)
        }

        // rest time between rounds

        return singleRoundDuration * task.rounds.count + task.rounds.totalRestTime()
    }

    private fun evaluateExercise(task: ElementTask): Long {
        val singleRoundDuration =
            evaluateExercise(task.element, task.requirements)
        return singleRoundDuration * task.rounds.count + task.rounds.totalRestTime()
    }

    /**
     * A positive time requirement wins; otherwise the reps-based time is truncated to whole
     * seconds.
     */
    private fun evaluateExercise(element: ElementInfo, requirements: Requirements): Long {
        val reqTime = requirements.timeOrZero
        if (reqTime > 0) {
            return reqTime
        }
        return taskTime(element, requirements).toLong()
    }

    /**
     * For example, 10 reps give 0.33, clamped to 1.0; 60 reps give 2.0; 120 reps give 4, clamped
     * to 3.0.
     */
    private fun tirednessCoefficient(reps: Long): Double {
        val coeff = reps.toDouble() / RepsTillFailure
        return coeff.coerceIn(1.0, 3.0)
    }

    private fun taskCoefficient(element: ElementInfo, weight: Double): Double {
        return difficultyCoefficient(element.level) * weightCoefficient(weight)
    }

    /**
     * For example, 60 reps give 2 × 60 × 2.0 = 240 s, and zero reps give the 60 s default.
     */
    private fun repsTime(requirements: Requirements): Long {
        val reps = requirements.repsOrZero
        return (if (reps == 0L) {
            DefaultDurationSec
        } else {
            (SingleRepDurationSec * reps * tirednessCoefficient(reps)).toLong()
        })
    }

    /**
     * For example, 10 reps (20 s) at level 50 (coefficient 1.0) with 35 kg (coefficient 1.5) give
     * 30 s.
     */
    private fun taskTime(element: ElementInfo, requirements: Requirements): Double {
        return repsTime(requirements) * taskCoefficient(element, requirements.weightKg)
    }

    /**
     * Metadata is looked up by the element id's tag; if no entry exists, the heuristic estimate is
     * used.
     */
    fun oneRepTime(element: ElementInfo, weightKg: Double, metadata: Map<String, ExerciseMetadataTmp>): Double {
        val meta = metadata[element.id.tag]
        return oneRepTime(element, weightKg, meta)
    }

    fun oneRepTime(element: ElementInfo, weightKg: Double, metadata: ExerciseMetadataTmp?): Double {
        return if (metadata != null) {
            oneRepTime(metadata, weightKg)
        } else {
            // estimate
            SingleRepDurationSec * taskCoefficient(element, weightKg)
        }
    }

    /**
     * Scales the metadata time by the weight coefficient and never returns less than 0.5.
     */
    private fun oneRepTime(
        exerciseMetadata: ExerciseMetadataTmp, plannedWeight: Double
    ): Double {
        val coefficient = weightCoefficient(plannedWeight)
        return (exerciseMetadata.time * coefficient).coerceAtLeast(0.5)
    }

    /**
     * For example, 35 kg gives 1.5, and 140 kg is capped at 2.0.
     */
    private fun weightCoefficient(weight: Double): Double {
        return 1 + (weight / AverageBodyWeightKg).coerceAtMost(1.0)
    }

    /**
     * For example, level 50 gives 1.0 and level 150 gives 3.0.
     */
    private fun difficultyCoefficient(level: Int): Double {
        // level is given in hundredths; negative levels use the neutral coefficient
        return if (level >= 0) 2.0 * level / 100 else 1.0
    }

}
