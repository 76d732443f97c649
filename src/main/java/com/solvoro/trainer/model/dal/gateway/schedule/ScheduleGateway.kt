/*
 * Reads and writes one user's schedule rows and turns them into ScheduleItem objects, handing each
 * query to trainerDb.scheduleQueries. Each read passes toScheduleItem as the row mapper. That
 * mapper turns epoch-millisecond columns into Instants, the numeric completed column into a
 * Boolean, and a null assigner or plan index into -1. The write methods do the reverse, field by
 * field. Every query runs inside synchronized(accessLock), so calls from several threads on this
 * gateway take turns on that lock.
 */
package com.solvoro.trainer.model.dal.gateway.schedule

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.DatedEntityGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.PlanReference
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IScheduleGateway
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime

class ScheduleGateway(
    trainerDb: TrainerDb,
    user: User,
) : DatedEntityGateway<ScheduleItem>(
    trainerDb = trainerDb,
    user = user,
), IScheduleGateway {

    override fun getSchedule(from: LocalDateTime, to: LocalDateTime): List<ScheduleItem> {
        // Both bounds become epoch milliseconds, the same unit that addSchedule stores in the
        // datetime column.
        val fromMillis = DateTimeUtils.millisOfLocalTz(from)
        val toMillis = DateTimeUtils.millisOfLocalTz(to)
        return synchronized(accessLock) { trainerDb.scheduleQueries
            .getSchedule(
                user.id,
                fromMillis,
                toMillis,
                this::toScheduleItem,
            ).executeAsList() }
    }

    /**
     * Receives one row's columns by position. Any read that passes it must return its columns in
     * this order.
     */
    private fun toScheduleItem(
        localId: Long,
        globalId: Long?,
        userId: Long,
        datetime: Long,
        assignerId: Long?,
        workoutId: Long,
        planId: Long?,
        indexInPlan: Long?,
        lat: Double?,
        lon: Double?,
        note: String?,
        completedInt: Long,
        lastModified: Long,
    ): ScheduleItem {
        // Only TrueValue (1) means completed; a stored 0, or any other number such as 2, reads as
        // false.
        val completed = completedInt == TrueValue
        val location: Location? = Location.fromLatLon(lat, lon)
        return ScheduleItem(
            id = Id(
                local = localId,
                global = globalId,
                userId = userId,
            ),
            datetime = Instant.fromEpochMilliseconds(datetime),
            // -1 marks a missing assigner / plan index
            assignerId = assignerId ?: -1L,
            workoutId = workoutId,
            plan = PlanReference(
                id = planId,
                indexInPlan = indexInPlan?.toInt() ?: -1,
            ),
            location = location,
            note = note,
            completed = completed,
            lastModified = Instant.fromEpochMilliseconds(lastModified),
        )
    }

    /**
     * When no row matches the given id for the current user, this returns
     * ScheduleItem.nonExistent() rather than null. Callers must therefore check for that item, not
     * for null.
     */
    override fun getSchedule(id: Long): ScheduleItem {
        return synchronized(accessLock) {
            trainerDb.scheduleQueries
                .getScheduleById(
                    id,
                    user.id,
                    ::toScheduleItem,
                ).executeAsOneOrNull() ?: ScheduleItem.nonExistent()
        }
    }

    /**
     * Returns every schedule row owned by the current user, with no date filter.
     */
    override fun allSchedule(): List<ScheduleItem> {
        return synchronized(accessLock) { trainerDb.scheduleQueries
            .allSchedule(
                user.id,
                ::toScheduleItem,
            ).executeAsList() }
    }

    override fun deleteSchedule(id: Long) {
        synchronized(accessLock) { trainerDb.scheduleQueries.deleteSchedule(id, user.id) }
    }

    /**
     * The row is written under user.id, not scheduleItem.id.userId, and id.local is not passed. An
     * absent assigner or plan index goes back as -1, so reading it again gives -1 instead of null.
     */
    override fun addSchedule(scheduleItem: ScheduleItem) {
        synchronized(accessLock) { trainerDb.scheduleQueries.addSchedule(
            scheduleItem.id.global,
            user.id,
            scheduleItem.datetime.toEpochMilliseconds(),
            scheduleItem.assignerId,
            scheduleItem.workoutId,
            scheduleItem.plan.id,
            scheduleItem.plan.indexInPlan.toLong(),
            scheduleItem.location?.lat,
            scheduleItem.location?.lon,
            scheduleItem.note,
            if (scheduleItem.completed) TrueValue else FalseValue,
            scheduleItem.lastModified.toEpochMilliseconds(),
        ) }
    }

    /**
     * Uses the same column mapping as addSchedule, with id.local added as the final argument.
     */
    override fun updateScheduleItem(scheduleItem: ScheduleItem) {
        synchronized(accessLock) { trainerDb.scheduleQueries.updateSchedule(
            scheduleItem.id.global,
            user.id,
            scheduleItem.datetime.toEpochMilliseconds(),
            scheduleItem.assignerId,
            scheduleItem.workoutId,
            scheduleItem.plan.id,
            scheduleItem.plan.indexInPlan.toLong(),
            scheduleItem.location?.lat,
            scheduleItem.location?.lon,
            scheduleItem.note,
            if (scheduleItem.completed) TrueValue else FalseValue,
            scheduleItem.lastModified.toEpochMilliseconds(),
            scheduleItem.id.local,
        ) }
    }

    override fun getPlanSchedule(planId: Long): List<ScheduleItem> {
        return synchronized(accessLock) {
            trainerDb.scheduleQueries
                .getPlanSchedule(user.id, planId, ::toScheduleItem)
                .executeAsList()
        }
    }

    /**
     * Only the current user's rows for this plan are targeted, because user.id is passed along
     * with planId.
     */
    override fun clearPlanSchedule(planId: Long) {
        synchronized(accessLock) { trainerDb.scheduleQueries.clearPlanSchedule(user.id, planId) }
    }

    /**
     * Uses the given userId, not the gateway's user, so it can act on another account's rows.
     */
    override fun clearUserData(userId: Long) {
        synchronized(accessLock) { trainerDb.scheduleQueries.clearUserSchedule(userId) }
    }

    /**
     * The target user is passed before the source: userIdTo first, then userIdFrom.
     */
    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) { trainerDb.scheduleQueries.changeScheduleUser(
            userIdTo,
            userIdFrom,
        ) }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.scheduleQueries.unlinkUserSchedule(userId)
        }
    }
    companion object {
        // Boolean encoding of the "completed" column
        const val FalseValue = 0L
        /**
         * Reads compare against this value only, so changing it would make rows already stored as
         * 1 read as not completed.
         */
        const val TrueValue = 1L
    }
}
