/*
 * Implements ScheduleItemListener for one schedule item and its workout by delegating to
 * CalendarViewModel. Rescheduling and deleting both only request a schedule refresh, while adding
 * to GTask exports the stored item and workout.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.workout.elements.ScheduleItemListener

class ScheduledItemsListener internal constructor(
   internal val model: CalendarViewModel,
   internal val item: ScheduleItem,
   internal val workout: Workout
) : ScheduleItemListener {

   override fun onReSchedule() {
      model.updateScheduleAsync()
   }

   override fun onDelete() {
      model.updateScheduleAsync()
   }

   override fun onAddToGTask() {
      model.exportScheduleToGTasks(item, workout)
   }
}
