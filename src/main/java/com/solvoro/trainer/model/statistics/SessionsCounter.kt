/*
 * Collects distinct session ids in sets keyed by exercise, routine or workout id, so adding the
 * same session twice under one key counts it once.
 */
package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.entities.ElementType

class SessionsCounter {
    val exerciseSessions = mutableMapOf<Long, MutableSet<Long>>()
    val routineSessions = mutableMapOf<Long, MutableSet<Long>>()
    val workouts = mutableMapOf<Long, MutableSet<Long>>()

    fun addResult(elementId: Long, type: ElementType, sessionId: Long) {
        // Every type other than ElementType.Exercise is filed under routineSessions; an unseen id
        // first gets an empty set from getSessions.
        if (type == ElementType.Exercise) exerciseSessions.getSessions(elementId).add(sessionId)
        else routineSessions.getSessions(elementId).add(sessionId)
    }
    fun addSession(sessionId: Long, workoutId: Long) {
        workouts.getSessions(workoutId).add(sessionId)
    }
}

// Returns the session set stored under the id, creating and storing an empty one if missing.
fun MutableMap<Long, MutableSet<Long>>.getSessions(id: Long): MutableSet<Long> =
    this[id] ?: mutableSetOf<Long>().also { this[id] = it }
