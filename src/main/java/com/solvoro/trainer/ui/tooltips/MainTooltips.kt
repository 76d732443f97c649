/*
 * Main-screen tooltip set whose active keys follow the tab held in the mutable tabType.
 */
package com.solvoro.trainer.ui.tooltips

import com.solvoro.trainer.ui.main.MainTab

class MainTooltips(
  var tabType: Any,
) : TrainerTooltips(
  (calendarTooltips + exploreTooltips).distinct()
) {
  override fun currentEntries(): List<TrainerTooltip> {
    // Reassigning tabType changes what the next call returns; any tab other than Calendar or
    // Explore gives an empty list.
    return when (tabType) {
      is MainTab.Calendar -> calendarTooltips
      is MainTab.Explore -> exploreTooltips
      else -> emptyList()
    }
  }
}
