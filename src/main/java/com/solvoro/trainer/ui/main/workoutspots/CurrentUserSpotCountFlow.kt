/*
 * Counts, for each list the source flow emits, the spots whose id's userId matches the view
 * model's current user, emitting one count per list.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.WorkoutSpot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentUserSpotCountFlow(private val source: Flow<List<WorkoutSpot>>,
                               private val model: WorkoutSpotsViewModel): Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            // The current user is read anew for every list, so a user change shows in the next
            // count.
            collector.emit(it.count { spot -> spot.id.userId == model.currentUser.id })
        }
    }
}
