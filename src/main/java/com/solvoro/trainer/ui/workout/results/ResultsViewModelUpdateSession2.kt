package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.utils.FirebaseLogger

import kotlin.time.Instant

class ResultsViewModelUpdateSession2(
    private val workoutSession: WorkoutSession,
    private val startDateTime: Instant,
    private val workoutId: ElementId,
    private val durationSeconds: Long,
    private val newResults: List<ElementResult>,
    private val location: Location?,
    private val feelings: Feelings,
    private val notes: String,
    private val media: Media?,
    private val visibility: Visibility
) {

    /**
     * Returns the reloaded session when the gateway reports success, otherwise null.
     */
    suspend fun invoke(): WorkoutSession? {
        val gateway = DbContext().createWorkoutSessionsGateway()
        // Passes the lastModified value the session was loaded with.
        val success = gateway.updateSession(workoutSession.id.local, workoutSession.id.global,
            workoutSession.id.userId,
            startDateTime, workoutId, durationSeconds,
            newResults, location, SharedLocation(), feelings,
            notes, media, visibility,
            workoutSession.lastModified)

        // Checks success first, then reloads and notifies sync and the edit log only for a
        // session that was changed and still exists.
        if (!success) {
            return null
        }
        val session = gateway.getSession(workoutSession.id.local) ?: return null
        SyncService.onEntityOperation(UserService.currentUser(), session, EntityType.WorkoutSession, SyncEventType.Updated)
        FirebaseLogger.sessionEdit(workoutSession)
        return session
    }
}
