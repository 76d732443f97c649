/*
 * Builds randomized workouts as lists of tasks. The public workout entry picks an exercise pool,
 * splits the work share of the requested duration into supersets of random length, and puts
 * proportional rest tasks between them. Each superset draws its own subset from that pool and
 * fills its work time with exercises whose time and reps come from a fresh AthleteState,
 * interleaving rests that the state then recovers from. Which exercises may be used depends on the
 * lazily loaded metadata map. Durations snap to steps of TimeQuant, exercise times to steps of 5,
 * and trailing rests are stripped from both workouts and supersets.
 */
package com.solvoro.trainer.model.workout.generator

import com.solvoro.trainer.model.dal.AssetProvider
import com.solvoro.trainer.model.dal.ExerciseMetadataProvider
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.ElementsFilter
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.result.Values
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class TrueAIGenerator {

    /**
     * Loaded on first access, which is the first peakRandomExercises call. Keyed by exercise tag,
     * it serves both eligibility filtering and performExercise.
     */
    val metadata: Map<String, ExerciseMetadataTmp> by lazy {
        val provider = ExerciseMetadataProvider(AssetProvider())
        provider.getMetadata()
    }

    fun generateWorkout(
        level: Level,
        exercises: List<Exercise>,
        exercisesCount: Pair<Int, Int>,
        duration: Long,
        difficulty: DifficultyLevel,
        withRest: Boolean,
    ): List<ElementTask> {
        // Returns before the metadata is loaded or any random number is drawn.
        if (exercises.isEmpty()) return mutableListOf()
        return generateWorkout(
            level,
            duration,
            exercises,
            exercisesCount,
            difficulty,
            withRest
        )
    }

    private fun generateWorkout(
        level: Level,
        duration: Long,
        exercises: List<Exercise>,
        exercisesCount: Pair<Int, Int>,
        difficultyLevel: DifficultyLevel,
        withRest: Boolean,
    ): MutableList<ElementTask> {
        val tasks = mutableListOf<ElementTask>()
        if (exercises.isEmpty()) {
            return tasks
        }

        // The pool size is drawn between the midpoint and the upper bound, so (3, 7) gives 5 to 7.
        // Each superset later draws again from this pool with the full bounds, so it takes the
        // whole pool whenever the pool is smaller than its count.
        val exercisesPool: List<Exercise> = peakRandomExercises(
            exercises,
            (exercisesCount.first + exercisesCount.second) / 2,
            exercisesCount.second
        )

        val durationLimits = GeneratorCoefficients.getWorkLimits(
            difficultyLevel, withRest
        )

        val workDuration = GeneratorCoefficients.getWorkDuration(
            duration, durationLimits
        )

        // granulateTime always adds one quantum, so a draw from [60, 600) becomes a superset
        // length of 90 to 600.
        val minSupersetDuration = 2 * TimeQuant
        val maxSupersetDuration = 20 * TimeQuant
        val restDuration = duration - workDuration
        val maxRestInterval = 30 * TimeQuant

        var remainingWorkDuration = workDuration
        // The last superset is not trimmed to fit, so the remaining work time can go below zero,
        // which ends the loop.
        while (remainingWorkDuration > TimeQuant) {
            val supersetDuration = granulateTime(
                Random.nextLong(
                    minSupersetDuration, maxSupersetDuration
                ),
                TimeQuant
            )

            val supersetTask = generateSuperset(
                level, exercisesPool, exercisesCount, supersetDuration,
                difficultyLevel, withRest
            )
            // An invalid superset ends generation and keeps the tasks built so far.
            if (!supersetTask.isValid()) {
                break
            }
            tasks.add(supersetTask)
            remainingWorkDuration -= supersetDuration

            // rest share proportional to the superset's share of the work time
            val restPercent: Double = supersetDuration / workDuration.toDouble()
            // For example, with workDuration 1200 and restDuration 600, a 300 superset gets
            // restPercent 0.25 and restTime 150. The draw then falls in [75, 225), so 100 is
            // granulated to 120.
            val restTime = (restDuration * restPercent).toLong()
            if (restTime > 0) {
                val minRestDuration = restTime * 0.5
                val maxRestDuration = restTime * 1.5
                val restInterval = granulateTime(
                    Random.nextLong(
                        minRestDuration.toLong(),
                        maxRestDuration.toLong()
                    ),
                    TimeQuant
                )

                if (restInterval > 0) {
                    // The granulated value is already at least one quantum, so only the upper cap
                    // of 900 takes effect here.
                    val adjustedRestInterval = restInterval.coerceIn(
                        TimeQuant,
                        maxRestInterval
                    )
                    tasks.add(Rest.makeTask(adjustedRestInterval))
                }
            }
        }

        // Leaves the workout ending on a superset rather than a rest.
        removeLastRest(tasks)
        return tasks
    }

    fun generateSuperset(
        level: Level,
        exercises: List<Exercise>,
        exercisesCount: Pair<Int, Int>,
        duration: Long,
        difficulty: DifficultyLevel,
        withRest: Boolean,
    ): ElementTask {
        val tasks = generateSupersetTasks(
            level, exercises, exercisesCount, duration, difficulty, withRest
        )
        // The superset's requirement is the planned duration, not the sum of its generated task
        // times.
        val paramSuperset = Requirements(Values(duration))
        // Callers test the result with isValid, as the workout loop does.
        if (tasks.isEmpty()) return ElementTask.emptySetTask()
        return ElementTask(
            Superset(
                MultiLangString(),
                MultiLangString(),
                ExerciseTasks(tasks)
            ), paramSuperset
        )
    }

    fun generateSupersetTasks(
        level: Level,
        exercises: List<Exercise>,
        exercisesCount: Pair<Int, Int>,
        duration: Long,
        difficulty: DifficultyLevel,
        withRest: Boolean,
    ): List<ElementTask> {
        // A new state per superset means nothing recorded by performExercise or recover carries
        // over to the next superset.
        val athleteState = AthleteState(level)
        val selectedExercises = peakRandomExercises(
            exercises,
            exercisesCount.first, exercisesCount.second
        )
        return generateSuperset(athleteState, selectedExercises, duration, difficulty, withRest)
    }

    private fun generateSuperset(
        athleteState: AthleteState,
        exercises: List<Exercise>,
        duration: Long,
        level: DifficultyLevel,
        withRest: Boolean,
    ): MutableList<ElementTask> {
        val tasks = mutableListOf<ElementTask>()
        if (exercises.isEmpty()) return tasks

        val limits = GeneratorCoefficients.getSupersetWorkLimits(level, withRest)
        val workDuration = GeneratorCoefficients.getWorkDuration(duration, limits)

        val restDuration = duration - workDuration
        val maxRestInterval = 6 * TimeQuant

        var remainingWorkDuration = workDuration

        // This ends because granulate makes every exercise time at least 5, so each pass lowers
        // the remaining time.
        while (remainingWorkDuration > 0) {
            val exercise: Exercise = pickNextRandomExercise(exercises, tasks)
            // The requested exercise time is drawn from [30, 150), and performExercise turns it
            // into time, reps and weight.
            val plan = athleteState.performExercise(
                Random.nextLong(TimeQuant, 5 * TimeQuant),
                exercise,
                0.0,
                metadata,
            )
            val paramExercise = granulate(exercise, plan)
            val task = ElementTask(exercise, paramExercise)
            tasks.add(task)
            remainingWorkDuration -= paramExercise.timeOrZero

            val workPercent: Double =
                paramExercise.timeOrZero / workDuration.toDouble()
            // Rest scales with this exercise's share of the work time. The draw comes from [0, 2 ×
            // restTime) and then rounds up to at least 30.
            val restTime = (restDuration * workPercent).toLong()
            if (restTime > 0) {
                val minRestDuration: Long = 0
                val maxRestDuration = restTime * 2

                val restInterval = granulateTime(
                    Random.nextLong(
                        minRestDuration,
                        maxRestDuration
                    ),
                    TimeQuant
                )
                if (restInterval > 0) {
                    // The rest task is capped at 30..180, and recover() below receives the
                    // same capped interval.
                    val adjustedRestInterval = restInterval.coerceIn(
                        TimeQuant,
                        maxRestInterval
                    )
                    tasks.add(Rest.makeTask(adjustedRestInterval))
                    athleteState.recover(adjustedRestInterval)
                }
            }
        }

        removeLastRest(tasks)
        return tasks
    }

    private fun removeLastRest(tasks: MutableList<ElementTask>) {
        // Strips every consecutive trailing rest. On an empty list lastOrNull yields null, which
        // ends the loop.
        while (tasks.lastOrNull()?.element?.type == ElementType.Rest) {
            if (tasks.isNotEmpty()) {
                tasks.removeAt(tasks.lastIndex)
            }
        }
    }

    /**
     * The time rounds up to the next multiple of 5 strictly above it, so 47 becomes 50 and 50
     * becomes 55. Reps go through granulatedReps, and the weight is kept as planned.
     */
    private fun granulate(exercise: Exercise, parametrized: Values): Requirements {
        val granulatedParametrized = Values(
            granulateTime(parametrized.timeOrZero, 5),
            GeneratorCoefficients.granulatedReps(exercise, parametrized.repsOrZero),
            parametrized.weight,
        )
        return Requirements(granulatedParametrized)
    }

    private fun pickNextRandomExercise(
        exercises: List<Exercise>,
        prevTasks: List<ElementTask>
    ): Exercise {
        if (exercises.isEmpty()) {
            // Both callers in this class only reach this with a non-empty list.
            throw RuntimeException("Can't pick exercise from empty list")
        }
        if (exercises.size == 1) {
            return exercises.first()
        }
        // Up to five draws try to avoid repeating the tag of the last non-rest task; after that
        // any exercise is accepted.
        for (i in 1 until 6) {
            val next = exercises.random()
            val lastExercise = prevTasks.lastOrNull { it.element.type != ElementType.Rest }
            if (lastExercise == null || next.id.tag != lastExercise.element.id.tag) {
                return next
            }
        }
        return exercises.random()
    }

    private fun getExercises(
        exercises: List<Exercise>,
        levels: Set<DifficultyLevel>,
        muscles: Set<Muscles>,
        equipment: Set<Equipment>,
        categories: Set<Category>,
    ): List<Exercise> {
        val filteredExercises = exercises
            .asSequence()
            .filter { ElementsFilter.elementHasLevel(it, levels) }
            .filter { ElementsFilter.elementHasMuscles(it, muscles) }
            .filter { ElementsFilter.elementHasEquipment(it, equipment) }
            .filter { ElementsFilter.elementHasCategory(it, categories) }
            .toList()
        // When fewer than two exercises match, the filters are dropped and the whole input is
        // returned.
        if (filteredExercises.size < 2) {
            return exercises // avoid exception for low number of items
        }
        val shuffled = filteredExercises.shuffled()
        // The count falls in 1 until size, so at least one matching exercise is always left out.
        // The generator is seeded with the current time.
        val count = Random(DateTimeUtils.nowMillis()).nextInt(1, filteredExercises.size)
        return shuffled.take(count)
    }

    private fun peakRandomExercises(
        exercises: List<Exercise>,
        countFrom: Int,
        countTo: Int
    ): List<Exercise> {
        // The count lies in the inclusive range between the two bounds, in either order. Each
        // call draws its count independently.
        val count = Random.nextInt(
            min(countFrom, countTo),
            max(countFrom, countTo) + 1
        )
        // Exercises with no metadata entry, or whose generator flag is not true, are excluded.
        // take returns fewer than count when too few remain, and can return an empty list.
        val withoutShit =
            exercises.filter { metadata[it.id.tag]?.generator == true }
        val shuffled = withoutShit.shuffled()
        return shuffled.take(count)
    }

    // rounds up to the next multiple of granularity
    private fun granulateTime(time: Long, granularity: Long): Long {
        // Integer division followed by adding one quantum means 47 becomes 60, 60 becomes 90, and
        // 0 becomes 30. Any non-negative time therefore yields at least one granularity step.
        return (time / granularity + 1) * granularity
    }

    companion object {

        /**
         * The base step for superset lengths and rest intervals, which are all multiples of this
         * value.
         */
        private const val TimeQuant = 30L
    }

}
