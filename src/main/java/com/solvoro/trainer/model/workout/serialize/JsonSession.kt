/*
 * Defines the JSON wire form of a workout session for kotlinx.serialization and maps it to and
 * from the domain WorkoutSession. `convert` builds the session, and `from` builds this form back
 * from one. Both hand results to ResultsSerializer and the shared location to JsonSharedLocation.
 * Both also take an optional DataService that is passed on to those helpers.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.result.JsonResult
import com.solvoro.trainer.model.workout.result.ResultsSerializer
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only datetime, workout, duration, results and notes are required in the JSON. If user_id is
 * missing it becomes -1, last_modified becomes the epoch, and feelings and visibility become
 * NotSet and Private.
 */
@Serializable
data class JsonSession(
    @SerialName("global_id") val globalId: Long? = null,
    @SerialName("user_id") val userId: Long = -1,
    val datetime: Instant,
    val workout: String,
    @SerialName("workout_id") val workoutGlobalId: Long? = null,
    val duration: Long,
    val results: List<JsonResult>,
    val location: Location? = null,
    @SerialName("shared_location") val sharedLocation: JsonSharedLocation = JsonSharedLocation(),
    val feelings: Int = Feelings.NotSet.value,
    val notes: String,
    val media: Media? = null,
    val visibility: Int = Visibility.Private.value,
    @SerialName("last_modified") val lastModified: Instant = DateTimeUtils.epochUtc(),
) {

    fun convert(dataService: DataService? = null): WorkoutSession {
        // With a DataService, the workout is looked up by its tag. Without one, or if the lookup
        // finds nothing, a new ElementId is built from the tag and global id.
        var workoutId = dataService?.getWorkoutByTag(workout)?.id ?: ElementId(global = workoutGlobalId, tag = workout)
        // Both fields are written onto whichever ElementId was chosen. So the JSON's workout_id
        // replaces the looked-up global id, even when workout_id is null.
        workoutId.tag = workout
        workoutId.global = workoutGlobalId
        return WorkoutSession(
            id = Id(global = globalId, userId = userId),
            datetime = datetime,
            workoutId = workoutId,
            duration = duration,
            results = ResultsSerializer.deserialize(results, dataService),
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
         * Reverses `convert`: feelings and visibility go back to their integer values, and the
         * workout reference is split into its tag and global id.
         */
        fun from(session: WorkoutSession, dataService: DataService? = null) =
            JsonSession(
                globalId = session.id.global,
                userId = session.id.userId,
                datetime = session.datetime,
                workout = session.workoutId.tag,
                workoutGlobalId = session.workoutId.global,
                duration = session.duration,
                results = ResultsSerializer.toJsonType(session.results, dataService),
                location = session.location,
                sharedLocation = JsonSharedLocation.from(session.sharedLocation),
                feelings = session.feelings.value,
                notes = session.notes,
                media = session.media,
                visibility = session.visibility.value,
                lastModified = session.lastModified,
            )
    }
}
