/*
 * A dated note whose equality and hash use only its datetime and content, ignoring id and
 * lastModified.
 */
package com.solvoro.trainer.model.workout.entities

import kotlin.time.Instant

//not serializable
class Note (id: Id, datetime: Instant, val content: String, lastModified: Instant) :
    DatedItem(id, datetime, lastModified) {

    override fun equals(other: Any?) = if(other is Note) datetime == other.datetime && content == other.content else false

    override fun hashCode() = datetime.hashCode() * 31 + content.hashCode()
}
