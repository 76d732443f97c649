/*
 * Returns null for every index, but the items lookup still throws for an index outside the list.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.model.workout.plan.ScheduledDay

class ItemContentTypeFunction(private val items: List<ScheduledDay>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // Items have no content type
    items[index]
    return null
  }
}
