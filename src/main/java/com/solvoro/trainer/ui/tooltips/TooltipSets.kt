/*
 * Shared tooltip key lists for the main screen tabs, used by MainTooltips.
 */
package com.solvoro.trainer.ui.tooltips

val mainTooltips: List<TrainerTooltip> = listOf(
  TrainerTooltip.CalendarPage,
  TrainerTooltip.ExplorePage,
  TrainerTooltip.SocialPage,
  TrainerTooltip.ProfilePage,
  TrainerTooltip.StartWorkout
)

/**
 * Five main keys plus three calendar keys, eight in all.
 */
val calendarTooltips: List<TrainerTooltip> = mainTooltips + listOf(
  TrainerTooltip.Calendar,
  TrainerTooltip.Schedule,
  TrainerTooltip.AddResults,
)

/**
 * The same five main keys plus three explore keys, so both lists start with the same five entries.
 */
val exploreTooltips: List<TrainerTooltip> = mainTooltips + listOf(
  TrainerTooltip.Workouts,
  TrainerTooltip.Routines,
  TrainerTooltip.Plans,
)
