/*
 * Stores schedule items. It can list them, add one, fetch one by id or a datetime range, list or
 * clear one plan's items, and delete or update a single item.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.ScheduleItem
import kotlinx.datetime.LocalDateTime

interface IScheduleGateway : ITableGateway {
    fun allSchedule(): List<ScheduleItem>
    fun addSchedule(scheduleItem: ScheduleItem)
    /**
     * Returns null when no item has this id.
     */
    fun getSchedule(id: Long): ScheduleItem?
    fun getSchedule(from: LocalDateTime, to: LocalDateTime): List<ScheduleItem>
    fun getPlanSchedule(planId: Long): List<ScheduleItem>
    fun deleteSchedule(id: Long)
    fun clearPlanSchedule(planId: Long)
    fun updateScheduleItem(scheduleItem: ScheduleItem)
}
