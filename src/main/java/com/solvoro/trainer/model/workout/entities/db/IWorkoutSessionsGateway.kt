/*
 * Stores workout sessions and supports sync by global id. Reads cover one session by id, a user's
 * history, date or instant ranges, pages by limit and offset, one workout's sessions and sessions
 * not yet synced. Writes cover saveSessionResult, updateSession, two addSession overloads, import,
 * global-id updates and deletion. Write methods pass session fields as separate parameters or as a
 * whole WorkoutSession.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

interface IWorkoutSessionsGateway : ISyncableTableGateway<WorkoutSession> {
    /**
     * The return type is not nullable, unlike getResult in the results gateway, so this method
     * cannot report a missing id by returning null.
     */
    fun getSession(id: Long): WorkoutSession
    fun getUserHistory(userId: Long): List<WorkoutSession>
    fun getHistory(from: LocalDate, to: LocalDate): List<WorkoutSession>
    fun getHistoryWithoutResults(from: LocalDate, to: LocalDate): List<WorkoutSession>
    /**
     * limit and offset are Long values, so a page of 20 starting at the 41st session is limit 20
     * with offset 40.
     */
    fun getHistoryPaginated(limit: Long, offset: Long): List<WorkoutSession>
    fun getHistory(): List<WorkoutSession>
    fun getHistory(from: Instant, to: Instant): List<WorkoutSession>
    fun getHistoryForWorkout(workoutId: Long): List<WorkoutSession>
    /**
     * The overload without a user returns a list just as the per-user form does.
     */
    fun getNotSyncedSessions(): List<WorkoutSession>
    fun getNotSyncedSessions(user: User): List<WorkoutSession>
    /**
     * removeResults is passed in, so each caller decides whether the session's results are handled
     * along with the session.
     */
    fun deleteWorkoutSession(id: Long, removeResults: Boolean)
    /**
     * Unlike the long addSession overload, this takes no globalId, userId or lastModified;
     * workoutId may be null, and a Long is returned.
     */
    fun saveSessionResult(datetime: Instant,
                          workoutId: Long?,
                          durationInSeconds: Long,
                          workoutResults: List<ElementResult>,
                          location: Location?,
                          sharedLocation: SharedLocation,
                          feelings: Feelings,
                          notes: String,
                          media: Media?,
                          visibility: Visibility): Long

    /**
     * The session is chosen by its local id, with globalId nullable. workoutId is an ElementId
     * here, whereas the add methods take a Long?, and a Boolean reports the outcome.
     */
    fun updateSession(id: Long,
                      globalId: Long?,
                      userId: Long,
                      datetime: Instant,
                      workoutId: ElementId,
                      totalTime: Long,
                      sessionResults: List<ElementResult>,
                      location: Location?,
                      sharedLocation: SharedLocation,
                      feelings: Feelings,
                      notes: String,
                      media: Media?,
                      visibility: Visibility,
                      lastModified: Instant,
                      ): Boolean

    /**
     * The whole-session form returns a Long, just as the field-by-field overload does.
     */
    fun addSession(session: WorkoutSession): Long

    /**
     * This form takes every field separately, including globalId, userId and lastModified.
     */
    fun addSession(globalId: Long?,
                   userId: Long,
                   datetime: Instant,
                   workoutId: Long?,
                   durationInSeconds: Long,
                   workoutResults: List<ElementResult>,
                   location: Location?,
                   sharedLocation: SharedLocation,
                   feelings: Feelings,
                   notes: String,
                   media: Media?,
                   visibility: Visibility,
                   lastModified: Instant,
    ): Long

    fun importSession(session: WorkoutSession)
    /**
     * This takes the whole session and reports the outcome as a Boolean.
     */
    fun updateGlobalIds(session: WorkoutSession) : Boolean
    fun countAllSessions(): Long
}
