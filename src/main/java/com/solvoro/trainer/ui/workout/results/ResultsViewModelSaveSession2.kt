package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService

import kotlin.time.Instant

class ResultsViewModelSaveSession2(
    private val dateTime: Instant,
    private val workoutId: Id,
    private val durationSeconds: Long,
    private val results: List<ElementResult>,
    private val location: Location?,
    private val feelings: Feelings,
    private val notes: String,
    private val imageMedia: Media?,
    private val visibility: Visibility
) {

    /**
     * Saves first, then reads the row back, so sync gets the stored session rather than the input
     * values.
     */
    suspend fun invoke(): WorkoutSession {
        val gateway = DbContext().createWorkoutSessionsGateway()
        // Only the local part of the workout id is stored; the shared location is always a fresh
        // empty one.
        val localId = gateway.saveSessionResult(dateTime, workoutId.local, durationSeconds, results,
            location, SharedLocation(), feelings, notes, imageMedia, visibility)
        val session = gateway.getSession(localId)

        // Throws NullPointerException if the just-saved row cannot be read back; sync is never
        // told in that case.
        SyncService.onEntityOperation(UserService.currentUser(), session!!, EntityType.WorkoutSession, SyncEventType.Created)
        return session
    }
}
