/*
 * Defines every tooltip key the app knows and turns each one into its localized text. The tooltip
 * set classes and lists in this package hold these keys, and str() gives the string for a key; it
 * must run inside composition. Entries are grouped by screen: main tabs, calendar, explore,
 * statistics, workout runner and workout generator, forty-one in all.
 */
package com.solvoro.trainer.ui.tooltips

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.tooltip_calendar_add_results
import telmeto.shared.generated.resources.tooltip_calendar_calendar
import telmeto.shared.generated.resources.tooltip_calendar_schedule
import telmeto.shared.generated.resources.tooltip_explore_plans
import telmeto.shared.generated.resources.tooltip_explore_routines
import telmeto.shared.generated.resources.tooltip_explore_workout
import telmeto.shared.generated.resources.tooltip_generator
import telmeto.shared.generated.resources.tooltip_generator_duration
import telmeto.shared.generated.resources.tooltip_generator_difficulty
import telmeto.shared.generated.resources.tooltip_generator_exercise_categories
import telmeto.shared.generated.resources.tooltip_generator_exercise_count
import telmeto.shared.generated.resources.tooltip_generator_exercise_difficulty
import telmeto.shared.generated.resources.tooltip_generator_exercise_equipment
import telmeto.shared.generated.resources.tooltip_generator_exercise_filter
import telmeto.shared.generated.resources.tooltip_generator_exercise_muscles
import telmeto.shared.generated.resources.tooltip_generator_level
import telmeto.shared.generated.resources.tooltip_generator_preset
import telmeto.shared.generated.resources.tooltip_generator_rest
import telmeto.shared.generated.resources.tooltip_main_calendar_tab
import telmeto.shared.generated.resources.tooltip_main_explore_tab
import telmeto.shared.generated.resources.tooltip_main_profile_tab
import telmeto.shared.generated.resources.tooltip_main_social_tab
import telmeto.shared.generated.resources.tooltip_main_start_workout
import telmeto.shared.generated.resources.tooltip_main_statistics_tab
import telmeto.shared.generated.resources.tooltip_runner_content
import telmeto.shared.generated.resources.tooltip_runner_current_timer
import telmeto.shared.generated.resources.tooltip_runner_finish
import telmeto.shared.generated.resources.tooltip_runner_finish_superset
import telmeto.shared.generated.resources.tooltip_runner_next
import telmeto.shared.generated.resources.tooltip_runner_prev
import telmeto.shared.generated.resources.tooltip_runner_progress
import telmeto.shared.generated.resources.tooltip_runner_statistics
import telmeto.shared.generated.resources.tooltip_runner_superset_timer
import telmeto.shared.generated.resources.tooltip_runner_task_actions
import telmeto.shared.generated.resources.tooltip_runner_task_info
import telmeto.shared.generated.resources.tooltip_runner_task_requirements
import telmeto.shared.generated.resources.tooltip_runner_total
import telmeto.shared.generated.resources.tooltip_statistics_chart
import telmeto.shared.generated.resources.tooltip_statistics_period
import telmeto.shared.generated.resources.tooltip_statistics_results_list
import telmeto.shared.generated.resources.tooltip_statistics_summary

/**
 * Each entry added here also needs a branch in str(), because the when there has no else and must
 * stay exhaustive.
 */
enum class TrainerTooltip {
  /**
   * Main-screen keys; mainTooltips in TooltipSets uses every one of these except StatisticsPage.
   */
  CalendarPage,
  ExplorePage,
  StatisticsPage,
  SocialPage,
  ProfilePage,
  StartWorkout,

  /**
   * Calendar-tab keys, appended to mainTooltips to form calendarTooltips.
   */
  Calendar,
  Schedule,
  AddResults,

  /**
   * Explore-tab keys, appended to mainTooltips to form exploreTooltips.
   */
  Workouts,
  Routines,
  Plans,

  /**
   * Statistics-screen keys, listed in this same order by StatisticsTooltips.
   */
  TimePeriod,
  Summary,
  ResultsList,
  Charts,

  /**
   * Workout-runner keys; RunnerTooltips passes all thirteen, but in its own order, starting with
   * Statistics and then Finish. Statistics here is a runner key with its own string, separate from
   * the StatisticsPage tab key.
   */
  Finish,
  Statistics,
  TaskInfo,
  Prev,
  Next,
  CurrentTimer,
  SupersetTimer,
  Requirements,
  Content,
  TaskActions,
  FinishSuperset,
  Total,
  Progress,

  /**
   * Generator keys; GeneratorTooltips passes eleven of these twelve, leaving out
   * GeneratorExerciseMuscles.
   */
  Generator,
  GeneratorLevel,
  GeneratorDifficulty,
  GeneratorDuration,
  GeneratorRest,
  GeneratorPreset,
  GeneratorExerciseDifficulty,
  GeneratorExerciseCount,
  GeneratorExerciseMuscles,
  GeneratorExerciseCategories,
  GeneratorExerciseEquipment,
  GeneratorExerciseFilter,
  /**
   * The semicolon ends the entry list so that str() can be declared as a member below it.
   */
  ;

  @Composable
  fun str(): String {
    // The when is an expression over every entry with no else branch, so adding an entry without a
    // branch here stops the build instead of failing at runtime. Each branch picks a
    // StringResource from the generated Res.string object. Keys map one to one to resource names
    // under a screen prefix; for example, GeneratorRest gives tooltip_generator_rest.
    val res = when (this) {
      CalendarPage -> Res.string.tooltip_main_calendar_tab
      ExplorePage -> Res.string.tooltip_main_explore_tab
      StatisticsPage -> Res.string.tooltip_main_statistics_tab
      SocialPage -> Res.string.tooltip_main_social_tab
      ProfilePage -> Res.string.tooltip_main_profile_tab
      StartWorkout -> Res.string.tooltip_main_start_workout

      Calendar -> Res.string.tooltip_calendar_calendar
      Schedule -> Res.string.tooltip_calendar_schedule
      AddResults -> Res.string.tooltip_calendar_add_results

      Workouts -> Res.string.tooltip_explore_workout
      Routines -> Res.string.tooltip_explore_routines
      Plans -> Res.string.tooltip_explore_plans

      TimePeriod -> Res.string.tooltip_statistics_period
      Summary -> Res.string.tooltip_statistics_summary
      ResultsList -> Res.string.tooltip_statistics_results_list
      Charts -> Res.string.tooltip_statistics_chart

      Finish -> Res.string.tooltip_runner_finish
      // The runner's Statistics maps to tooltip_runner_statistics, not to the tab string used by
      // StatisticsPage, so the two keys can show different text.
      Statistics -> Res.string.tooltip_runner_statistics
      TaskInfo -> Res.string.tooltip_runner_task_info
      Prev -> Res.string.tooltip_runner_prev
      Next -> Res.string.tooltip_runner_next
      CurrentTimer -> Res.string.tooltip_runner_current_timer
      SupersetTimer -> Res.string.tooltip_runner_superset_timer
      Requirements -> Res.string.tooltip_runner_task_requirements
      Content -> Res.string.tooltip_runner_content
      TaskActions -> Res.string.tooltip_runner_task_actions
      FinishSuperset -> Res.string.tooltip_runner_finish_superset
      Total -> Res.string.tooltip_runner_total
      Progress -> Res.string.tooltip_runner_progress

      Generator -> Res.string.tooltip_generator
      GeneratorLevel -> Res.string.tooltip_generator_level
      GeneratorDifficulty -> Res.string.tooltip_generator_difficulty
      GeneratorDuration -> Res.string.tooltip_generator_duration
      GeneratorRest -> Res.string.tooltip_generator_rest
      GeneratorPreset -> Res.string.tooltip_generator_preset
      GeneratorExerciseDifficulty -> Res.string.tooltip_generator_exercise_difficulty
      GeneratorExerciseCount -> Res.string.tooltip_generator_exercise_count
      GeneratorExerciseMuscles -> Res.string.tooltip_generator_exercise_muscles
      GeneratorExerciseCategories -> Res.string.tooltip_generator_exercise_categories
      GeneratorExerciseEquipment -> Res.string.tooltip_generator_exercise_equipment
      GeneratorExerciseFilter -> Res.string.tooltip_generator_exercise_filter
    }
    // stringResource reads the localized text for the chosen resource from the Compose resources
    // library.
    return stringResource(res)
  }
}
