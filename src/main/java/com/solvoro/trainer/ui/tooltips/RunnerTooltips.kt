/*
 * Tooltip set for the workout runner, passing all thirteen runner keys to TrainerTooltips in this
 * order.
 */
package com.solvoro.trainer.ui.tooltips

class RunnerTooltips : TrainerTooltips(
  TrainerTooltip.Statistics,
  TrainerTooltip.Finish,
  TrainerTooltip.TaskInfo,
  TrainerTooltip.Prev,
  TrainerTooltip.Next,
  TrainerTooltip.CurrentTimer,
  TrainerTooltip.SupersetTimer,
  TrainerTooltip.Requirements,
  TrainerTooltip.Content,
  TrainerTooltip.TaskActions,
  TrainerTooltip.FinishSuperset,
  TrainerTooltip.Total,
  TrainerTooltip.Progress,
)
