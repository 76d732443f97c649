/*
 * Holds the serializable form of a workout session and maps it both ways to the domain models.
 * `convert` builds a `WorkoutSession` from this data, resolving the workout id through an optional
 * `DataService`. The companion's extension functions build the info from a stored
 * `WorkoutSession`, either in full or as a coarser public view, or from a `RunningWorkout` in
 * progress. Media is signed through a caller-supplied `urlSigner` callback that turns each
 * `S3Resource` into a URL string.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.SignedMedia
import com.solvoro.trainer.model.workout.entities.SignedMedia.Companion.sign
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.ResultsSerializer
import com.solvoro.trainer.model.workout.serialize.JsonSharedLocation
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkoutSessionInfo(
    @SerialName("global_id") val globalId: Long? = null,
    @SerialName("user_id") val userId: Long = -1,
    val datetime: Instant = Instant.DISTANT_PAST,
    val workout: String = "",
    @SerialName("workout_id") val workoutGlobalId: Long? = null,
    val duration: Long = 0,
    val category: String? = null,
    val results: SessionResults = SessionResults(),
    val location: Location? = null,
    @SerialName("shared_location") val sharedLocation: JsonSharedLocation = JsonSharedLocation(),
    val feelings: Int = Feelings.NotSet.value,
    val notes: String = "",
    val media: Media? = null,
    @SerialName("media_signed") val mediaSigned: SignedMedia? = null,
    val visibility: Int = Visibility.Private.value,
    @SerialName("last_modified") val lastModified: Instant = Instant.DISTANT_PAST,
    val precise: Boolean = true,
) {
    /**
     * `category`, `mediaSigned` and `precise` are not carried into the session. The same optional
     * `dataService` is handed to `ResultsSerializer` for the results.
     */
    fun convert(dataService: DataService?=null): WorkoutSession {
        // The lookup is used only when a `dataService` is given and it finds a workout for the
        // tag. Otherwise a fresh `ElementId` is built from this info's own fields.
        val workoutId = dataService?.getWorkoutByTag(workout)?.id
            ?: ElementId(global = workoutGlobalId, tag = workout)
        // The tag and global id of this info always win over the looked-up workout's.
        workoutId.tag = workout
        // A null `workoutGlobalId` here clears any global id that the lookup found.
        workoutId.global = workoutGlobalId
        // Feelings and visibility travel as ints and are mapped back through `Feelings.fromInt`
        // and `Visibility.fromValue`.
        return WorkoutSession(
            id = Id(global = globalId, userId = userId),
            datetime = datetime,
            workoutId = workoutId,
            duration = duration,
            results = ResultsSerializer.deserialize(results.all, dataService),
            location = location,
            sharedLocation = sharedLocation.convert(),
            feelings = Feelings.fromInt(feelings),
            notes = notes,
            media = media,
            visibility = Visibility.fromValue(visibility),
            lastModified = lastModified
        )
    }

    companion object {
        /**
         * Limit passed to `SessionResults.fromResults` by the public view and by
         * `RunningWorkout.toInfo`.
         */
        const val MAX_RESULTS_SIZE = 10

        /**
         * Owner-level view: it keeps the exact datetime, location and every result, always reports
         * `precise` as true, and leaves `category` null.
         */
        fun WorkoutSession.getDetailedInfo(urlSigner: (s3Resource: S3Resource) -> String): WorkoutSessionInfo {
            // Both size arguments are the list's own size, so no result is cut. The public view
            // passes `MAX_RESULTS_SIZE` and 0 instead.
            val sessionResults = SessionResults.fromResults(results, results.size, results.size)
            return WorkoutSessionInfo(
                globalId = id.global,
                userId = id.userId,
                datetime = datetime,
                workout = workoutId.tag,
                workoutGlobalId = workoutId.global,
                duration = duration,
                category = null,
                results = sessionResults,
                location = location,
                sharedLocation = JsonSharedLocation.from(sharedLocation),
                feelings = feelings.value,
                notes = notes,
                media = media,
                mediaSigned = media?.let { it.sign(urlSigner) },
                visibility = visibility.value,
                lastModified = lastModified,
                precise = true,
            )
        }

        /**
         * Reduced view: results are capped, the time is coarsened, location is dropped, and
         * exercise numbers can be hidden.
         */
        fun WorkoutSession.getPublicInfo(precise: Boolean, urlSigner: (s3Resource: S3Resource) -> String): WorkoutSessionInfo {
            val sessionResults = SessionResults.fromResults(results, MAX_RESULTS_SIZE, 0)
            // When `precise` is false, the capped results are also passed through
            // `withWipedOutExerciseNumbers`.
            val resultsToShow = if(precise) sessionResults
                                else sessionResults.withWipedOutExerciseNumbers()
            // The datetime is turned into its local date, then into that day's middle, then back
            // into an instant. A session at 07:15 and one at 21:40 on the same day therefore
            // report the same time. `location` is always null, but `sharedLocation` is still sent.
            return WorkoutSessionInfo(
                globalId = id.global,
                userId = id.userId,
                datetime = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(
                    DateTimeUtils.localDate(datetime))),
                workout = workoutId.tag,
                workoutGlobalId = workoutId.global,
                duration = duration,
                category = null,
                results = resultsToShow,
                location = null,
                sharedLocation = JsonSharedLocation.from(sharedLocation),
                feelings = feelings.value,
                notes = notes,
                media = media,
                mediaSigned = media?.let { it.sign(urlSigner) },
                visibility = visibility.value,
                lastModified = lastModified,
                precise = precise,
            )
        }

        /**
         * Snapshot of a workout still in progress: `globalId` is left null, and duration,
         * feelings, notes and media keep their defaults.
         */
        fun RunningWorkout.toInfo(
            user: User,
            visibility: Visibility,
            sharedLocation: SharedLocation,
            dataService: DataService
        ): WorkoutSessionInfo {
            // Results come from the running workout's current state, computed with the given
            // `dataService`.
            val results: List<ElementResult> = getCurrentResults(dataService)
            // `category` is the JSON of the first category only, or null when there are none.
            // `lastModified` is the current UTC time at the moment of the call.
            return WorkoutSessionInfo(
                userId = user.id,
                datetime = datetime,
                workout = id.tag,
                workoutGlobalId = id.global,
                category = categories.categories.firstOrNull()?.toJson(),
                results = SessionResults.fromResults(results, MAX_RESULTS_SIZE, MAX_RESULTS_SIZE),
                location = location,
                sharedLocation = JsonSharedLocation.from(sharedLocation),
                visibility = visibility.value,
                lastModified = DateTimeUtils.nowUtc(),
                precise = true,
            )
        }
    }
}
