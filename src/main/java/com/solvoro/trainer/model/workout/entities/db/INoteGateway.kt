/*
 * Stores notes, with add, import, update and delete, and listing of all notes, one user's notes,
 * one date's notes or a date range's notes.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.Note
import kotlinx.datetime.LocalDate

interface INoteGateway : ITableGateway {
    fun add(note: Note)
    fun import(note: Note)
    fun update(note: Note)
    fun delete(note: Note)
    fun getNotes(): List<Note>
    fun getNotes(userId: Long): List<Note>
    fun getNotes(from: LocalDate, to: LocalDate): List<Note>
    fun getNotes(date: LocalDate): List<Note>
}
