/*
 * Statistics screen tooltip set, passing its four keys as one list.
 */
package com.solvoro.trainer.ui.tooltips

class StatisticsTooltips : TrainerTooltips(
  listOf(
    TrainerTooltip.TimePeriod,
    TrainerTooltip.Summary,
    TrainerTooltip.ResultsList,
    TrainerTooltip.Charts,
  )
)
