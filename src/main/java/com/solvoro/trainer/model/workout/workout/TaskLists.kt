/*
 * Groups the warm-up, main and cool-down TaskList of a running workout with the stage in progress,
 * and resolves which list is current and which comes next. fromWorkoutContent hands the caller's
 * TaskIndex only to the list for the current stage, and the others start at (0, 0).
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.workout.entities.WorkoutStage

data class TaskLists(
    val stage: WorkoutStage,
    val warmUp: TaskList,
    val main: TaskList,
    val coolDown: TaskList,
) {
    /**
     * This is worked out on every construction, copy included; Finished has no list of its own and
     * gets an empty TaskList.
     */
    val current: TaskList = when(stage) {
        WorkoutStage.WarmUp -> warmUp
        WorkoutStage.Main -> main
        WorkoutStage.CoolDown -> coolDown
        WorkoutStage.Finished -> TaskList()
    }

    /**
     * CoolDown and Finished have no following stage, so next is empty.
     */
    val next: TaskList = when(stage) {
        WorkoutStage.WarmUp -> main
        WorkoutStage.Main -> coolDown
        else -> TaskList()
    }

    /**
     * Empty state with the Main stage and three empty lists.
     */
    constructor(): this(
        WorkoutStage.Main,
        TaskList(),
        TaskList(),
        TaskList(),
    )

    // =============================================================================================================================================================================
    // MARK: - Companion Object
    // =============================================================================================================================================================================

    companion object
    {
        fun fromWorkoutContent(workout: RunningWorkout, index: TaskIndex): TaskLists
        {
            // Stages

            val warmUpIndex = if (workout.stage == WorkoutStage.WarmUp) index else TaskIndex(0, 0)
            // When the stage is Finished none of these conditions match, so all three lists start
            // from (0, 0).
            val mainIndex = if (workout.stage == WorkoutStage.Main) index else TaskIndex(0, 0)
            val coolDownIndex = if (workout.stage == WorkoutStage.CoolDown) index else TaskIndex(0, 0)

            // TaskList

            return TaskLists(
                workout.stage,
                TaskList.makeState(workout.content.warmUp, warmUpIndex),
                TaskList.makeState(workout.content.main, mainIndex),
                TaskList.makeState(workout.content.coolDown, coolDownIndex)
            )
        }
    }
}
