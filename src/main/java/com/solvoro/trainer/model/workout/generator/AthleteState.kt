/*
 * Simulates an athlete's energy while exercising, turning a requested duration into reps done and
 * time spent. performExercise splits the time into chunks. After each chunk it spends energy and
 * then recovers, and both steps go through update, which clamps energyBank and recomputes
 * freshness. Freshness is the bank's share of initialEnergy and scales the reps of later chunks,
 * so fatigue carries across calls on one instance.
 */
package com.solvoro.trainer.model.workout.generator

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import kotlin.math.max
import kotlin.math.min

class AthleteState(val level: Level = Level.Intermediate, energyBank: Float = AthleteState.initialEnergy(level)) {
    var energyBank: Float
    val initialEnergy: Float = AthleteState.initialEnergy(level)
    var freshness: Float
    val recoverySpeed: Float

    fun performExercise(requiredTime: Long, exercise: Exercise, weightKg: Double, metadata: Map<String, ExerciseMetadataTmp>): Values {
        val exerciseMetadata = metadata[exercise.id.tag]
        val oneRepTime = oneRepTime(exercise, weightKg, exerciseMetadata)
        var maxReps = repsLimit(exerciseMetadata)

        var resultReps = 0L
        var timeLeft = requiredTime

        // Simulate the exercise in chunks of at most 30 seconds
        while (timeLeft > 0 && maxReps > 0) {
            // Chunks last at most 30 s, and the last one takes timeLeft + 1 s: 45 s runs as 30
            // then 16, leaving timeLeft at -1.
            val nextSpentTime = min(timeLeft + 1, 30L)
            // Reps are truncated toward zero: freshness 0.5 over 30 s at 2 s per rep gives 7.5, so
            // 7.
            val nextReps = (freshness * nextSpentTime / oneRepTime).toLong()
            resultReps += nextReps
            // maxReps can go negative, and the loop stops once the limit is used up even if time
            // remains.
            maxReps -= nextReps
            timeLeft -= nextSpentTime
            // Without metadata a default entry with zero calories is used, so no energy is spent.
            spendEnergy(
                exerciseMetadata ?: ExerciseMetadataTmp(tag = exercise.id.tag),
                Requirements(Values(reps = nextReps))
            )
            recover(nextSpentTime)
        }
        // Time is left over only when the reps limit ran out; half of it becomes rest and is not
        // counted as spent.
        val pauseTime = max(timeLeft, 0L) / 2
        recover(pauseTime)
        val spentTime = (requiredTime - pauseTime).coerceIn(0L, requiredTime)
        return Values(spentTime, resultReps)
    }

    private fun repsLimit(metadata: ExerciseMetadataTmp?): Long =
        ((metadata?.maxReps ?: ExerciseMetadataTmp.defaultRepsLimit) * GeneratorCoefficients.maxRepsCoefficient(level)).toLong()

    private fun oneRepTime(exercise: Exercise, weightKg: Double, metadata: ExerciseMetadataTmp?): Float =
        DurationEstimator.oneRepTime(exercise, weightKg, metadata).toFloat().coerceAtLeast(0.5f) * GeneratorCoefficients.repTimeExecutionPenalty(level)

    private fun spendEnergy(exerciseMetadata: ExerciseMetadataTmp, requirements: Requirements) {
        val reps = requirements.reps
        val time = requirements.time
        spendEnergy(
            exerciseMetadata, when {
                exerciseMetadata.measurements.contains(MeasurementType.Reps) && reps != null && reps > 0 -> reps
                // Time-based counting divides by the metadata's time per rep; if neither case
                // applies, a fallback of 10 reps is charged.
                time != null && time > 0 && exerciseMetadata.time > 0 -> (time / exerciseMetadata.time).toLong()
                else -> 10
            }
        )
    }

    fun spendEnergy(exerciseMetadata: ExerciseMetadataTmp, reps: Long) {
        update(-(exerciseMetadata.calories * reps * GeneratorCoefficients.energyConsumptionPenalty(level)))
    }

    fun recover(time: Long) {
        update(recoverySpeed * time)
    }

    fun update(energy: Float) {
        energyBank = (energyBank + energy).coerceIn(0f, initialEnergy)
        // The 0.05 floor keeps freshness above zero; a bank of 9 out of 18 gives 0.5.
        freshness = (energyBank / initialEnergy).coerceIn(minimumValue = 0.05f, maximumValue = 1f)
    }

    companion object {
        private const val InitialEnergy = 30f
        /**
         * The level multiplier is scaled by 30: Beginner 9, Intermediate 18, Expert 36.
         */
        fun initialEnergy(level: Level): Float = when (level) {
            Level.NotSet -> 0f
            Level.Beginner -> 0.3f
            Level.Intermediate -> 0.6f
            Level.Advanced -> 1f
            Level.Expert -> 1.2f
        } * InitialEnergy
    }

    init {
        this.energyBank = energyBank

        freshness = (this.energyBank / initialEnergy).coerceIn(minimumValue = 0.05f, maximumValue = 1f)

        recoverySpeed = GeneratorCoefficients.recoverySpeed(level)
    }
}
