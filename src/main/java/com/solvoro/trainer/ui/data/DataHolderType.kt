/*
 * Lists the kinds of data holders and pairs each kind with a loading-status string resource.
 */
package com.solvoro.trainer.ui.data

import org.jetbrains.compose.resources.StringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.task_status_loading_exercises
import telmeto.shared.generated.resources.task_status_loading_plans
import telmeto.shared.generated.resources.task_status_loading_routines
import telmeto.shared.generated.resources.task_status_loading_sessions
import telmeto.shared.generated.resources.task_status_loading_workouts

enum class DataHolderType(
    val titleRes: StringResource,
) {
    Exercises(Res.string.task_status_loading_exercises),
    Routines(Res.string.task_status_loading_routines),
    Workouts(Res.string.task_status_loading_workouts),
    Sessions(Res.string.task_status_loading_sessions),
    Plans(Res.string.task_status_loading_plans),
}
