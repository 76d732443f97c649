/*
 * Resolves the top entries of a StatisticsData into domain objects. Each of three helpers takes
 * the first count entries of one ranked list and looks each id up through DataService. It pairs
 * the found object, or a placeholder when the lookup gives null, with that entry's stats.
 * fromStatistics calls all three helpers with the same count.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.statistics.ElementsWithStats
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

data class TopElements(
    val exercises: List<ElementsWithStats<Exercise>> = emptyList(),
    val routines: List<ElementsWithStats<Routine>> = emptyList(),
    val workouts: List<ElementsWithStats<Workout>> = emptyList(),
) {
    companion object {
        /**
         * One count caps all three lists, so each holds at most count entries.
         */
        fun fromStatistics(
            data: StatisticsData,
            count: Int,
            dataService: DataService
        ): TopElements {
            return TopElements(
                exercises = getTopExercises(data, count, dataService),
                routines = getTopRoutines(data, count, dataService),
                workouts = getTopWorkouts(data, count, dataService),
            )
        }

        fun getTopExercises(
            data: StatisticsData,
            count: Int,
            dataService: DataService
        ): List<ElementsWithStats<Exercise>> {
            // take keeps the order given by getTopExercises. With count above the list size every
            // entry stays, and a negative count throws IllegalArgumentException.
            return data.getTopExercises()
                .take(count)
                .map {
                    // A missing id yields Exercise.nonExistent instead of dropping the entry, so
                    // the result has exactly as many items as were taken.
                    ElementsWithStats(
                        element = dataService.getExerciseByLocalId(it.id) ?: Exercise.nonExistent,
                        stats = it.stats,
                    )
                }
        }

        fun getTopRoutines(
            data: StatisticsData,
            count: Int,
            dataService: DataService
        ): List<ElementsWithStats<Routine>> {
            return data.getTopRoutines()
                .take(count)
                .map {
                    ElementsWithStats(
                        element = dataService.getRoutineByLocalId(it.id) ?: Routine.NonExistent,
                        stats = it.stats,
                    )
                }
        }

        fun getTopWorkouts(
            data: StatisticsData,
            count: Int,
            dataService: DataService
        ): List<ElementsWithStats<Workout>> {
            return data.getTopWorkouts()
                .take(count)
                .map {
                    // A lookup miss becomes Workout.emptyWorkout(-1L), so the stats of an
                    // unresolved id are still shown.
                    ElementsWithStats(
                        element = dataService.getWorkoutByLocalId(it.id) ?: Workout.emptyWorkout(-1L),
                        stats = it.stats,
                    )
                }
        }
    }
}
