/*
 * Supplies level-keyed tuning values for workout generation: work-duration fraction ranges, random
 * work durations, rep counts rounded to per-difficulty steps, and per-Level recovery, penalty and
 * max-reps factors. getWorkLimits or getSupersetWorkLimits picks a fraction pair, and
 * getWorkDuration turns that pair into a random length. getRepsForDuration divides a duration by
 * DurationEstimator's one-rep time and passes the count through granulatedReps. The object holds
 * no state.
 */
package com.solvoro.trainer.model.workout.generator

import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import kotlin.random.Random

object GeneratorCoefficients {

    /**
     * Random work duration between the [limits] fractions of [duration], both ends included.
     */
    fun getWorkDuration(duration: Long, limits: Pair<Float, Float>): Long {
        // Each fraction is applied to duration and truncated toward zero, so limits of (1, 1)
        // collapse the range to duration itself.
        val range = Pair(
            (duration * limits.first).toLong(),
            (duration * limits.second).toLong(),
        )
        // nextLong excludes its upper bound, so the +1 keeps the upper limit reachable. For
        // example, 60000 with limits (0.2, 0.4) yields 12000..24000.
        return Random.nextLong(range.first, range.second + 1)
    }

    /**
     * @return limits of work duration relatively to exercise duration.
     */
    fun getWorkLimits(level: DifficultyLevel, withRest: Boolean): Pair<Float, Float> {
        // Without rest, work fills the whole exercise duration, so both limits are 1.
        if (!withRest) return Pair(1f, 1f)
        return when (level) {
            DifficultyLevel.NotSet -> Pair(0.3f, 1f)
            DifficultyLevel.VeryEasy -> Pair(0.1f, 0.2f)
            DifficultyLevel.Easy -> Pair(0.1f, 0.3f)
            DifficultyLevel.Medium -> Pair(0.2f, 0.4f)
            DifficultyLevel.Hard -> Pair(0.3f, 0.6f)
            DifficultyLevel.VeryHard -> Pair(0.5f, 0.8f)
        }
    }

    /**
     * @return limits of work duration relatively to exercise duration.
     */
    fun getSupersetWorkLimits(level: DifficultyLevel, withRest: Boolean): Pair<Float, Float> {
        // At every level the lower bound is higher than the single-exercise one; for Medium it is
        // 0.7 against 0.2.
        if (!withRest) return Pair(1f, 1f)
        return when (level) {
            DifficultyLevel.NotSet -> Pair(0.7f, 1f)
            DifficultyLevel.VeryEasy -> Pair(0.5f, 0.7f)
            DifficultyLevel.Easy -> Pair(0.6f, 0.8f)
            DifficultyLevel.Medium -> Pair(0.7f, 0.95f)
            DifficultyLevel.Hard -> Pair(0.8f, 0.95f)
            DifficultyLevel.VeryHard -> Pair(0.9f, 1f)
        }
    }

    /**
     * Number of reps for exercise with the given duration.
     */
    fun getRepsForDuration(exercise: Exercise, duration: Long, metadata: Map<String, ExerciseMetadataTmp>): Long {
        // The raw count is converted to Long, dropping any fraction, before granulation.
        val reps = duration / DurationEstimator.oneRepTime(exercise, 0.0, metadata)
        return granulatedReps(exercise, reps.toLong())
    }

    fun granulatedReps(exercise: Exercise, reps: Long): Long {
        return granulatedReps(exercise.difficultyLevel, reps)
    }

    fun granulatedReps(level: DifficultyLevel, reps: Long): Long {
        val granularity = repsGranularity(level)
        // Rounds down to a multiple of the step, with a floor of one step. With Easy (step 10), 27
        // becomes 20 and 4 becomes 10. Zero or negative input also yields one step.
        return (reps/granularity).coerceAtLeast(1L) * granularity
    }

    /**
     * From VeryEasy to VeryHard the step shrinks from 15 to 1, so harder exercises get finer rep
     * counts.
     */
    private fun repsGranularity(level: DifficultyLevel): Int  {
        return when (level) {
            DifficultyLevel.NotSet -> 5
            DifficultyLevel.VeryEasy -> 15
            DifficultyLevel.Easy -> 10
            DifficultyLevel.Medium -> 5
            DifficultyLevel.Hard -> 3
            DifficultyLevel.VeryHard -> 1
        }
    }

    /**
     * Values rise with Level from Beginner 0.07 to Expert 0.3, and NotSet has the lowest value,
     * 0.05.
     */
    fun recoverySpeed(level: Level): Float {
        return when (level) {
            Level.NotSet -> 0.05f
            Level.Beginner -> 0.07f
            Level.Intermediate -> 0.10f
            Level.Advanced -> 0.23f
            Level.Expert -> 0.3f
        }
    }

    /**
     * Penalty for performing repTime execution.
     */
    fun repTimeExecutionPenalty(level: Level): Float {
        // Beginner carries the largest factor, 2.5, and Expert has the only factor below 1.
        return when (level) {
            Level.NotSet -> 1f
            Level.Beginner -> 2.5f
            Level.Intermediate -> 1.2f
            Level.Advanced -> 1.0f
            Level.Expert -> 0.9f
        }
    }

    fun maxRepsCoefficient(level: Level): Float {
        // Beginner's 0.1 is the smallest coefficient, and Expert's 1.1 is the only one above 1.
        return when (level) {
            Level.NotSet -> 0.5f
            Level.Beginner -> 0.1f
            Level.Intermediate -> 0.5f
            Level.Advanced -> 1f
            Level.Expert -> 1.1f
        }
    }

    fun energyConsumptionPenalty(level: Level): Float {
        // NotSet, Advanced and Expert share the neutral factor 1, while Beginner is penalised most
        // at 1.5.
        return when (level) {
            Level.NotSet -> 1f
            Level.Beginner -> 1.5f
            Level.Intermediate -> 1.1f
            Level.Advanced -> 1f
            Level.Expert -> 1f
        }
    }
}
