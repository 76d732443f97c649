/*
 * Turns a lazy-list index into a key by looking up the item and passing both the index and the
 * item to key.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.model.workout.plan.ScheduledDay

class ItemKeyFunction(
private val key: (index: Int, item: ScheduledDay) -> Any, private val items: List<ScheduledDay>
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key(index, items[index])
  }
}
