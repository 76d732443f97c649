/*
 * Declares callbacks for a schedule item's delete, reschedule and add-to-GTask actions.
 */
package com.solvoro.trainer.ui.workout.elements

interface ScheduleItemListener{
    fun onDelete()
    fun onReSchedule()
    fun onAddToGTask()
}
