/*
 * Converts a Note to and from a flat serializable form: from copies the Note's id parts, datetime,
 * content and lastModified into fields, and convert rebuilds a Note, making its Id from globalId
 * and userId.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Note
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent on decode, globalId becomes null, userId -1 and lastModified
 * DateTimeUtils.epochUtc(); datetime and content must be present.
 */
@Serializable
data class JsonNote(
    @SerialName("global_id")
    val globalId: Long? = null,
    @SerialName("user_id")
    val userId: Long = -1,
    val datetime: Instant,
    val content: String,
    @SerialName("last_modified")
    val lastModified: Instant = DateTimeUtils.epochUtc()
) {
    companion object {
        fun from(note: Note) = JsonNote(
            note.id.global,
            note.id.userId,
            note.datetime,
            note.content,
            note.lastModified
        )
    }

    fun convert() = Note(
        Id(global = globalId, userId = userId),
        datetime, content, lastModified
    )
}
