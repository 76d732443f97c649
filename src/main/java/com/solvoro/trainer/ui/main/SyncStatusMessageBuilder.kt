/*
 * Turns sync outcomes into localized status text. buildMessage checks the runtime type of whatever
 * event it gets. A batch goes through buildMultipleEventsMessage, which renders each selected
 * result with buildSingleEventMessage. That method joins three lookups: resultStr maps the sync
 * result type, elementType maps the entity type, and elementName takes a name or a formatted date
 * from the attached entity. Resource text comes from the suspending Compose resources getString,
 * so every builder that reads resources must run in a coroutine.
 */
package com.solvoro.trainer.ui.main

import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.DatedItem
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventHandlingResult
import com.solvoro.trainer.model.workout.entities.sync.SyncEventResults
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.access_rights
import telmeto.shared.generated.resources.element_not_synced
import telmeto.shared.generated.resources.element_synced
import telmeto.shared.generated.resources.exercise
import telmeto.shared.generated.resources.file
import telmeto.shared.generated.resources.notes
import telmeto.shared.generated.resources.result_blocked
import telmeto.shared.generated.resources.result_created
import telmeto.shared.generated.resources.result_deleted
import telmeto.shared.generated.resources.result_not_changed
import telmeto.shared.generated.resources.result_rejected_as_stale
import telmeto.shared.generated.resources.result_updated
import telmeto.shared.generated.resources.routine
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.workout
import telmeto.shared.generated.resources.workout_plan
import telmeto.shared.generated.resources.workout_schedule
import telmeto.shared.generated.resources.workout_session

object SyncStatusMessageBuilder {

    /**
     * Takes Any so that sync results, a string resource or literal text all pass through one path.
     * A type it does not recognize yields an empty string, not an error.
     */
    suspend fun buildMessage(event: Any): String {
        return when (event) {
            is SyncEventHandlingResult -> buildSingleEventMessage(event)
            is SyncEventResults -> buildMultipleEventsMessage(event)
            is StringResource -> getString(event)
            is String -> event
            else -> ""
        }
    }

    suspend fun buildMultipleEventsMessage(syncResults: SyncEventResults): String {
        return buildString {
            // Only the results returned by failed() are rendered. Each is followed by a newline,
            // so a non-empty message ends with a line break, and an empty failure list yields an
            // empty string.
            syncResults.failed().forEach {
                append(buildSingleEventMessage(it))
                append("\n")
            }
        }
    }


    suspend fun buildSingleEventMessage(syncResult: SyncEventHandlingResult): String {
        val resultText = resultStr(syncResult)
        val elementTypeText = elementType(syncResult)
        val elementName = elementName(syncResult)
        // For example, result text "updated", type "Workout" and name "Leg day" give "(updated):\n
        // Workout Leg day". The handled flag then chooses which prefix goes in front.
        val suffix = "($resultText):\n $elementTypeText $elementName"
        return if (syncResult.handled) {
            "${getString(Res.string.element_synced)} $suffix"
        } else {
            "${getString(Res.string.element_not_synced)} $suffix"
        }
    }

    /**
     * The when has no else branch and is used as an expression, so it must cover every
     * SyncResultType; adding a result type makes this fail to compile until it is mapped.
     */
    suspend fun resultStr(syncResult: SyncEventHandlingResult): String {
        val r = syncResult.syncResultType
        return when (r) {
            SyncResultType.Deleted -> getString(Res.string.result_deleted)
            SyncResultType.RejectedAsStale -> getString(Res.string.result_rejected_as_stale)
            SyncResultType.Created -> getString(Res.string.result_created)
            SyncResultType.Updated -> getString(Res.string.result_updated)
            SyncResultType.NotChanged -> getString(Res.string.result_not_changed)
            SyncResultType.Blocked -> getString(Res.string.result_blocked)
        }
    }

    private suspend fun elementType(syncResult: SyncEventHandlingResult): String {
        return when (syncResult.entityType) {
            EntityType.Exercise -> getString(Res.string.exercise)
            EntityType.Routine -> getString(Res.string.routine)
            EntityType.Workout -> getString(Res.string.workout)
            EntityType.Plan -> getString(Res.string.workout_plan)
            EntityType.WorkoutSession -> getString(Res.string.workout_session)
            EntityType.Note -> getString(Res.string.notes)
            EntityType.Schedule -> getString(Res.string.workout_schedule)
            EntityType.Access -> getString(Res.string.access_rights)
            EntityType.File -> getString(Res.string.file)
            EntityType.UserProfile -> getString(Res.string.title_user_profile)
            EntityType.ModerationReport,
                EntityType.SocialEdge,
                EntityType.SocialRequest,
                EntityType.Post,
                EntityType.WorkoutSpot -> throw NotImplementedError()
        }
    }

    /**
     * Not suspending, since no resource is read. An ElementInfo wins over DatedItem and yields its
     * name value; a DatedItem yields its datetime converted to local time and shortened. A missing
     * or other entity gives an empty string, so the message then ends with the type word and a
     * space.
     */
    private fun elementName(syncResult: SyncEventHandlingResult): String {
        val e = syncResult.entity ?: return ""
        return when (e) {
            is ElementInfo -> e.name.value
            is DatedItem -> DateTimeUtils.shortStr(DateTimeUtils.toLocalDt(e.datetime))
            else -> ""
        }
    }
}
