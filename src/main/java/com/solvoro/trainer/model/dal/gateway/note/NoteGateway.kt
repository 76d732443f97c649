/*
 * Stores, reads, changes and deletes a user's notes through trainerDbQueries. Instant values are
 * written as epoch milliseconds, and toNote turns result rows back into Note objects. Every
 * database call runs inside synchronized(accessLock). Because JVM monitors are reentrant, import
 * can hold the lock while calling exists and add, which take it again. Date queries cover whole
 * days, from the start of the first date to the end of the last.
 */
package com.solvoro.trainer.model.dal.gateway.note

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.DatedEntityGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Note
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.INoteGateway
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

class NoteGateway(
    trainerDb: TrainerDb,
    user: User): DatedEntityGateway<Note>(trainerDb, user), INoteGateway {

    private fun exists(note: Note): Boolean {
        synchronized(accessLock) {
            // a note with the same content within one second (in ms) of the given time counts as existing
            val deviceTimePlusMinusSec = 1000
            val notes = trainerDb.trainerDbQueries.getNotesForDateRange(
                user.id,
                note.datetime.toEpochMilliseconds() - deviceTimePlusMinusSec,
                note.datetime.toEpochMilliseconds() + deviceTimePlusMinusSec, this::toNote)
                .executeAsList()
            // Only equal content counts among the time-window candidates. Ids and lastModified are
            // ignored, so the same text one second later still counts as a duplicate.
            val index = notes.indexOfFirst { o: Note ->
                o.content == note.content
            }
            return index >= 0
        }
    }

    override fun add(note: Note) {
        synchronized(accessLock) {
            // The row is stored under this gateway's user.id, not note.id.userId.
            trainerDb.trainerDbQueries.addNote(
                note.id.global,
                user.id, note.datetime.toEpochMilliseconds(),
                note.content,
                note.lastModified.toEpochMilliseconds())
        }
    }

    override fun delete(note: Note) {
        synchronized(accessLock) {
            // The row is matched by its local id together with this gateway's user id.
            trainerDb.trainerDbQueries.deleteNote(note.id.local, user.id)
        }
    }

    override fun update(note: Note) {
        synchronized(accessLock) {
            // Here note.id.userId is written instead of the gateway's user, and the local id goes
            // last.
            trainerDb.trainerDbQueries.updateNote(
                note.id.global,
                note.id.userId,
                note.datetime.toEpochMilliseconds(),
                note.content,
                note.lastModified.toEpochMilliseconds(),
                note.id.local
            )
        }
    }

    /**
     * Defaults to the user this gateway was created for.
     */
    override fun getNotes(): List<Note> =
        getNotes(user.id)

    override fun getNotes(userId: Long): List<Note> {
        synchronized(accessLock) {
            return trainerDb.trainerDbQueries.getNotes(userId, ::toNote).executeAsList()
        }
    }

    /**
     * A single day is the range from that date to the same date.
     */
    override fun getNotes(date: LocalDate): List<Note> {
        return getNotes(date, date)
    }

    override fun getNotes(from: LocalDate, to: LocalDate): List<Note> {
        synchronized(accessLock) {
            // The range includes both end days, so a two-date range covers the beginning of from
            // through the end of to.
            val dateFrom = serializeDateTime(DateTimeUtils.getDayBeginning(from))
            val dateTo = serializeDateTime(DateTimeUtils.getDayEnd(to))
            return trainerDb.trainerDbQueries.getNotesForDateRange(user.id, dateFrom, dateTo, ::toNote).executeAsList()
        }
    }

    /**
     * Parameters follow the query's column order, and both timestamps are read back as epoch
     * milliseconds.
     */
    private fun toNote(
        id: Long,
        globalId: Long?,
        userId: Long,
        datetime: Long,
        content: String,
        lastModified: Long
    ): Note {
        return Note(
            Id(id, globalId, userId),
            Instant.fromEpochMilliseconds(datetime),
            content,
            Instant.fromEpochMilliseconds(lastModified))
    }

    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainerDbQueries.clearUserNotes(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The target user comes first and the source user second.
            trainerDb.trainerDbQueries.changeNotesUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainerDbQueries.unlinkUserNotes(userId)
        }
    }

    override fun import(note: Note) {
        // Holding the lock across exists and add keeps the check and the insert together, so no
        // other locked call can add the same note in between.
        synchronized(accessLock) {
            if (!exists(note)) {
                add(note)
            }
        }
    }
}
