/*
 * Declares lazily built StringResource values for UI string keys from search through time_str, and
 * registers each one by key in a map the caller supplies. Every resource carries two ResourceItems
 * that point at byte ranges in strings.commonMain.cvr: one under values-ru, tagged with the
 * Russian language qualifier, and one under values with an empty qualifier set as the default. The
 * collector function reads every property, which runs each lazy initializer once, and stores the
 * result under a key equal to the resource's key field. No call order is required, because a
 * property can also be read directly before or after the collector runs.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common path prefix for every ResourceItem below, so it must end with a slash.
 * "${MD}values/strings.commonMain.cvr" expands to
 * "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr". The
 * default strings are under values/ and the Russian ones under values-ru/, both appended to this
 * prefix.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * Fills the given map with one entry per resource declared below, keyed by the same string as each
 * StringResource key, so a lookup by name returns the same cached object that Res.string.<name>
 * yields. Passing each property to put reads it, which triggers its lazy block on first use; later
 * reads reuse the cached instance. put replaces any entry already stored under a key, and its
 * return value is dropped, so calling this twice leaves one entry per key. Callers must opt in to
 * InternalResourceApi to use it.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Each key literal matches the key field of the property passed beside it; if the two drifted
  // apart, the map would hold the resource under a name different from its own key.
  map.put("search", Res.string.search)
  map.put("search_user_hint", Res.string.search_user_hint)
  map.put("seconds", Res.string.seconds)
  map.put("seconds_full", Res.string.seconds_full)
  map.put("select_all", Res.string.select_all)
  map.put("select_date", Res.string.select_date)
  map.put("select_element_type", Res.string.select_element_type)
  map.put("select_exercise", Res.string.select_exercise)
  map.put("select_folder", Res.string.select_folder)
  map.put("select_image_source", Res.string.select_image_source)
  map.put("select_routine", Res.string.select_routine)
  map.put("select_type_start_training_hint", Res.string.select_type_start_training_hint)
  map.put("select_workout", Res.string.select_workout)
  // This key is the longest here, and so is its default text, a 197-byte range against 309 bytes
  // for the Russian one.
  map.put("server_error_client_not_supported", Res.string.server_error_client_not_supported)
  map.put("session_count", Res.string.session_count)
  map.put("sessions_count", Res.string.sessions_count)
  map.put("sessions_limit_reached", Res.string.sessions_limit_reached)
  map.put("set_rest_time", Res.string.set_rest_time)
  map.put("set_start_date", Res.string.set_start_date)
  map.put("share", Res.string.share)
  map.put("shared_with_user", Res.string.shared_with_user)
  // show_additional_notification_setting and its _description variant are separate keys with
  // separate byte ranges; the description is stored before the setting in both files.
  map.put("show_additional_notification_setting", Res.string.show_additional_notification_setting)
  map.put("show_additional_notification_setting_description", Res.string.show_additional_notification_setting_description)
  map.put("show_dialog", Res.string.show_dialog)
  map.put("show_favorite_plans", Res.string.show_favorite_plans)
  map.put("show_notification_setting", Res.string.show_notification_setting)
  map.put("show_plan", Res.string.show_plan)
  map.put("show_session_image", Res.string.show_session_image)
  map.put("show_superset_timer", Res.string.show_superset_timer)
  map.put("show_total_reps", Res.string.show_total_reps)
  map.put("show_unverified_spots", Res.string.show_unverified_spots)
  map.put("show_workout_categories", Res.string.show_workout_categories)
  map.put("sign_in_with_email", Res.string.sign_in_with_email)
  map.put("sign_up_note", Res.string.sign_up_note)
  map.put("single_exercise", Res.string.single_exercise)
  map.put("skip", Res.string.skip)
  map.put("sort", Res.string.sort)
  // The puts run in alphabetical key order, but the Russian file stores the sort texts
  // differently, with plain sort last at 49994, so put order says nothing about file layout.
  map.put("sort_date", Res.string.sort_date)
  map.put("sort_duration", Res.string.sort_duration)
  map.put("sort_duration_desc", Res.string.sort_duration_desc)
  map.put("sort_level", Res.string.sort_level)
  map.put("sort_level_desc", Res.string.sort_level_desc)
  map.put("sort_name", Res.string.sort_name)
  map.put("sort_name_desc", Res.string.sort_name_desc)
  map.put("sort_usage", Res.string.sort_usage)
  map.put("sound_notification", Res.string.sound_notification)
  map.put("stage", Res.string.stage)
  map.put("stages", Res.string.stages)
  map.put("start", Res.string.start)
  map.put("start_date", Res.string.start_date)
  map.put("start_in", Res.string.start_in)
  map.put("start_over", Res.string.start_over)
  map.put("start_time", Res.string.start_time)
  map.put("start_with_main", Res.string.start_with_main)
  map.put("start_with_warm_up", Res.string.start_with_warm_up)
  map.put("start_workout", Res.string.start_workout)
  map.put("steps", Res.string.steps)
  map.put("stop", Res.string.stop)
  map.put("stop_workout", Res.string.stop_workout)
  map.put("stop_workout_confirm", Res.string.stop_workout_confirm)
  map.put("storage", Res.string.storage)
  map.put("subscribe", Res.string.subscribe)
  map.put("subtitle_sign_in", Res.string.subtitle_sign_in)
  map.put("subtitle_sign_up", Res.string.subtitle_sign_up)
  map.put("summary", Res.string.summary)
  map.put("sunday", Res.string.sunday)
  map.put("superset", Res.string.superset)
  map.put("superset_content", Res.string.superset_content)
  map.put("superset_result", Res.string.superset_result)
  map.put("support", Res.string.support)
  map.put("sync", Res.string.sync)
  map.put("sync_from_server", Res.string.sync_from_server)
  map.put("system_default", Res.string.system_default)
  map.put("take_photo", Res.string.take_photo)
  // The task_ keys below register in the same alphabetical sequence as their texts sit in both
  // files, unlike the sort and theme groups.
  map.put("task_completed", Res.string.task_completed)
  map.put("task_content", Res.string.task_content)
  map.put("task_status_loading_exercises", Res.string.task_status_loading_exercises)
  map.put("task_status_loading_plans", Res.string.task_status_loading_plans)
  map.put("task_status_loading_routines", Res.string.task_status_loading_routines)
  map.put("task_status_loading_sessions", Res.string.task_status_loading_sessions)
  map.put("task_status_loading_workouts", Res.string.task_status_loading_workouts)
  map.put("task_status_reloading_data", Res.string.task_status_reloading_data)
  map.put("task_status_syncing_data", Res.string.task_status_syncing_data)
  map.put("task_status_updating_content", Res.string.task_status_updating_content)
  map.put("tasks_limit_reached", Res.string.tasks_limit_reached)
  map.put("terms_of_use", Res.string.terms_of_use)
  map.put("text", Res.string.text)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_dark_high", Res.string.theme_dark_high)
  map.put("theme_dark_mid", Res.string.theme_dark_mid)
  map.put("theme_default", Res.string.theme_default)
  map.put("theme_light", Res.string.theme_light)
  map.put("theme_light_high", Res.string.theme_light_high)
  map.put("theme_light_mid", Res.string.theme_light_mid)
  map.put("third_party_elements_limit_reached", Res.string.third_party_elements_limit_reached)
  map.put("thursday", Res.string.thursday)
  map.put("time_in_seconds", Res.string.time_in_seconds)
  map.put("time_is_over", Res.string.time_is_over)
  map.put("time_prefix", Res.string.time_prefix)
  // Last entry; afterwards the map holds every key put here plus whatever entries it already had
  // under other keys.
  map.put("time_str", Res.string.time_str)
}

/**
 * The Russian text spans 30 bytes from 46203, that is 46203 through 46232; the default text spans
 * 22 bytes, 27784 through 27805.
 */
internal val Res.string.search: StringResource by lazy {
    // The items set holds two entries that differ in qualifiers and path, so both survive as
    // distinct set members; the empty-qualifier item is the one used when the Russian qualifier
    // does not match.
    StringResource(
  id = "string:search",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46203, 30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27784, 22),
  ),
  key = "search",
)
  }

/**
 * The Russian range 46114 to 46201 ends one byte before search begins at 46203, even though this
 * key sorts after search; the file order is not key order.
 */
internal val Res.string.search_user_hint: StringResource by lazy {
    StringResource(
  id = "string:search_user_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46114, 88),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27739, 44),
  ),
  key = "search_user_hint",
)
  }

/**
 * Both texts are 19 bytes long: Russian 46271 through 46289, default 27840 through 27858.
 */
internal val Res.string.seconds: StringResource by lazy {
    StringResource(
  id = "string:seconds",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46271, 19),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27840, 19),
  ),
  key = "seconds",
)
  }

/**
 * The Russian range, 46234 to 46269, and the default range, 27807 to 27838, both come before the
 * plain seconds entry in their files.
 */
internal val Res.string.seconds_full: StringResource by lazy {
    StringResource(
  id = "string:seconds_full",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46234, 36),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27807, 32),
  ),
  key = "seconds_full",
)
  }

/**
 * Russian 46291 plus 46 gives an end of 46336; the default 27860 plus 34 ends at 27893, one byte
 * before select_date.
 */
internal val Res.string.select_all: StringResource by lazy {
    StringResource(
  id = "string:select_all",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46291, 46),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27860, 34),
  ),
  key = "select_all",
)
  }

/**
 * Russian 46338 through 46388 (51 bytes); default 27895 through 27929 (35 bytes).
 */
internal val Res.string.select_date: StringResource by lazy {
    StringResource(
  id = "string:select_date",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46338, 51),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27895, 35),
  ),
  key = "select_date",
)
  }

/**
 * Russian bytes 46390 to 46472 and default bytes 27931 to 27989; the Russian text is 24 bytes
 * longer.
 */
internal val Res.string.select_element_type: StringResource by lazy {
    StringResource(
  id = "string:select_element_type",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46390, 83),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27931, 59),
  ),
  key = "select_element_type",
)
  }

/**
 * Russian offset 46474, 75 bytes, ending at 46548; default offset 27991, 47 bytes, ending at
 * 28037.
 */
internal val Res.string.select_exercise: StringResource by lazy {
    StringResource(
  id = "string:select_exercise",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46474, 75),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27991, 47),
  ),
  key = "select_exercise",
)
  }

/**
 * Russian 46550 through 46622; default 28039 through 28079, with select_image_source starting two
 * bytes later at 28081.
 */
internal val Res.string.select_folder: StringResource by lazy {
    StringResource(
  id = "string:select_folder",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46550, 73),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28039, 41),
  ),
  key = "select_folder",
)
  }

/**
 * The Russian range of 103 bytes, 46624 through 46726, is nearly twice the default range of 55
 * bytes, 28081 through 28135.
 */
internal val Res.string.select_image_source: StringResource by lazy {
    StringResource(
  id = "string:select_image_source",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46624, 103),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28081, 55),
  ),
  key = "select_image_source",
)
  }

/**
 * Russian 46728 through 46793; default 28137 through 28182.
 */
internal val Res.string.select_routine: StringResource by lazy {
    StringResource(
  id = "string:select_routine",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46728, 66),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28137, 46),
  ),
  key = "select_routine",
)
  }

/**
 * Russian offset 46795 plus 123 bytes ends at 46917; default offset 28184 plus 79 ends at 28262.
 */
internal val Res.string.select_type_start_training_hint: StringResource by lazy {
    StringResource(
  id = "string:select_type_start_training_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46795, 123),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28184, 79),
  ),
  key = "select_type_start_training_hint",
)
  }

/**
 * Russian 46919 through 46988 (70 bytes); default 28264 through 28305 (42 bytes).
 */
internal val Res.string.select_workout: StringResource by lazy {
    StringResource(
  id = "string:select_workout",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46919, 70),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28264, 42),
  ),
  key = "select_workout",
)
  }

/**
 * The widest ranges among these entries: Russian 46990 through 47298 and default 28307 through
 * 28503.
 */
internal val Res.string.server_error_client_not_supported: StringResource by lazy {
    StringResource(
  id = "string:server_error_client_not_supported",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46990, 309),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28307, 197),
  ),
  key = "server_error_client_not_supported",
)
  }

/**
 * Russian 47300 through 47336; default 28505 through 28537; the similar key sessions_count follows
 * in both files.
 */
internal val Res.string.session_count: StringResource by lazy {
    StringResource(
  id = "string:session_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47300, 37),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28505, 33),
  ),
  key = "session_count",
)
  }

/**
 * Russian 47338 through 47403; default 28539 through 28580. This key is distinct from
 * session_count, and each has its own range.
 */
internal val Res.string.sessions_count: StringResource by lazy {
    StringResource(
  id = "string:sessions_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47338, 66),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28539, 42),
  ),
  key = "sessions_count",
)
  }

/**
 * Russian 194 bytes from 47405, ending at 47598; default 138 bytes from 28582, ending at 28719.
 */
internal val Res.string.sessions_limit_reached: StringResource by lazy {
    StringResource(
  id = "string:sessions_limit_reached",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47405, 194),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28582, 138),
  ),
  key = "sessions_limit_reached",
)
  }

/**
 * Russian 47600 through 47680, 81 bytes against a default of 41 bytes, 28721 through 28761.
 */
internal val Res.string.set_rest_time: StringResource by lazy {
    StringResource(
  id = "string:set_rest_time",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47600, 81),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28721, 41),
  ),
  key = "set_rest_time",
)
  }

/**
 * Russian 47682 through 47755; default 28763 through 28804; shared_with_user follows next in both
 * files, not share.
 */
internal val Res.string.set_start_date: StringResource by lazy {
    StringResource(
  id = "string:set_start_date",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47682, 74),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28763, 42),
  ),
  key = "set_start_date",
)
  }

/**
 * Russian 47806 through 47846 and default 28839 through 28859; both sit after shared_with_user,
 * although share sorts first by key.
 */
internal val Res.string.share: StringResource by lazy {
    StringResource(
  id = "string:share",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47806, 41),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28839, 21),
  ),
  key = "share",
)
  }

/**
 * Russian 47757 through 47804 and default 28806 through 28837, each placed before share in its
 * file.
 */
internal val Res.string.shared_with_user: StringResource by lazy {
    StringResource(
  id = "string:shared_with_user",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47757, 48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28806, 32),
  ),
  key = "shared_with_user",
)
  }

/**
 * Russian 48205 through 48344; default 29062 through 29145; each starts one byte after its
 * description entry ends.
 */
internal val Res.string.show_additional_notification_setting: StringResource by lazy {
    StringResource(
  id = "string:show_additional_notification_setting",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48205, 140),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29062, 84),
  ),
  key = "show_additional_notification_setting",
)
  }

/**
 * The largest Russian range here, 356 bytes from 47848 to 48203; the default is 200 bytes, 28861
 * to 29060.
 */
internal val Res.string.show_additional_notification_setting_description: StringResource by lazy {
    StringResource(
  id = "string:show_additional_notification_setting_description",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 47848, 356),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28861, 200),
  ),
  key = "show_additional_notification_setting_description",
)
  }

/**
 * Russian 48346 through 48404; default 29147 through 29181.
 */
internal val Res.string.show_dialog: StringResource by lazy {
    StringResource(
  id = "string:show_dialog",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48346, 59),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29147, 35),
  ),
  key = "show_dialog",
)
  }

/**
 * Russian 48406 through 48500 (95 bytes); default 29183 through 29237 (55 bytes).
 */
internal val Res.string.show_favorite_plans: StringResource by lazy {
    StringResource(
  id = "string:show_favorite_plans",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48406, 95),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29183, 55),
  ),
  key = "show_favorite_plans",
)
  }

/**
 * Russian offset 48502 plus 125 ends at 48626; default offset 29239 plus 69 ends at 29307.
 */
internal val Res.string.show_notification_setting: StringResource by lazy {
    StringResource(
  id = "string:show_notification_setting",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48502, 125),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29239, 69),
  ),
  key = "show_notification_setting",
)
  }

/**
 * Russian 48628 through 48680; default 29309 through 29337.
 */
internal val Res.string.show_plan: StringResource by lazy {
    StringResource(
  id = "string:show_plan",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48628, 53),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29309, 29),
  ),
  key = "show_plan",
)
  }

/**
 * Russian 48682 through 48763; default 29339 through 29388.
 */
internal val Res.string.show_session_image: StringResource by lazy {
    StringResource(
  id = "string:show_session_image",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48682, 82),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29339, 50),
  ),
  key = "show_session_image",
)
  }

/**
 * Russian 123 bytes, 48765 through 48887; default 63 bytes, 29390 through 29452.
 */
internal val Res.string.show_superset_timer: StringResource by lazy {
    StringResource(
  id = "string:show_superset_timer",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48765, 123),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29390, 63),
  ),
  key = "show_superset_timer",
)
  }

/**
 * Russian 48889 through 49035, 147 bytes, against a default of 59 bytes, 29454 through 29512.
 */
internal val Res.string.show_total_reps: StringResource by lazy {
    StringResource(
  id = "string:show_total_reps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 48889, 147),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29454, 59),
  ),
  key = "show_total_reps",
)
  }

/**
 * Russian 49037 through 49145; default 29514 through 29582.
 */
internal val Res.string.show_unverified_spots: StringResource by lazy {
    StringResource(
  id = "string:show_unverified_spots",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49037, 109),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29514, 69),
  ),
  key = "show_unverified_spots",
)
  }

/**
 * Russian 49147 through 49257; default 29584 through 29646.
 */
internal val Res.string.show_workout_categories: StringResource by lazy {
    StringResource(
  id = "string:show_workout_categories",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49147, 111),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29584, 63),
  ),
  key = "show_workout_categories",
)
  }

/**
 * Russian 49259 through 49316 (58 bytes); default 29648 through 29697 (50 bytes).
 */
internal val Res.string.sign_in_with_email: StringResource by lazy {
    StringResource(
  id = "string:sign_in_with_email",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49259, 58),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29648, 50),
  ),
  key = "sign_in_with_email",
)
  }

/**
 * Russian 49318 through 49453; default 29699 through 29758, one byte before skip at 29760.
 */
internal val Res.string.sign_up_note: StringResource by lazy {
    StringResource(
  id = "string:sign_up_note",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49318, 136),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29699, 60),
  ),
  key = "sign_up_note",
)
  }

/**
 * The default offset 44021 lies far from its neighbours: sign_up_note ends at 29758 and skip
 * starts at 29760, so this default text is stored elsewhere in the file; the range is 44021
 * through 44063.
 */
internal val Res.string.single_exercise: StringResource by lazy {
    StringResource(
  id = "string:single_exercise",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49455, 79),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44021, 43),
  ),
  key = "single_exercise",
)
  }

/**
 * Russian 49535 through 49574; default 29760 through 29779, right after sign_up_note rather than
 * single_exercise.
 */
internal val Res.string.skip: StringResource by lazy {
    StringResource(
  id = "string:skip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49535, 40),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29760, 20),
  ),
  key = "skip",
)
  }

/**
 * Russian 49994 through 50033 and default 30051 through 30070, so plain sort comes after all sort_
 * variants in both files.
 */
internal val Res.string.sort: StringResource by lazy {
    StringResource(
  id = "string:sort",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49994, 40),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30051, 20),
  ),
  key = "sort",
)
  }

/**
 * Russian 49576 through 49628; default 29781 through 29813; this is the first sort entry in both
 * files.
 */
internal val Res.string.sort_date: StringResource by lazy {
    StringResource(
  id = "string:sort_date",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49576, 53),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29781, 33),
  ),
  key = "sort_date",
)
  }

/**
 * Russian 49697 through 49761; default 29858 through 29894, placed after sort_duration_desc.
 */
internal val Res.string.sort_duration: StringResource by lazy {
    StringResource(
  id = "string:sort_duration",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49697, 65),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29858, 37),
  ),
  key = "sort_duration",
)
  }

/**
 * Russian 49630 through 49695 and default 29815 through 29856, both placed before sort_duration.
 */
internal val Res.string.sort_duration_desc: StringResource by lazy {
    StringResource(
  id = "string:sort_duration_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49630, 66),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29815, 42),
  ),
  key = "sort_duration_desc",
)
  }

/**
 * Russian 49827 through 49880; default 29936 through 29969, after sort_level_desc.
 */
internal val Res.string.sort_level: StringResource by lazy {
    StringResource(
  id = "string:sort_level",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49827, 54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29936, 34),
  ),
  key = "sort_level",
)
  }

/**
 * Russian 49763 through 49825; default 29896 through 29934.
 */
internal val Res.string.sort_level_desc: StringResource by lazy {
    StringResource(
  id = "string:sort_level_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49763, 63),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29896, 39),
  ),
  key = "sort_level_desc",
)
  }

/**
 * Both ranges are 21 bytes: Russian 49909 through 49929, default 29998 through 30018.
 */
internal val Res.string.sort_name: StringResource by lazy {
    StringResource(
  id = "string:sort_name",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49909, 21),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29998, 21),
  ),
  key = "sort_name",
)
  }

/**
 * Both ranges are 26 bytes: Russian 49882 through 49907, default 29971 through 29996, each ahead
 * of sort_name.
 */
internal val Res.string.sort_name_desc: StringResource by lazy {
    StringResource(
  id = "string:sort_name_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49882, 26),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29971, 26),
  ),
  key = "sort_name_desc",
)
  }

/**
 * Russian 49931 through 49992; default 30020 through 30049.
 */
internal val Res.string.sort_usage: StringResource by lazy {
    StringResource(
  id = "string:sort_usage",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 49931, 62),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30020, 30),
  ),
  key = "sort_usage",
)
  }

/**
 * Russian 50035 through 50112; default 30072 through 30121.
 */
internal val Res.string.sound_notification: StringResource by lazy {
    StringResource(
  id = "string:sound_notification",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50035, 78),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30072, 50),
  ),
  key = "sound_notification",
)
  }

/**
 * Russian 50145 through 50169; default 30146 through 30166, each following stages.
 */
internal val Res.string.stage: StringResource by lazy {
    StringResource(
  id = "string:stage",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50145, 25),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30146, 21),
  ),
  key = "stage",
)
  }

/**
 * Russian 50114 through 50143 and default 30123 through 30144, stored before stage even though
 * stage sorts first.
 */
internal val Res.string.stages: StringResource by lazy {
    StringResource(
  id = "string:stages",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50114, 30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30123, 22),
  ),
  key = "stages",
)
  }

/**
 * Russian 50590 through 50618 and default 30431 through 30451, placed after all start_ entries.
 */
internal val Res.string.start: StringResource by lazy {
    StringResource(
  id = "string:start",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50590, 29),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30431, 21),
  ),
  key = "start",
)
  }

/**
 * Russian 50171 through 50224; default 30168 through 30205.
 */
internal val Res.string.start_date: StringResource by lazy {
    StringResource(
  id = "string:start_date",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50171, 54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30168, 38),
  ),
  key = "start_date",
)
  }

/**
 * Russian 50226 through 50273; default 30207 through 30234.
 */
internal val Res.string.start_in: StringResource by lazy {
    StringResource(
  id = "string:start_in",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50226, 48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30207, 28),
  ),
  key = "start_in",
)
  }

/**
 * Russian 50275 through 50328; default 30236 through 30269.
 */
internal val Res.string.start_over: StringResource by lazy {
    StringResource(
  id = "string:start_over",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50275, 54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30236, 34),
  ),
  key = "start_over",
)
  }

/**
 * Russian 50330 through 50379; default 30271 through 30304.
 */
internal val Res.string.start_time: StringResource by lazy {
    StringResource(
  id = "string:start_time",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50330, 50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30271, 34),
  ),
  key = "start_time",
)
  }

/**
 * Russian 91 bytes, 50381 through 50471; default 43 bytes, 30306 through 30348.
 */
internal val Res.string.start_with_main: StringResource by lazy {
    StringResource(
  id = "string:start_with_main",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50381, 91),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30306, 43),
  ),
  key = "start_with_main",
)
  }

/**
 * Russian 50473 through 50522; default 30350 through 30387.
 */
internal val Res.string.start_with_warm_up: StringResource by lazy {
    StringResource(
  id = "string:start_with_warm_up",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50473, 50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30350, 38),
  ),
  key = "start_with_warm_up",
)
  }

/**
 * Russian 50524 through 50588; default 30389 through 30429, one byte before plain start.
 */
internal val Res.string.start_workout: StringResource by lazy {
    StringResource(
  id = "string:start_workout",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50524, 65),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30389, 41),
  ),
  key = "start_workout",
)
  }

/**
 * Russian 50620 through 50644; default 30453 through 30473.
 */
internal val Res.string.steps: StringResource by lazy {
    StringResource(
  id = "string:steps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50620, 25),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30453, 21),
  ),
  key = "steps",
)
  }

/**
 * Russian 50924 through 50959 and default 30609 through 30628, after both stop_workout entries.
 */
internal val Res.string.stop: StringResource by lazy {
    StringResource(
  id = "string:stop",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50924, 36),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30609, 20),
  ),
  key = "stop",
)
  }

/**
 * Russian 50851 through 50922; default 30572 through 30607.
 */
internal val Res.string.stop_workout: StringResource by lazy {
    StringResource(
  id = "string:stop_workout",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50851, 72),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30572, 36),
  ),
  key = "stop_workout",
)
  }

/**
 * Russian 204 bytes from 50646 to 50849; default 96 bytes from 30475 to 30570; this is the first
 * stop entry in both files.
 */
internal val Res.string.stop_workout_confirm: StringResource by lazy {
    StringResource(
  id = "string:stop_workout_confirm",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50646, 204),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30475, 96),
  ),
  key = "stop_workout_confirm",
)
  }

/**
 * Russian 50961 through 50999; default 30630 through 30656.
 */
internal val Res.string.storage: StringResource by lazy {
    StringResource(
  id = "string:storage",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 50961, 39),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30630, 27),
  ),
  key = "storage",
)
  }

/**
 * Russian 51001 through 51049; default 30658 through 30686.
 */
internal val Res.string.subscribe: StringResource by lazy {
    StringResource(
  id = "string:subscribe",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51001, 49),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30658, 29),
  ),
  key = "subscribe",
)
  }

/**
 * Both sign-in subtitle ranges match the sign-up ones in length: Russian 60 bytes, 51051 through
 * 51110; default 40 bytes, 30688 through 30727.
 */
internal val Res.string.subtitle_sign_in: StringResource by lazy {
    StringResource(
  id = "string:subtitle_sign_in",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51051, 60),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30688, 40),
  ),
  key = "subtitle_sign_in",
)
  }

/**
 * Russian 51112 through 51171; default 30729 through 30768.
 */
internal val Res.string.subtitle_sign_up: StringResource by lazy {
    StringResource(
  id = "string:subtitle_sign_up",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51112, 60),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30729, 40),
  ),
  key = "subtitle_sign_up",
)
  }

/**
 * Russian 51173 through 51223; default 30770 through 30796.
 */
internal val Res.string.summary: StringResource by lazy {
    StringResource(
  id = "string:summary",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51173, 51),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30770, 27),
  ),
  key = "summary",
)
  }

/**
 * Russian 51225 through 51270; default 30798 through 30819.
 */
internal val Res.string.sunday: StringResource by lazy {
    StringResource(
  id = "string:sunday",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51225, 46),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30798, 22),
  ),
  key = "sunday",
)
  }

/**
 * Russian 51425 through 51464 and default 30914 through 30941, stored after superset_content and
 * superset_result.
 */
internal val Res.string.superset: StringResource by lazy {
    StringResource(
  id = "string:superset",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51425, 40),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30914, 28),
  ),
  key = "superset",
)
  }

/**
 * Russian 51272 through 51347; default 30821 through 30868.
 */
internal val Res.string.superset_content: StringResource by lazy {
    StringResource(
  id = "string:superset_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51272, 76),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30821, 48),
  ),
  key = "superset_content",
)
  }

/**
 * Russian 51349 through 51423; default 30870 through 30912.
 */
internal val Res.string.superset_result: StringResource by lazy {
    StringResource(
  id = "string:superset_result",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51349, 75),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30870, 43),
  ),
  key = "superset_result",
)
  }

/**
 * Russian 51466 through 51504; default 30943 through 30969.
 */
internal val Res.string.support: StringResource by lazy {
    StringResource(
  id = "string:support",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51466, 39),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30943, 27),
  ),
  key = "support",
)
  }

/**
 * Russian 51631 through 51702 and default 31040 through 31063, after sync_from_server in both
 * files.
 */
internal val Res.string.sync: StringResource by lazy {
    StringResource(
  id = "string:sync",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51631, 72),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31040, 24),
  ),
  key = "sync",
)
  }

/**
 * Russian 51506 through 51629; default 30971 through 31038.
 */
internal val Res.string.sync_from_server: StringResource by lazy {
    StringResource(
  id = "string:sync_from_server",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51506, 124),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30971, 68),
  ),
  key = "sync_from_server",
)
  }

/**
 * Russian 51704 through 51757; default 31065 through 31106.
 */
internal val Res.string.system_default: StringResource by lazy {
    StringResource(
  id = "string:system_default",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51704, 54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31065, 42),
  ),
  key = "system_default",
)
  }

/**
 * Russian 51759 through 51808; default 31108 through 31141.
 */
internal val Res.string.take_photo: StringResource by lazy {
    StringResource(
  id = "string:take_photo",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51759, 50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31108, 34),
  ),
  key = "take_photo",
)
  }

/**
 * Russian 51810 through 51855; default 31143 through 31176.
 */
internal val Res.string.task_completed: StringResource by lazy {
    StringResource(
  id = "string:task_completed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51810, 46),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31143, 34),
  ),
  key = "task_completed",
)
  }

/**
 * Russian 51857 through 51904; default 31178 through 31209.
 */
internal val Res.string.task_content: StringResource by lazy {
    StringResource(
  id = "string:task_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51857, 48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31178, 32),
  ),
  key = "task_content",
)
  }

/**
 * Russian 51906 through 51998; default 31211 through 31275.
 */
internal val Res.string.task_status_loading_exercises: StringResource by lazy {
    StringResource(
  id = "string:task_status_loading_exercises",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 51906, 93),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31211, 65),
  ),
  key = "task_status_loading_exercises",
)
  }

/**
 * Russian 52000 through 52076; default 31277 through 31333.
 */
internal val Res.string.task_status_loading_plans: StringResource by lazy {
    StringResource(
  id = "string:task_status_loading_plans",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52000, 77),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31277, 57),
  ),
  key = "task_status_loading_plans",
)
  }

/**
 * Russian 52078 through 52169; default 31335 through 31398.
 */
internal val Res.string.task_status_loading_routines: StringResource by lazy {
    StringResource(
  id = "string:task_status_loading_routines",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52078, 92),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31335, 64),
  ),
  key = "task_status_loading_routines",
)
  }

/**
 * Russian 52171 through 52250; the 64-byte default range, 31400 through 31463, matches the
 * routines and workouts defaults in length.
 */
internal val Res.string.task_status_loading_sessions: StringResource by lazy {
    StringResource(
  id = "string:task_status_loading_sessions",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52171, 80),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31400, 64),
  ),
  key = "task_status_loading_sessions",
)
  }

/**
 * Russian 52252 through 52343; default 31465 through 31528.
 */
internal val Res.string.task_status_loading_workouts: StringResource by lazy {
    StringResource(
  id = "string:task_status_loading_workouts",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52252, 92),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31465, 64),
  ),
  key = "task_status_loading_workouts",
)
  }

/**
 * Russian 52345 through 52434; default 31530 through 31587.
 */
internal val Res.string.task_status_reloading_data: StringResource by lazy {
    StringResource(
  id = "string:task_status_reloading_data",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52345, 90),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31530, 58),
  ),
  key = "task_status_reloading_data",
)
  }

/**
 * Russian 52436 through 52523; default 31589 through 31640.
 */
internal val Res.string.task_status_syncing_data: StringResource by lazy {
    StringResource(
  id = "string:task_status_syncing_data",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52436, 88),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31589, 52),
  ),
  key = "task_status_syncing_data",
)
  }

/**
 * Russian 52525 through 52616; default 31642 through 31705.
 */
internal val Res.string.task_status_updating_content: StringResource by lazy {
    StringResource(
  id = "string:task_status_updating_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52525, 92),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31642, 64),
  ),
  key = "task_status_updating_content",
)
  }

/**
 * Russian 187 bytes, 52618 through 52804; default 115 bytes, 31707 through 31821.
 */
internal val Res.string.tasks_limit_reached: StringResource by lazy {
    StringResource(
  id = "string:tasks_limit_reached",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52618, 187),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31707, 115),
  ),
  key = "tasks_limit_reached",
)
  }

/**
 * Russian 52806 through 52881; default 31823 through 31858.
 */
internal val Res.string.terms_of_use: StringResource by lazy {
    StringResource(
  id = "string:terms_of_use",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52806, 76),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31823, 36),
  ),
  key = "terms_of_use",
)
  }

/**
 * Russian 52883 through 52910; default 31860 through 31879.
 */
internal val Res.string.text: StringResource by lazy {
    StringResource(
  id = "string:text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52883, 28),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31860, 20),
  ),
  key = "text",
)
  }

/**
 * Russian 53079 through 53112 and default 31980 through 32005, after the dark high and mid
 * entries.
 */
internal val Res.string.theme_dark: StringResource by lazy {
    StringResource(
  id = "string:theme_dark",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53079, 34),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31980, 26),
  ),
  key = "theme_dark",
)
  }

/**
 * Russian 52912 through 52994 and default 31881 through 31927; this is the first theme entry in
 * both files.
 */
internal val Res.string.theme_dark_high: StringResource by lazy {
    StringResource(
  id = "string:theme_dark_high",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52912, 83),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31881, 47),
  ),
  key = "theme_dark_high",
)
  }

/**
 * Russian 52996 through 53077; default 31929 through 31978.
 */
internal val Res.string.theme_dark_mid: StringResource by lazy {
    StringResource(
  id = "string:theme_dark_mid",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 52996, 82),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31929, 50),
  ),
  key = "theme_dark_mid",
)
  }

/**
 * Russian 53114 through 53190; default 32007 through 32047, between the dark and light groups.
 */
internal val Res.string.theme_default: StringResource by lazy {
    StringResource(
  id = "string:theme_default",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53114, 77),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32007, 41),
  ),
  key = "theme_default",
)
  }

/**
 * Russian 53369 through 53407 and default 32154 through 32180, after the light high and mid
 * entries.
 */
internal val Res.string.theme_light: StringResource by lazy {
    StringResource(
  id = "string:theme_light",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53369, 39),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32154, 27),
  ),
  key = "theme_light",
)
  }

/**
 * Russian 53192 through 53279; default 32049 through 32100.
 */
internal val Res.string.theme_light_high: StringResource by lazy {
    StringResource(
  id = "string:theme_light_high",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53192, 88),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32049, 52),
  ),
  key = "theme_light_high",
)
  }

/**
 * Russian 53281 through 53367; default 32102 through 32152.
 */
internal val Res.string.theme_light_mid: StringResource by lazy {
    StringResource(
  id = "string:theme_light_mid",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53281, 87),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32102, 51),
  ),
  key = "theme_light_mid",
)
  }

/**
 * Russian 318 bytes, 53409 through 53726; default 150 bytes, 32182 through 32331.
 */
internal val Res.string.third_party_elements_limit_reached: StringResource by lazy {
    StringResource(
  id = "string:third_party_elements_limit_reached",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53409, 318),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32182, 150),
  ),
  key = "third_party_elements_limit_reached",
)
  }

/**
 * Russian 53728 through 53763; default 32333 through 32360.
 */
internal val Res.string.thursday: StringResource by lazy {
    StringResource(
  id = "string:thursday",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53728, 36),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32333, 28),
  ),
  key = "thursday",
)
  }

/**
 * Russian 53765 through 53827; default 32362 through 32404.
 */
internal val Res.string.time_in_seconds: StringResource by lazy {
    StringResource(
  id = "string:time_in_seconds",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53765, 63),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32362, 43),
  ),
  key = "time_in_seconds",
)
  }

/**
 * Russian 53829 through 53876; default 32406 through 32441.
 */
internal val Res.string.time_is_over: StringResource by lazy {
    StringResource(
  id = "string:time_is_over",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53829, 48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32406, 36),
  ),
  key = "time_is_over",
)
  }

/**
 * Russian 53878 through 53920; default 32443 through 32465.
 */
internal val Res.string.time_prefix: StringResource by lazy {
    StringResource(
  id = "string:time_prefix",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53878, 43),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32443, 23),
  ),
  key = "time_prefix",
)
  }

/**
 * Russian 53922 through 53953 and default 32467 through 32490, the highest offsets among these
 * entries in both files except single_exercise's default at 44021.
 */
internal val Res.string.time_str: StringResource by lazy {
    StringResource(
  id = "string:time_str",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 53922, 32),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32467, 24),
  ),
  key = "time_str",
)
  }
