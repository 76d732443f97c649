/*
 * Converts each remote workout item into a Workout in response order and returns them as a mutable
 * list.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.elements.GetUserWorkoutsResponse
import com.solvoro.trainer.model.dal.dataservice.ClientDataServiceWithRemoteItems
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * Maps the [GetUserWorkoutsResponse] to a list of [Workout]s.
 */
internal fun mapWorkouts(
    workouts: GetUserWorkoutsResponse,
    tempDataService: ClientDataServiceWithRemoteItems,
): MutableList<Workout> =
    workouts.items.map {
        // Each converted workout's content is replaced with whatever
        // tempDataService.getOriginalContent returns for it.
        it
            .convert()
            .apply { content = tempDataService.getOriginalContent(content) }
    }.toMutableList()
