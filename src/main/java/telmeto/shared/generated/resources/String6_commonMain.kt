/*
 * Declares one hundred localized string handles and exposes each one as a Res.string extension
 * property. A private holder object stores each handle behind a lazy delegate. Reading
 * Res.string.x runs the extension getter, which reads the matching holder property, and that
 * property's lazy delegate calls the private init_ function once to build a StringResource. Each
 * StringResource lists two ResourceItems: one qualified for the ru language and one with no
 * qualifiers. Each item names a .cvr file plus an offset and a size inside it. The collect
 * function reads every extension in turn and fills a caller's map by name, which forces all one
 * hundred handles to be built.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Private holder for the one hundred handles of this group. The Kotlin object is created the first
 * time any member is read, but creating it only sets up the lazy delegates, so no StringResource
 * exists until its own property is read. Adding a string here takes four matching pieces: a
 * property, an extension getter, an init function and a map.put line in the collect function.
 * Leaving out the put keeps the handle usable through Res.string but absent from the collected
 * map.
 */
private object CommonMainString6 {
  /**
   * The delegate uses Kotlin's default synchronized lazy mode, so init_time_unit runs at most once
   * even when two threads read this property first at the same moment. Every later read returns
   * that same StringResource instance. If the initializer threw, the lazy value would stay
   * uninitialised and the next read would call it again. Because the init functions are private to
   * this file and called only from these delegates, no second instance of a handle is ever built
   * here.
   */
  public val time_unit: StringResource by 
      lazy { init_time_unit() }

  /**
   * Each property is independent. Reading timer_mode builds only its own handle, and
   * timer_mode_count_down and timer_mode_count_up stay unbuilt until they are read on their own or
   * until the collect function reads every property.
   */
  public val timer_mode: StringResource by 
      lazy { init_timer_mode() }

  public val timer_mode_count_down: StringResource by 
      lazy { init_timer_mode_count_down() }

  public val timer_mode_count_up: StringResource by 
      lazy { init_timer_mode_count_up() }

  public val timers: StringResource by 
      lazy { init_timers() }

  public val title_activity_edit_day_results: StringResource by 
      lazy { init_title_activity_edit_day_results() }

  public val title_activity_images: StringResource by 
      lazy { init_title_activity_images() }

  public val title_activity_measurements: StringResource by 
      lazy { init_title_activity_measurements() }

  public val title_activity_training_manager: StringResource by 
      lazy { init_title_activity_training_manager() }

  public val title_activity_workout_plan: StringResource by 
      lazy { init_title_activity_workout_plan() }

  public val title_calendar: StringResource by 
      lazy { init_title_calendar() }

  public val title_email_verification: StringResource by 
      lazy { init_title_email_verification() }

  public val title_exercise_create_activity: StringResource by 
      lazy { init_title_exercise_create_activity() }

  public val title_exercise_edit_activity: StringResource by 
      lazy { init_title_exercise_edit_activity() }

  public val title_routine_create_activity: StringResource by 
      lazy { init_title_routine_create_activity() }

  public val title_sign_in: StringResource by 
      lazy { init_title_sign_in() }

  public val title_sign_up: StringResource by 
      lazy { init_title_sign_up() }

  public val title_social_tab: StringResource by 
      lazy { init_title_social_tab() }

  public val title_statistics: StringResource by 
      lazy { init_title_statistics() }

  public val title_user_profile: StringResource by 
      lazy { init_title_user_profile() }

  public val title_workout_create_activity: StringResource by 
      lazy { init_title_workout_create_activity() }

  public val today: StringResource by 
      lazy { init_today() }

  public val tooltip_calendar_add_results: StringResource by 
      lazy { init_tooltip_calendar_add_results() }

  public val tooltip_calendar_calendar: StringResource by 
      lazy { init_tooltip_calendar_calendar() }

  public val tooltip_calendar_schedule: StringResource by 
      lazy { init_tooltip_calendar_schedule() }

  public val tooltip_explore_plans: StringResource by 
      lazy { init_tooltip_explore_plans() }

  public val tooltip_explore_routines: StringResource by 
      lazy { init_tooltip_explore_routines() }

  public val tooltip_explore_workout: StringResource by 
      lazy { init_tooltip_explore_workout() }

  /**
   * Declared here between tooltip_explore_workout and tooltip_generator_difficulty, yet its value
   * lies after tooltip_generator_rest in both .cvr files, as init_tooltip_generator shows. The
   * order of the holder's properties has no bearing on where values are stored.
   */
  public val tooltip_generator: StringResource by 
      lazy { init_tooltip_generator() }

  public val tooltip_generator_difficulty: StringResource by 
      lazy { init_tooltip_generator_difficulty() }

  public val tooltip_generator_duration: StringResource by 
      lazy { init_tooltip_generator_duration() }

  public val tooltip_generator_exercise_categories: StringResource by 
      lazy { init_tooltip_generator_exercise_categories() }

  public val tooltip_generator_exercise_count: StringResource by 
      lazy { init_tooltip_generator_exercise_count() }

  public val tooltip_generator_exercise_difficulty: StringResource by 
      lazy { init_tooltip_generator_exercise_difficulty() }

  public val tooltip_generator_exercise_equipment: StringResource by 
      lazy { init_tooltip_generator_exercise_equipment() }

  public val tooltip_generator_exercise_filter: StringResource by 
      lazy { init_tooltip_generator_exercise_filter() }

  public val tooltip_generator_exercise_muscles: StringResource by 
      lazy { init_tooltip_generator_exercise_muscles() }

  public val tooltip_generator_level: StringResource by 
      lazy { init_tooltip_generator_level() }

  public val tooltip_generator_preset: StringResource by 
      lazy { init_tooltip_generator_preset() }

  public val tooltip_generator_rest: StringResource by 
      lazy { init_tooltip_generator_rest() }

  public val tooltip_main_calendar_tab: StringResource by 
      lazy { init_tooltip_main_calendar_tab() }

  public val tooltip_main_explore_tab: StringResource by 
      lazy { init_tooltip_main_explore_tab() }

  public val tooltip_main_profile_tab: StringResource by 
      lazy { init_tooltip_main_profile_tab() }

  public val tooltip_main_social_tab: StringResource by 
      lazy { init_tooltip_main_social_tab() }

  public val tooltip_main_start_workout: StringResource by 
      lazy { init_tooltip_main_start_workout() }

  public val tooltip_main_statistics_tab: StringResource by 
      lazy { init_tooltip_main_statistics_tab() }

  public val tooltip_runner_content: StringResource by 
      lazy { init_tooltip_runner_content() }

  public val tooltip_runner_current_timer: StringResource by 
      lazy { init_tooltip_runner_current_timer() }

  public val tooltip_runner_finish: StringResource by 
      lazy { init_tooltip_runner_finish() }

  public val tooltip_runner_finish_superset: StringResource by 
      lazy { init_tooltip_runner_finish_superset() }

  public val tooltip_runner_next: StringResource by 
      lazy { init_tooltip_runner_next() }

  public val tooltip_runner_prev: StringResource by 
      lazy { init_tooltip_runner_prev() }

  public val tooltip_runner_progress: StringResource by 
      lazy { init_tooltip_runner_progress() }

  public val tooltip_runner_statistics: StringResource by 
      lazy { init_tooltip_runner_statistics() }

  public val tooltip_runner_superset_timer: StringResource by 
      lazy { init_tooltip_runner_superset_timer() }

  public val tooltip_runner_task_actions: StringResource by 
      lazy { init_tooltip_runner_task_actions() }

  public val tooltip_runner_task_info: StringResource by 
      lazy { init_tooltip_runner_task_info() }

  public val tooltip_runner_task_requirements: StringResource by 
      lazy { init_tooltip_runner_task_requirements() }

  public val tooltip_runner_task_swipe: StringResource by 
      lazy { init_tooltip_runner_task_swipe() }

  public val tooltip_runner_total: StringResource by 
      lazy { init_tooltip_runner_total() }

  public val tooltip_runner_workout_timer: StringResource by 
      lazy { init_tooltip_runner_workout_timer() }

  public val tooltip_statistics_chart: StringResource by 
      lazy { init_tooltip_statistics_chart() }

  public val tooltip_statistics_period: StringResource by 
      lazy { init_tooltip_statistics_period() }

  public val tooltip_statistics_results_list: StringResource by 
      lazy { init_tooltip_statistics_results_list() }

  public val tooltip_statistics_summary: StringResource by 
      lazy { init_tooltip_statistics_summary() }

  public val top_exercises: StringResource by 
      lazy { init_top_exercises() }

  public val top_workouts: StringResource by 
      lazy { init_top_workouts() }

  public val total: StringResource by 
      lazy { init_total() }

  public val total_reps: StringResource by 
      lazy { init_total_reps() }

  public val total_sets: StringResource by 
      lazy { init_total_sets() }

  public val total_time: StringResource by 
      lazy { init_total_time() }

  public val training: StringResource by 
      lazy { init_training() }

  public val training_manager: StringResource by 
      lazy { init_training_manager() }

  public val trainings: StringResource by 
      lazy { init_trainings() }

  public val trend: StringResource by 
      lazy { init_trend() }

  public val true_ai: StringResource by 
      lazy { init_true_ai() }

  public val true_ai_beta: StringResource by 
      lazy { init_true_ai_beta() }

  public val true_trainer_account: StringResource by 
      lazy { init_true_trainer_account() }

  public val try_again: StringResource by 
      lazy { init_try_again() }

  public val tt_username: StringResource by 
      lazy { init_tt_username() }

  public val tuesday: StringResource by 
      lazy { init_tuesday() }

  public val ui_settings: StringResource by 
      lazy { init_ui_settings() }

  public val undo: StringResource by 
      lazy { init_undo() }

  public val update: StringResource by 
      lazy { init_update() }

  public val user_data_impersonate_add: StringResource by 
      lazy { init_user_data_impersonate_add() }

  public val user_data_impersonate_ask: StringResource by 
      lazy { init_user_data_impersonate_ask() }

  public val user_data_impersonate_title: StringResource by 
      lazy { init_user_data_impersonate_title() }

  public val user_feed_empty_message: StringResource by 
      lazy { init_user_feed_empty_message() }

  public val user_name: StringResource by 
      lazy { init_user_name() }

  public val username_constraints: StringResource by 
      lazy { init_username_constraints() }

  public val value_not_set: StringResource by 
      lazy { init_value_not_set() }

  public val value_title: StringResource by 
      lazy { init_value_title() }

  public val values: StringResource by 
      lazy { init_values() }

  public val voice_language: StringResource by 
      lazy { init_voice_language() }

  public val voice_notification: StringResource by 
      lazy { init_voice_notification() }

  public val warm_up: StringResource by 
      lazy { init_warm_up() }

  public val warn_changes_will_be_lost: StringResource by 
      lazy { init_warn_changes_will_be_lost() }

  public val wednesday: StringResource by 
      lazy { init_wednesday() }

  public val week: StringResource by 
      lazy { init_week() }

  /**
   * Last of the one hundred properties. The collect function also has one hundred puts, one per
   * property, in this same order, so each block can be checked against the other line by line.
   */
  public val weight_prefix: StringResource by 
      lazy { init_weight_prefix() }
}

/**
 * The opt-in annotation means every caller must itself opt in to InternalResourceApi before
 * calling this. The function only adds entries and never clears the map, so entries already put by
 * other collectors stay. A key already present is replaced by this file's handle, as
 * MutableMap.put does. Each put reads a Res.string extension, so one call forces all one hundred
 * lazy handles of this group to be built. A map that starts empty ends with exactly one hundred
 * entries, since the keys below are distinct.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Each key string is written out by hand and must equal both the property name and the second
  // StringResource argument of the matching init function; for this line, that is time_unit here
  // and in init_time_unit. A mismatch would still compile but would file the handle under a name
  // other than its own key, and a lookup by the real key would miss it.
  map.put("time_unit", Res.string.time_unit)
  map.put("timer_mode", Res.string.timer_mode)
  map.put("timer_mode_count_down", Res.string.timer_mode_count_down)
  map.put("timer_mode_count_up", Res.string.timer_mode_count_up)
  map.put("timers", Res.string.timers)
  map.put("title_activity_edit_day_results", Res.string.title_activity_edit_day_results)
  map.put("title_activity_images", Res.string.title_activity_images)
  map.put("title_activity_measurements", Res.string.title_activity_measurements)
  map.put("title_activity_training_manager", Res.string.title_activity_training_manager)
  map.put("title_activity_workout_plan", Res.string.title_activity_workout_plan)
  map.put("title_calendar", Res.string.title_calendar)
  map.put("title_email_verification", Res.string.title_email_verification)
  map.put("title_exercise_create_activity", Res.string.title_exercise_create_activity)
  map.put("title_exercise_edit_activity", Res.string.title_exercise_edit_activity)
  map.put("title_routine_create_activity", Res.string.title_routine_create_activity)
  map.put("title_sign_in", Res.string.title_sign_in)
  map.put("title_sign_up", Res.string.title_sign_up)
  map.put("title_social_tab", Res.string.title_social_tab)
  map.put("title_statistics", Res.string.title_statistics)
  map.put("title_user_profile", Res.string.title_user_profile)
  map.put("title_workout_create_activity", Res.string.title_workout_create_activity)
  map.put("today", Res.string.today)
  map.put("tooltip_calendar_add_results", Res.string.tooltip_calendar_add_results)
  map.put("tooltip_calendar_calendar", Res.string.tooltip_calendar_calendar)
  map.put("tooltip_calendar_schedule", Res.string.tooltip_calendar_schedule)
  map.put("tooltip_explore_plans", Res.string.tooltip_explore_plans)
  map.put("tooltip_explore_routines", Res.string.tooltip_explore_routines)
  map.put("tooltip_explore_workout", Res.string.tooltip_explore_workout)
  // The put order mirrors the property order, not the order of values inside the .cvr files, where
  // tooltip_generator comes after tooltip_generator_rest. Put order decides which lazy handles are
  // built first. If the caller's map keeps insertion order, as a LinkedHashMap does, put order
  // also decides the order in which entries are iterated.
  map.put("tooltip_generator", Res.string.tooltip_generator)
  map.put("tooltip_generator_difficulty", Res.string.tooltip_generator_difficulty)
  map.put("tooltip_generator_duration", Res.string.tooltip_generator_duration)
  map.put("tooltip_generator_exercise_categories", Res.string.tooltip_generator_exercise_categories)
  map.put("tooltip_generator_exercise_count", Res.string.tooltip_generator_exercise_count)
  map.put("tooltip_generator_exercise_difficulty", Res.string.tooltip_generator_exercise_difficulty)
  map.put("tooltip_generator_exercise_equipment", Res.string.tooltip_generator_exercise_equipment)
  map.put("tooltip_generator_exercise_filter", Res.string.tooltip_generator_exercise_filter)
  map.put("tooltip_generator_exercise_muscles", Res.string.tooltip_generator_exercise_muscles)
  map.put("tooltip_generator_level", Res.string.tooltip_generator_level)
  map.put("tooltip_generator_preset", Res.string.tooltip_generator_preset)
  map.put("tooltip_generator_rest", Res.string.tooltip_generator_rest)
  map.put("tooltip_main_calendar_tab", Res.string.tooltip_main_calendar_tab)
  map.put("tooltip_main_explore_tab", Res.string.tooltip_main_explore_tab)
  map.put("tooltip_main_profile_tab", Res.string.tooltip_main_profile_tab)
  map.put("tooltip_main_social_tab", Res.string.tooltip_main_social_tab)
  map.put("tooltip_main_start_workout", Res.string.tooltip_main_start_workout)
  map.put("tooltip_main_statistics_tab", Res.string.tooltip_main_statistics_tab)
  map.put("tooltip_runner_content", Res.string.tooltip_runner_content)
  map.put("tooltip_runner_current_timer", Res.string.tooltip_runner_current_timer)
  map.put("tooltip_runner_finish", Res.string.tooltip_runner_finish)
  map.put("tooltip_runner_finish_superset", Res.string.tooltip_runner_finish_superset)
  map.put("tooltip_runner_next", Res.string.tooltip_runner_next)
  map.put("tooltip_runner_prev", Res.string.tooltip_runner_prev)
  map.put("tooltip_runner_progress", Res.string.tooltip_runner_progress)
  map.put("tooltip_runner_statistics", Res.string.tooltip_runner_statistics)
  map.put("tooltip_runner_superset_timer", Res.string.tooltip_runner_superset_timer)
  map.put("tooltip_runner_task_actions", Res.string.tooltip_runner_task_actions)
  map.put("tooltip_runner_task_info", Res.string.tooltip_runner_task_info)
  map.put("tooltip_runner_task_requirements", Res.string.tooltip_runner_task_requirements)
  map.put("tooltip_runner_task_swipe", Res.string.tooltip_runner_task_swipe)
  map.put("tooltip_runner_total", Res.string.tooltip_runner_total)
  map.put("tooltip_runner_workout_timer", Res.string.tooltip_runner_workout_timer)
  map.put("tooltip_statistics_chart", Res.string.tooltip_statistics_chart)
  map.put("tooltip_statistics_period", Res.string.tooltip_statistics_period)
  map.put("tooltip_statistics_results_list", Res.string.tooltip_statistics_results_list)
  map.put("tooltip_statistics_summary", Res.string.tooltip_statistics_summary)
  map.put("top_exercises", Res.string.top_exercises)
  map.put("top_workouts", Res.string.top_workouts)
  // The key total sits after top_workouts here but after total_time in the files; in the ru file,
  // total's range starts at 63039, just after total_time's 63004 + 34 = 63038. The map key must
  // still be the bare total, matching the key argument of init_total.
  map.put("total", Res.string.total)
  map.put("total_reps", Res.string.total_reps)
  map.put("total_sets", Res.string.total_sets)
  map.put("total_time", Res.string.total_time)
  map.put("training", Res.string.training)
  map.put("training_manager", Res.string.training_manager)
  map.put("trainings", Res.string.trainings)
  map.put("trend", Res.string.trend)
  map.put("true_ai", Res.string.true_ai)
  map.put("true_ai_beta", Res.string.true_ai_beta)
  map.put("true_trainer_account", Res.string.true_trainer_account)
  map.put("try_again", Res.string.try_again)
  map.put("tt_username", Res.string.tt_username)
  map.put("tuesday", Res.string.tuesday)
  map.put("ui_settings", Res.string.ui_settings)
  map.put("undo", Res.string.undo)
  map.put("update", Res.string.update)
  map.put("user_data_impersonate_add", Res.string.user_data_impersonate_add)
  map.put("user_data_impersonate_ask", Res.string.user_data_impersonate_ask)
  map.put("user_data_impersonate_title", Res.string.user_data_impersonate_title)
  map.put("user_feed_empty_message", Res.string.user_feed_empty_message)
  map.put("user_name", Res.string.user_name)
  map.put("username_constraints", Res.string.username_constraints)
  map.put("value_not_set", Res.string.value_not_set)
  map.put("value_title", Res.string.value_title)
  map.put("values", Res.string.values)
  map.put("voice_language", Res.string.voice_language)
  map.put("voice_notification", Res.string.voice_notification)
  map.put("warm_up", Res.string.warm_up)
  map.put("warn_changes_will_be_lost", Res.string.warn_changes_will_be_lost)
  map.put("wednesday", Res.string.wednesday)
  map.put("week", Res.string.week)
  // Final entry. After this line the map holds every handle declared in the holder object, each
  // already built by its lazy delegate.
  map.put("weight_prefix", Res.string.weight_prefix)
}

/**
 * Extension getter on Res.string that forwards to the private holder, so callers write
 * Res.string.time_unit without ever seeing CommonMainString6. It has no backing field and adds no
 * caching of its own; all caching comes from the holder's lazy delegate. Its internal visibility
 * lets the whole module read it, while the holder and the init functions stay private to this
 * file.
 */
internal val Res.string.time_unit: StringResource
  get() = CommonMainString6.time_unit

/**
 * Builds the handle with id string:time_unit and key time_unit, plus two ResourceItems. Each item
 * gives a qualifier set, a .cvr file path, and an offset and a size into that file. Here the ru
 * item covers bytes 53955 through 53983 (53955 + 29 - 1) of the values-ru file, and the default
 * item covers 32492 through 32512 of the values file. When the current language is ru, the
 * qualified item is chosen; for any other language, the item with the empty qualifier set serves
 * as the fallback.
 */
private fun init_time_unit(): StringResource = StringResource(
  "string:time_unit", "time_unit",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 53955, 29),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32492, 21),
  )
)

internal val Res.string.timer_mode: StringResource
  get() = CommonMainString6.timer_mode

/**
 * Ranges in the .cvr files are not in the order declared here. In the ru file, timer_mode starts
 * at 54111, after timer_mode_count_up ends at 54110 (54055 + 55 - 1), even though timer_mode is
 * declared first in this file. The default file shows the same pattern: count_up ends at 32594 and
 * timer_mode starts at 32596. Offsets therefore cannot be worked out from declaration order and
 * must be copied exactly as they stand.
 */
private fun init_timer_mode(): StringResource = StringResource(
  "string:timer_mode", "timer_mode",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54111, 54),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32596, 34),
  )
)

internal val Res.string.timer_mode_count_down: StringResource
  get() = CommonMainString6.timer_mode_count_down

/**
 * In both files, offset plus size lands on the byte just before the next entry. In ru, 53985 + 69
 * = 54054, and count_up starts at 54055. In the default file, 32514 + 41 = 32555, and count_up
 * starts at 32556. time_unit follows the same pattern: its ru range ends at 53983 and this one
 * starts at 53985. So the ranges form a chain with a single byte between neighbours.
 */
private fun init_timer_mode_count_down(): StringResource = StringResource(
  "string:timer_mode_count_down", "timer_mode_count_down",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 53985, 69),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32514, 41),
  )
)

internal val Res.string.timer_mode_count_up: StringResource
  get() = CommonMainString6.timer_mode_count_up

/**
 * The two items have different sizes for the same key, 55 bytes in ru and 39 in the default file.
 * Each item's offset and size belong to its own file only. A longer translation in one language
 * shifts offsets in that file alone and never in the other.
 */
private fun init_timer_mode_count_up(): StringResource = StringResource(
  "string:timer_mode_count_up", "timer_mode_count_up",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54055, 55),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32556, 39),
  )
)

internal val Res.string.timers: StringResource
  get() = CommonMainString6.timers

/**
 * The default timers range, 32631 + 22 = 32653, is followed at 32654 by
 * title_activity_edit_day_results. In the ru file, 54166 + 34 = 54200 is followed by 54201. So the
 * one-byte spacing carries on from the timer keys into the title keys. If one stored value changes
 * length, every later offset in that file moves by the same amount, and each affected ResourceItem
 * must change with it.
 */
private fun init_timers(): StringResource = StringResource(
  "string:timers", "timers",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54166, 34),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32631, 22),
  )
)

internal val Res.string.title_activity_edit_day_results: StringResource
  get() = CommonMainString6.title_activity_edit_day_results

/**
 * The signature wraps onto a second line only because of its length. The body has the same shape
 * as every init function in this file: an id, a key, and a set of exactly two items, one for ru
 * and one default.
 */
private fun init_title_activity_edit_day_results(): StringResource =
    StringResource(
  "string:title_activity_edit_day_results", "title_activity_edit_day_results",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54201, 107),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32654, 63),
  )
)

internal val Res.string.title_activity_images: StringResource
  get() = CommonMainString6.title_activity_images

private fun init_title_activity_images(): StringResource = StringResource(
  "string:title_activity_images", "title_activity_images",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54309, 61),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32718, 37),
  )
)

internal val Res.string.title_activity_measurements: StringResource
  get() = CommonMainString6.title_activity_measurements

private fun init_title_activity_measurements(): StringResource = StringResource(
  "string:title_activity_measurements", "title_activity_measurements",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54371, 59),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32756, 51),
  )
)

internal val Res.string.title_activity_training_manager: StringResource
  get() = CommonMainString6.title_activity_training_manager

private fun init_title_activity_training_manager(): StringResource =
    StringResource(
  "string:title_activity_training_manager", "title_activity_training_manager",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54431, 91),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32808, 63),
  )
)

internal val Res.string.title_activity_workout_plan: StringResource
  get() = CommonMainString6.title_activity_workout_plan

/**
 * The ru range runs 54523 through 54605 and the default range 32872 through 32922, with
 * title_calendar starting at 32924. The path literal is repeated in every item, two per init
 * function and two hundred in all. Renaming the resource directory or the .cvr file means changing
 * every one of these literals.
 */
private fun init_title_activity_workout_plan(): StringResource = StringResource(
  "string:title_activity_workout_plan", "title_activity_workout_plan",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54523, 83),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32872, 51),
  )
)

internal val Res.string.title_calendar: StringResource
  get() = CommonMainString6.title_calendar

private fun init_title_calendar(): StringResource = StringResource(
  "string:title_calendar", "title_calendar",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54607, 46),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32924, 34),
  )
)

internal val Res.string.title_email_verification: StringResource
  get() = CommonMainString6.title_email_verification

/**
 * The ru item covers 54654 through 54729 (76 bytes) and the default item 32959 through 33014 (56
 * bytes). The next default entry, title_exercise_create_activity, begins at 33016. The ru item
 * carries only a LanguageQualifier and no region qualifier, so region plays no part in choosing
 * it.
 */
private fun init_title_email_verification(): StringResource = StringResource(
  "string:title_email_verification", "title_email_verification",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54654, 76),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 32959, 56),
  )
)

internal val Res.string.title_exercise_create_activity: StringResource
  get() = CommonMainString6.title_exercise_create_activity

private fun init_title_exercise_create_activity(): StringResource = StringResource(
  "string:title_exercise_create_activity", "title_exercise_create_activity",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54731, 90),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33016, 62),
  )
)

internal val Res.string.title_exercise_edit_activity: StringResource
  get() = CommonMainString6.title_exercise_edit_activity

/**
 * With a ru size of 104 against 60 in the default file, this pair has one of the wider gaps
 * between the two languages. Each size is taken from its own file: ru runs 54822 through 54925,
 * and default runs 33079 through 33138. Copying one item's size into the other would read too many
 * or too few bytes.
 */
private fun init_title_exercise_edit_activity(): StringResource = StringResource(
  "string:title_exercise_edit_activity", "title_exercise_edit_activity",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54822, 104),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33079, 60),
  )
)

internal val Res.string.title_routine_create_activity: StringResource
  get() = CommonMainString6.title_routine_create_activity

private fun init_title_routine_create_activity(): StringResource = StringResource(
  "string:title_routine_create_activity", "title_routine_create_activity",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 54927, 85),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33140, 61),
  )
)

internal val Res.string.title_sign_in: StringResource
  get() = CommonMainString6.title_sign_in

private fun init_title_sign_in(): StringResource = StringResource(
  "string:title_sign_in", "title_sign_in",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55013, 37),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33202, 33),
  )
)

internal val Res.string.title_sign_up: StringResource
  get() = CommonMainString6.title_sign_up

private fun init_title_sign_up(): StringResource = StringResource(
  "string:title_sign_up", "title_sign_up",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55051, 53),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33236, 33),
  )
)

internal val Res.string.title_social_tab: StringResource
  get() = CommonMainString6.title_social_tab

/**
 * The ru range is 55105 through 55156, and the default range is 33270 through 33305, with
 * title_statistics at 33307. The id string:title_social_tab is always the prefix string: followed
 * by the key, the same form every init function here uses.
 */
private fun init_title_social_tab(): StringResource = StringResource(
  "string:title_social_tab", "title_social_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55105, 52),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33270, 36),
  )
)

internal val Res.string.title_statistics: StringResource
  get() = CommonMainString6.title_statistics

private fun init_title_statistics(): StringResource = StringResource(
  "string:title_statistics", "title_statistics",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55158, 52),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33307, 40),
  )
)

internal val Res.string.title_user_profile: StringResource
  get() = CommonMainString6.title_user_profile

private fun init_title_user_profile(): StringResource = StringResource(
  "string:title_user_profile", "title_user_profile",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55211, 46),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33348, 38),
  )
)

internal val Res.string.title_workout_create_activity: StringResource
  get() = CommonMainString6.title_workout_create_activity

private fun init_title_workout_create_activity(): StringResource = StringResource(
  "string:title_workout_create_activity", "title_workout_create_activity",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55258, 89),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33387, 61),
  )
)

internal val Res.string.today: StringResource
  get() = CommonMainString6.today

/**
 * A short entry: ru 55348 to 55380 and default 33449 to 33469. The default range is followed at
 * 33471 by tooltip_calendar_add_results, so the tooltip keys continue in the same file with no
 * reset of offsets.
 */
private fun init_today(): StringResource = StringResource(
  "string:today", "today",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55348, 33),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33449, 21),
  )
)

internal val Res.string.tooltip_calendar_add_results: StringResource
  get() = CommonMainString6.tooltip_calendar_add_results

private fun init_tooltip_calendar_add_results(): StringResource = StringResource(
  "string:tooltip_calendar_add_results", "tooltip_calendar_add_results",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55382, 132),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33471, 84),
  )
)

internal val Res.string.tooltip_calendar_calendar: StringResource
  get() = CommonMainString6.tooltip_calendar_calendar

/**
 * One of the longer values. In ru it covers 233 bytes, 55515 through 55747, and the next ru entry,
 * tooltip_calendar_schedule, begins at 55749. The size argument alone sets how much of the file is
 * read for this key, so it must match the stored entry exactly.
 */
private fun init_tooltip_calendar_calendar(): StringResource = StringResource(
  "string:tooltip_calendar_calendar", "tooltip_calendar_calendar",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55515, 233),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33556, 121),
  )
)

internal val Res.string.tooltip_calendar_schedule: StringResource
  get() = CommonMainString6.tooltip_calendar_schedule

private fun init_tooltip_calendar_schedule(): StringResource = StringResource(
  "string:tooltip_calendar_schedule", "tooltip_calendar_schedule",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55749, 173),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33678, 113),
  )
)

internal val Res.string.tooltip_explore_plans: StringResource
  get() = CommonMainString6.tooltip_explore_plans

/**
 * The ru item spans 55923 through 56099, and the default item 33792 through 33912, with
 * tooltip_explore_routines next at 33914. The empty setOf() in the second item means the item has
 * no qualifiers at all, which makes it the choice whenever no qualified item matches.
 */
private fun init_tooltip_explore_plans(): StringResource = StringResource(
  "string:tooltip_explore_plans", "tooltip_explore_plans",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 55923, 177),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33792, 121),
  )
)

internal val Res.string.tooltip_explore_routines: StringResource
  get() = CommonMainString6.tooltip_explore_routines

private fun init_tooltip_explore_routines(): StringResource = StringResource(
  "string:tooltip_explore_routines", "tooltip_explore_routines",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56101, 116),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33914, 80),
  )
)

internal val Res.string.tooltip_explore_workout: StringResource
  get() = CommonMainString6.tooltip_explore_workout

private fun init_tooltip_explore_workout(): StringResource = StringResource(
  "string:tooltip_explore_workout", "tooltip_explore_workout",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56218, 119),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 33995, 79),
  )
)

internal val Res.string.tooltip_generator: StringResource
  get() = CommonMainString6.tooltip_generator

/**
 * Stored out of declaration order. In the ru file it starts at 58105, right after
 * tooltip_generator_rest ends (57982 + 122 = 58104). In the default file it starts at 35186, after
 * 35119 + 66 = 35185. At 793 bytes in ru and 385 in the default file, it is the largest entry in
 * this group in each file.
 */
private fun init_tooltip_generator(): StringResource = StringResource(
  "string:tooltip_generator", "tooltip_generator",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 58105, 793),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35186, 385),
  )
)

internal val Res.string.tooltip_generator_difficulty: StringResource
  get() = CommonMainString6.tooltip_generator_difficulty

/**
 * In the ru file this starts at 56338, immediately after tooltip_explore_workout ends (56218 + 119
 * = 56337). So tooltip_generator does not sit before its sub-keys. The generator sub-keys run in
 * one unbroken chain from this offset up to tooltip_generator_rest.
 */
private fun init_tooltip_generator_difficulty(): StringResource = StringResource(
  "string:tooltip_generator_difficulty", "tooltip_generator_difficulty",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56338, 180),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34075, 108),
  )
)

internal val Res.string.tooltip_generator_duration: StringResource
  get() = CommonMainString6.tooltip_generator_duration

private fun init_tooltip_generator_duration(): StringResource = StringResource(
  "string:tooltip_generator_duration", "tooltip_generator_duration",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56519, 110),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34184, 62),
  )
)

internal val Res.string.tooltip_generator_exercise_categories: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_categories

private fun init_tooltip_generator_exercise_categories(): StringResource =
    StringResource(
  "string:tooltip_generator_exercise_categories", "tooltip_generator_exercise_categories",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56630, 97),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34247, 85),
  )
)

internal val Res.string.tooltip_generator_exercise_count: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_count

private fun init_tooltip_generator_exercise_count(): StringResource = StringResource(
  "string:tooltip_generator_exercise_count", "tooltip_generator_exercise_count",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56728, 156),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34333, 112),
  )
)

internal val Res.string.tooltip_generator_exercise_difficulty: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_difficulty

/**
 * Here both the signature and the key argument wrap onto extra lines. The arguments are still, in
 * order, the id string:tooltip_generator_exercise_difficulty, the key and the item set.
 */
private fun init_tooltip_generator_exercise_difficulty(): StringResource =
    StringResource(
  "string:tooltip_generator_exercise_difficulty",
    "tooltip_generator_exercise_difficulty",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 56885, 137),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34446, 85),
  )
)

internal val Res.string.tooltip_generator_exercise_equipment: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_equipment

private fun init_tooltip_generator_exercise_equipment(): StringResource =
    StringResource(
  "string:tooltip_generator_exercise_equipment",
    "tooltip_generator_exercise_equipment",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57023, 100),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34532, 84),
  )
)

internal val Res.string.tooltip_generator_exercise_filter: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_filter

/**
 * A long pair: 345 bytes in ru and 181 in the default file, running 57124 through 57468 and 34617
 * through 34797. tooltip_generator_exercise_muscles follows at 57470 and at 34799.
 */
private fun init_tooltip_generator_exercise_filter(): StringResource = StringResource(
  "string:tooltip_generator_exercise_filter", "tooltip_generator_exercise_filter",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57124, 345),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34617, 181),
  )
)

internal val Res.string.tooltip_generator_exercise_muscles: StringResource
  get() = CommonMainString6.tooltip_generator_exercise_muscles

private fun init_tooltip_generator_exercise_muscles(): StringResource = StringResource(
  "string:tooltip_generator_exercise_muscles", "tooltip_generator_exercise_muscles",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57470, 126),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34799, 90),
  )
)

internal val Res.string.tooltip_generator_level: StringResource
  get() = CommonMainString6.tooltip_generator_level

private fun init_tooltip_generator_level(): StringResource = StringResource(
  "string:tooltip_generator_level", "tooltip_generator_level",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57597, 207),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 34890, 127),
  )
)

internal val Res.string.tooltip_generator_preset: StringResource
  get() = CommonMainString6.tooltip_generator_preset

private fun init_tooltip_generator_preset(): StringResource = StringResource(
  "string:tooltip_generator_preset", "tooltip_generator_preset",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57805, 176),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35018, 100),
  )
)

internal val Res.string.tooltip_generator_rest: StringResource
  get() = CommonMainString6.tooltip_generator_rest

/**
 * Last generator sub-key in both files: ru 57982 through 58103, and default 35119 through 35184.
 * The parent key tooltip_generator picks up at 58105 and 35186. So any length change here moves
 * the parent's offsets as well, and everything stored after it.
 */
private fun init_tooltip_generator_rest(): StringResource = StringResource(
  "string:tooltip_generator_rest", "tooltip_generator_rest",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 57982, 122),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35119, 66),
  )
)

internal val Res.string.tooltip_main_calendar_tab: StringResource
  get() = CommonMainString6.tooltip_main_calendar_tab

/**
 * In the ru file this begins at 58899, the first offset after tooltip_generator ends (58105 + 793
 * = 58898). In the default file it begins at 35572, after 35186 + 385 = 35571. The main-tab keys
 * continue the chain after the parent generator key, not after tooltip_generator_rest.
 */
private fun init_tooltip_main_calendar_tab(): StringResource = StringResource(
  "string:tooltip_main_calendar_tab", "tooltip_main_calendar_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 58899, 177),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35572, 93),
  )
)

internal val Res.string.tooltip_main_explore_tab: StringResource
  get() = CommonMainString6.tooltip_main_explore_tab

private fun init_tooltip_main_explore_tab(): StringResource = StringResource(
  "string:tooltip_main_explore_tab", "tooltip_main_explore_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59077, 140),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35666, 92),
  )
)

internal val Res.string.tooltip_main_profile_tab: StringResource
  get() = CommonMainString6.tooltip_main_profile_tab

private fun init_tooltip_main_profile_tab(): StringResource = StringResource(
  "string:tooltip_main_profile_tab", "tooltip_main_profile_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59218, 52),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35759, 44),
  )
)

internal val Res.string.tooltip_main_social_tab: StringResource
  get() = CommonMainString6.tooltip_main_social_tab

private fun init_tooltip_main_social_tab(): StringResource = StringResource(
  "string:tooltip_main_social_tab", "tooltip_main_social_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59271, 59),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35804, 43),
  )
)

internal val Res.string.tooltip_main_start_workout: StringResource
  get() = CommonMainString6.tooltip_main_start_workout

/**
 * The ru range is 59331 through 59432 and the default range 35848 through 35913.
 * tooltip_main_statistics_tab follows at 35915, which closes the group of main-screen keys before
 * the runner keys begin at 35971.
 */
private fun init_tooltip_main_start_workout(): StringResource = StringResource(
  "string:tooltip_main_start_workout", "tooltip_main_start_workout",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59331, 102),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35848, 66),
  )
)

internal val Res.string.tooltip_main_statistics_tab: StringResource
  get() = CommonMainString6.tooltip_main_statistics_tab

private fun init_tooltip_main_statistics_tab(): StringResource = StringResource(
  "string:tooltip_main_statistics_tab", "tooltip_main_statistics_tab",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59434, 75),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35915, 55),
  )
)

internal val Res.string.tooltip_runner_content: StringResource
  get() = CommonMainString6.tooltip_runner_content

/**
 * The ru item covers 59510 through 60075 (566 bytes), and the default item covers 35971 through
 * 36240 (270 bytes). These are the second-largest entries in this group in each file, after
 * tooltip_generator.
 */
private fun init_tooltip_runner_content(): StringResource = StringResource(
  "string:tooltip_runner_content", "tooltip_runner_content",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 59510, 566),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 35971, 270),
  )
)

internal val Res.string.tooltip_runner_current_timer: StringResource
  get() = CommonMainString6.tooltip_runner_current_timer

private fun init_tooltip_runner_current_timer(): StringResource = StringResource(
  "string:tooltip_runner_current_timer", "tooltip_runner_current_timer",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 60077, 148),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36242, 80),
  )
)

internal val Res.string.tooltip_runner_finish: StringResource
  get() = CommonMainString6.tooltip_runner_finish

/**
 * Although declared before tooltip_runner_finish_superset, its range comes after it. In ru, 60421
 * follows 60226 + 194 = 60420; in the default file, 36422 follows 36323 + 98 = 36421. The two
 * handles are separate StringResources with no shared items, so changing one leaves the other's
 * item set untouched.
 */
private fun init_tooltip_runner_finish(): StringResource = StringResource(
  "string:tooltip_runner_finish", "tooltip_runner_finish",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 60421, 141),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36422, 73),
  )
)

internal val Res.string.tooltip_runner_finish_superset: StringResource
  get() = CommonMainString6.tooltip_runner_finish_superset

private fun init_tooltip_runner_finish_superset(): StringResource = StringResource(
  "string:tooltip_runner_finish_superset", "tooltip_runner_finish_superset",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 60226, 194),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36323, 98),
  )
)

internal val Res.string.tooltip_runner_next: StringResource
  get() = CommonMainString6.tooltip_runner_next

private fun init_tooltip_runner_next(): StringResource = StringResource(
  "string:tooltip_runner_next", "tooltip_runner_next",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 60563, 259),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36496, 123),
  )
)

internal val Res.string.tooltip_runner_prev: StringResource
  get() = CommonMainString6.tooltip_runner_prev

private fun init_tooltip_runner_prev(): StringResource = StringResource(
  "string:tooltip_runner_prev", "tooltip_runner_prev",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 60823, 223),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36620, 103),
  )
)

internal val Res.string.tooltip_runner_progress: StringResource
  get() = CommonMainString6.tooltip_runner_progress

private fun init_tooltip_runner_progress(): StringResource = StringResource(
  "string:tooltip_runner_progress", "tooltip_runner_progress",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61047, 107),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36724, 83),
  )
)

internal val Res.string.tooltip_runner_statistics: StringResource
  get() = CommonMainString6.tooltip_runner_statistics

private fun init_tooltip_runner_statistics(): StringResource = StringResource(
  "string:tooltip_runner_statistics", "tooltip_runner_statistics",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61155, 109),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36808, 69),
  )
)

internal val Res.string.tooltip_runner_superset_timer: StringResource
  get() = CommonMainString6.tooltip_runner_superset_timer

/**
 * The ru item spans 61265 through 61369, and the default item 36878 through 36946.
 * tooltip_runner_task_actions begins at 36948, one byte after the default range ends.
 */
private fun init_tooltip_runner_superset_timer(): StringResource = StringResource(
  "string:tooltip_runner_superset_timer", "tooltip_runner_superset_timer",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61265, 105),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36878, 69),
  )
)

internal val Res.string.tooltip_runner_task_actions: StringResource
  get() = CommonMainString6.tooltip_runner_task_actions

private fun init_tooltip_runner_task_actions(): StringResource = StringResource(
  "string:tooltip_runner_task_actions", "tooltip_runner_task_actions",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61371, 147),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 36948, 83),
  )
)

internal val Res.string.tooltip_runner_task_info: StringResource
  get() = CommonMainString6.tooltip_runner_task_info

/**
 * The ru item covers 61519 through 61854 (336 bytes), and the default item covers 37032 through
 * 37219 (188 bytes). tooltip_runner_task_requirements starts at 61856 and at 37221, keeping the
 * same one-byte spacing.
 */
private fun init_tooltip_runner_task_info(): StringResource = StringResource(
  "string:tooltip_runner_task_info", "tooltip_runner_task_info",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61519, 336),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37032, 188),
  )
)

internal val Res.string.tooltip_runner_task_requirements: StringResource
  get() = CommonMainString6.tooltip_runner_task_requirements

private fun init_tooltip_runner_task_requirements(): StringResource = StringResource(
  "string:tooltip_runner_task_requirements", "tooltip_runner_task_requirements",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61856, 96),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37221, 64),
  )
)

internal val Res.string.tooltip_runner_task_swipe: StringResource
  get() = CommonMainString6.tooltip_runner_task_swipe

private fun init_tooltip_runner_task_swipe(): StringResource = StringResource(
  "string:tooltip_runner_task_swipe", "tooltip_runner_task_swipe",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 61953, 105),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37286, 65),
  )
)

internal val Res.string.tooltip_runner_total: StringResource
  get() = CommonMainString6.tooltip_runner_total

/**
 * The ru item is more than twice the default one, 148 against 64 bytes. The two sizes come from
 * different files and do not constrain each other.
 */
private fun init_tooltip_runner_total(): StringResource = StringResource(
  "string:tooltip_runner_total", "tooltip_runner_total",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62059, 148),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37352, 64),
  )
)

internal val Res.string.tooltip_runner_workout_timer: StringResource
  get() = CommonMainString6.tooltip_runner_workout_timer

private fun init_tooltip_runner_workout_timer(): StringResource = StringResource(
  "string:tooltip_runner_workout_timer", "tooltip_runner_workout_timer",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62208, 92),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37417, 64),
  )
)

internal val Res.string.tooltip_statistics_chart: StringResource
  get() = CommonMainString6.tooltip_statistics_chart

/**
 * The ru range is 62301 through 62476, and the default range is 37482 through 37589.
 * tooltip_statistics_period follows at 37591.
 */
private fun init_tooltip_statistics_chart(): StringResource = StringResource(
  "string:tooltip_statistics_chart", "tooltip_statistics_chart",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62301, 176),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37482, 108),
  )
)

internal val Res.string.tooltip_statistics_period: StringResource
  get() = CommonMainString6.tooltip_statistics_period

private fun init_tooltip_statistics_period(): StringResource = StringResource(
  "string:tooltip_statistics_period", "tooltip_statistics_period",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62478, 97),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37591, 69),
  )
)

internal val Res.string.tooltip_statistics_results_list: StringResource
  get() = CommonMainString6.tooltip_statistics_results_list

private fun init_tooltip_statistics_results_list(): StringResource = StringResource(
  "string:tooltip_statistics_results_list", "tooltip_statistics_results_list",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62576, 103),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37661, 67),
  )
)

internal val Res.string.tooltip_statistics_summary: StringResource
  get() = CommonMainString6.tooltip_statistics_summary

/**
 * The last statistics tooltip: ru 62680 through 62801, default 37729 through 37794. top_exercises
 * starts at 62803 and 37796, so the chain runs on from the tooltip keys into the plain labels.
 */
private fun init_tooltip_statistics_summary(): StringResource = StringResource(
  "string:tooltip_statistics_summary", "tooltip_statistics_summary",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62680, 122),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37729, 66),
  )
)

internal val Res.string.top_exercises: StringResource
  get() = CommonMainString6.top_exercises

/**
 * The ru range is 62803 through 62859 (57 bytes), and the default range is 37796 through 37836 (41
 * bytes). top_workouts follows at 37838, just after this range.
 */
private fun init_top_exercises(): StringResource = StringResource(
  "string:top_exercises", "top_exercises",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62803, 57),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37796, 41),
  )
)

internal val Res.string.top_workouts: StringResource
  get() = CommonMainString6.top_workouts

private fun init_top_workouts(): StringResource = StringResource(
  "string:top_workouts", "top_workouts",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62861, 56),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37838, 36),
  )
)

internal val Res.string.total: StringResource
  get() = CommonMainString6.total

/**
 * Stored after total_reps, total_sets and total_time in both files. In ru, 63039 follows 63004 +
 * 34 = 63038; in the default file, 37956 follows 37929 + 26 = 37955. Its default range, 37956
 * through 37976, is then followed by training_manager at 37978.
 */
private fun init_total(): StringResource = StringResource(
  "string:total", "total",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63039, 37),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37956, 21),
  )
)

internal val Res.string.total_reps: StringResource
  get() = CommonMainString6.total_reps

/**
 * Comes straight after top_workouts in the ru file (62861 + 56 = 62917, then 62918) and in the
 * default file (37838 + 36 = 37874, then 37875). total_sets and total_time follow, with ru sizes
 * 42 and 34.
 */
private fun init_total_reps(): StringResource = StringResource(
  "string:total_reps", "total_reps",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62918, 42),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37875, 26),
  )
)

internal val Res.string.total_sets: StringResource
  get() = CommonMainString6.total_sets

private fun init_total_sets(): StringResource = StringResource(
  "string:total_sets", "total_sets",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 62961, 42),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37902, 26),
  )
)

internal val Res.string.total_time: StringResource
  get() = CommonMainString6.total_time

private fun init_total_time(): StringResource = StringResource(
  "string:total_time", "total_time",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63004, 34),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37929, 26),
  )
)

internal val Res.string.training: StringResource
  get() = CommonMainString6.training

/**
 * Placed after training_manager and trainings. In ru, 63077 + 76 = 63153 leads to trainings at
 * 63154, and 63154 + 45 = 63199 leads to training at 63200. Three separate handles share the
 * training prefix, and none refers to another's items.
 */
private fun init_training(): StringResource = StringResource(
  "string:training", "training",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63200, 44),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38057, 28),
  )
)

internal val Res.string.training_manager: StringResource
  get() = CommonMainString6.training_manager

/**
 * The ru range is 63077 through 63152, and the default range is 37978 through 38025. This handle
 * is distinct from title_activity_training_manager earlier in the file, which has its own key and
 * its own ranges.
 */
private fun init_training_manager(): StringResource = StringResource(
  "string:training_manager", "training_manager",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63077, 76),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 37978, 48),
  )
)

internal val Res.string.trainings: StringResource
  get() = CommonMainString6.trainings

private fun init_trainings(): StringResource = StringResource(
  "string:trainings", "trainings",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63154, 45),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38027, 29),
  )
)

internal val Res.string.trend: StringResource
  get() = CommonMainString6.trend

private fun init_trend(): StringResource = StringResource(
  "string:trend", "trend",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63245, 29),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38086, 21),
  )
)

internal val Res.string.true_ai: StringResource
  get() = CommonMainString6.true_ai

/**
 * Both items are 27 bytes: ru 63320 through 63346, and default 38149 through 38175. The ru entry
 * follows true_ai_beta (63275 + 44 = 63319), so here too the longer key is stored first.
 */
private fun init_true_ai(): StringResource = StringResource(
  "string:true_ai", "true_ai",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63320, 27),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38149, 27),
  )
)

internal val Res.string.true_ai_beta: StringResource
  get() = CommonMainString6.true_ai_beta

private fun init_true_ai_beta(): StringResource = StringResource(
  "string:true_ai_beta", "true_ai_beta",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63275, 44),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38108, 40),
  )
)

internal val Res.string.true_trainer_account: StringResource
  get() = CommonMainString6.true_trainer_account

/**
 * The ru range is 63348 through 63431, and the default range 38177 through 38232. try_again
 * follows at 38234, which is offset plus size plus one, like every neighbour pair in this file.
 */
private fun init_true_trainer_account(): StringResource = StringResource(
  "string:true_trainer_account", "true_trainer_account",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63348, 84),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38177, 56),
  )
)

internal val Res.string.try_again: StringResource
  get() = CommonMainString6.try_again

private fun init_try_again(): StringResource = StringResource(
  "string:try_again", "try_again",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63433, 41),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38234, 29),
  )
)

internal val Res.string.tt_username: StringResource
  get() = CommonMainString6.tt_username

private fun init_tt_username(): StringResource = StringResource(
  "string:tt_username", "tt_username",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63475, 83),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38264, 47),
  )
)

internal val Res.string.tuesday: StringResource
  get() = CommonMainString6.tuesday

private fun init_tuesday(): StringResource = StringResource(
  "string:tuesday", "tuesday",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63559, 35),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38312, 27),
  )
)

internal val Res.string.ui_settings: StringResource
  get() = CommonMainString6.ui_settings

/**
 * The ru item spans 63595 through 63669 (75 bytes), and the default item spans 38340 through 38390
 * (51 bytes). undo begins at 38392.
 */
private fun init_ui_settings(): StringResource = StringResource(
  "string:ui_settings", "ui_settings",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63595, 75),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38340, 51),
  )
)

internal val Res.string.undo: StringResource
  get() = CommonMainString6.undo

/**
 * The ru item is 56 bytes against 20 in the default file, covering 63671 through 63726 and 38392
 * through 38411.
 */
private fun init_undo(): StringResource = StringResource(
  "string:undo", "undo",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63671, 56),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38392, 20),
  )
)

internal val Res.string.update: StringResource
  get() = CommonMainString6.update

private fun init_update(): StringResource = StringResource(
  "string:update", "update",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63728, 38),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38413, 22),
  )
)

internal val Res.string.user_data_impersonate_add: StringResource
  get() = CommonMainString6.user_data_impersonate_add

/**
 * The ru range is 63767 through 63843, and the default range 38436 through 38484.
 * user_data_impersonate_ask begins at 38486 in the default file and at 63845 in ru.
 */
private fun init_user_data_impersonate_add(): StringResource = StringResource(
  "string:user_data_impersonate_add", "user_data_impersonate_add",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63767, 77),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38436, 49),
  )
)

internal val Res.string.user_data_impersonate_ask: StringResource
  get() = CommonMainString6.user_data_impersonate_ask

/**
 * The ru item covers 63845 through 64213 (369 bytes), and the default item covers 38486 through
 * 38690 (205 bytes). user_data_impersonate_title follows at 64215 and 38692.
 */
private fun init_user_data_impersonate_ask(): StringResource = StringResource(
  "string:user_data_impersonate_ask", "user_data_impersonate_ask",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 63845, 369),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38486, 205),
  )
)

internal val Res.string.user_data_impersonate_title: StringResource
  get() = CommonMainString6.user_data_impersonate_title

private fun init_user_data_impersonate_title(): StringResource = StringResource(
  "string:user_data_impersonate_title", "user_data_impersonate_title",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64215, 107),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38692, 63),
  )
)

internal val Res.string.user_feed_empty_message: StringResource
  get() = CommonMainString6.user_feed_empty_message

private fun init_user_feed_empty_message(): StringResource = StringResource(
  "string:user_feed_empty_message", "user_feed_empty_message",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64323, 59),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38756, 51),
  )
)

internal val Res.string.user_name: StringResource
  get() = CommonMainString6.user_name

/**
 * The ru range is 64383 through 64443, and the default range 38808 through 38840.
 * username_constraints begins at 38842 in the default file.
 */
private fun init_user_name(): StringResource = StringResource(
  "string:user_name", "user_name",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64383, 61),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38808, 33),
  )
)

internal val Res.string.username_constraints: StringResource
  get() = CommonMainString6.username_constraints

/**
 * The ru range is 64445 through 64612, and the default range 38842 through 38969. Map lookups must
 * use the exact spelling username_constraints, which differs from its neighbour user_name.
 */
private fun init_username_constraints(): StringResource = StringResource(
  "string:username_constraints", "username_constraints",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64445, 168),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38842, 128),
  )
)

internal val Res.string.value_not_set: StringResource
  get() = CommonMainString6.value_not_set

private fun init_value_not_set(): StringResource = StringResource(
  "string:value_not_set", "value_not_set",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64614, 45),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 38971, 33),
  )
)

internal val Res.string.value_title: StringResource
  get() = CommonMainString6.value_title

/**
 * The ru range is 64660 through 64702, and the default range 39005 through 39031. values follows
 * at 39033; it is a separate key with its own handle despite the similar name.
 */
private fun init_value_title(): StringResource = StringResource(
  "string:value_title", "value_title",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64660, 43),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39005, 27),
  )
)

internal val Res.string.values: StringResource
  get() = CommonMainString6.values

private fun init_values(): StringResource = StringResource(
  "string:values", "values",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64704, 38),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39033, 26),
  )
)

internal val Res.string.voice_language: StringResource
  get() = CommonMainString6.voice_language

private fun init_voice_language(): StringResource = StringResource(
  "string:voice_language", "voice_language",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64743, 50),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39060, 42),
  )
)

internal val Res.string.voice_notification: StringResource
  get() = CommonMainString6.voice_notification

/**
 * The ru item spans 64794 through 64875, and the default item 39103 through 39152. warm_up begins
 * at 39154.
 */
private fun init_voice_notification(): StringResource = StringResource(
  "string:voice_notification", "voice_notification",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64794, 82),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39103, 50),
  )
)

internal val Res.string.warm_up: StringResource
  get() = CommonMainString6.warm_up

private fun init_warm_up(): StringResource = StringResource(
  "string:warm_up", "warm_up",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64877, 39),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39154, 27),
  )
)

internal val Res.string.warn_changes_will_be_lost: StringResource
  get() = CommonMainString6.warn_changes_will_be_lost

/**
 * The ru range is 64917 through 65049 (133 bytes), and the default range 39182 through 39258 (77
 * bytes). wednesday begins at 65051 and 39260.
 */
private fun init_warn_changes_will_be_lost(): StringResource = StringResource(
  "string:warn_changes_will_be_lost", "warn_changes_will_be_lost",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 64917, 133),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39182, 77),
  )
)

internal val Res.string.wednesday: StringResource
  get() = CommonMainString6.wednesday

/**
 * The ru range is 65051 through 65083, and the default range 39260 through 39288. week follows at
 * 39290.
 */
private fun init_wednesday(): StringResource = StringResource(
  "string:wednesday", "wednesday",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 65051, 33),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39260, 29),
  )
)

internal val Res.string.week: StringResource
  get() = CommonMainString6.week

private fun init_week(): StringResource = StringResource(
  "string:week", "week",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 65085, 28),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39290, 20),
  )
)

/**
 * Last extension getter. Like the others, it adds nothing beyond forwarding to the holder, so
 * renaming the holder property means changing only this line and the one in the holder.
 */
internal val Res.string.weight_prefix: StringResource
  get() = CommonMainString6.weight_prefix

/**
 * The ru item here is smaller than the default one, 25 bytes against 29, so a longer ru value is
 * not a rule. The ru range, 65114 through 65138, and the default range, 39311 through 39339, are
 * the highest offsets this group records in each file.
 */
private fun init_weight_prefix(): StringResource = StringResource(
  "string:weight_prefix", "weight_prefix",
  setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 65114, 25),
    ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 39311, 29),
  )
)
