/*
 * Represents a workout scheduled for a user at a given moment. It links the workout, the plan it
 * came from and the user who assigned it, with an optional location and note and a mutable
 * completed flag.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

/**
 * User scheduled workout.
 *
 * @property assignerId Id of the user who assigned the schedule.
 */
class ScheduleItem(
    id: Id,
    datetime: Instant,
    val assignerId: Long,
    val workoutId: Long,
    val plan: PlanReference,
    val location: Location?,
    val note: String?,
    var completed: Boolean = false,
    lastModified: Instant = DateTimeUtils.nowUtc(),
) : DatedItem(id, datetime, lastModified) {

    /**
     * Uses -1 as the assigner and an empty plan reference when only the user, date and workout are
     * known.
     */
    constructor(userId: Long, date: LocalDate, workoutId: Long) : this(
        Id(userId = userId),
        date,
        -1,
        workoutId,
        PlanReference.emptyRef()
    )

    /**
     * Pins a date-only schedule to the instant of the day's middle from DateTimeUtils, so every
     * LocalDate constructor stores a full Instant.
     */
    constructor(
        itemId: Id,
        date: LocalDate,
        assignerId: Long,
        workoutId: Long,
        plan: PlanReference,
        location: Location? = null,
        note: String? = null,
        completed: Boolean = false,
        lastModified: Instant = DateTimeUtils.nowUtc(),
    ) : this(
        itemId,
        DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(date)),
        assignerId,
        workoutId,
        plan,
        location,
        note,
        completed,
        lastModified
    )

    constructor(id: Id, datetime: Instant, workoutId: Long) :
            this(id, datetime, -1, workoutId, PlanReference.emptyRef(), null, null, false)

    companion object {
        // Placeholder item with a non-existent id, epoch time and -1 for both ids.
        fun nonExistent() = ScheduleItem(
            id = Id.nonExistent(),
            datetime = DateTimeUtils.epochUtc(),
            assignerId = -1,
            workoutId = -1,
            plan = PlanReference.emptyRef(),
            location = null,
            note = null,
        )
    }
}
