package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.elements.GetUserRoutinesResponse
import com.solvoro.trainer.model.workout.routine.Routine

/**
 * Maps the [GetUserRoutinesResponse] to a list of [Routine]s.
 */
internal fun mapRoutines(routines: GetUserRoutinesResponse): MutableList<Routine> =
    routines.items.map { it.convert() as Routine }.toMutableList()
