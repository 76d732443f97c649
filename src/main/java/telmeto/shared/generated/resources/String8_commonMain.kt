/*
 * Declares forty-three localized strings, internal to this module, as lazily built extension
 * properties on Res.string and registers them by key. Each resource carries one item tagged ru and
 * one item with no qualifiers that serves as the fallback. Each item names a byte range in its own
 * .cvr file. Properties, file offsets and collector entries all run in the same alphabetical key
 * order. _collectCommonMainString8Resources puts all forty-three into a caller's map, which also
 * builds any lazy value not yet built.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Strings that callers name and the generated files above lack. Their entries follow the last
 * generated entry of each .cvr file, so every earlier offset stays as it was.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * The ru item reads 85 bytes from 70124, and the default item reads 85 bytes from 41741. The two
 * offsets differ by 28383. Every key here has one size in both files, so that difference holds for
 * every entry down to woman.
 */
internal val Res.string.activity_extra_active_description: StringResource by lazy {
      StringResource("string:activity_extra_active_description", "activity_extra_active_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70124, 85),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41741, 85),
      ))
    }

/**
 * Starts at the previous offset plus its size plus one: 70124 + 85 + 1 = 70210 in ru, and 41741 +
 * 85 + 1 = 41827 in the default file.
 */
internal val Res.string.activity_lightly_active_description: StringResource by lazy {
      StringResource("string:activity_lightly_active_description", "activity_lightly_active_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70210, 91),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41827, 91),
      ))
    }

internal val Res.string.activity_moderately_active_description: StringResource by lazy {
      StringResource("string:activity_moderately_active_description", "activity_moderately_active_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70302, 98),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41919, 98),
      ))
    }

/**
 * sedentary sorts after moderately, so it comes after it in both files: 70302 + 98 + 1 = 70401.
 */
internal val Res.string.activity_sedentary_description: StringResource by lazy {
      StringResource("string:activity_sedentary_description", "activity_sedentary_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70401, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42018, 78),
      ))
    }

/**
 * Last of the activity keys. The next entry starts at 70480 + 84 + 1 = 70565 in ru and at 42097 +
 * 84 + 1 = 42182 in the default file.
 */
internal val Res.string.activity_very_active_description: StringResource by lazy {
      StringResource("string:activity_very_active_description", "activity_very_active_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70480, 84),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42097, 84),
      ))
    }

internal val Res.string.add_to_google_tasks: StringResource by lazy {
      StringResource("string:add_to_google_tasks", "add_to_google_tasks", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70565, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42182, 55),
      ))
    }

/**
 * apply reads 21 bytes, from 70621 in ru and from 42238 in the default file; back then starts at
 * 70621 + 21 + 1 = 70643.
 */
internal val Res.string.apply: StringResource by lazy {
      StringResource("string:apply", "apply", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70621, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42238, 21),
      ))
    }

/**
 * back reads 20 bytes; its offsets differ by 70643 - 42260 = 28383, like every other entry.
 */
internal val Res.string.back: StringResource by lazy {
      StringResource("string:back", "back", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70643, 20),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42260, 20),
      ))
    }

/**
 * btn_cancel and dialog_cancel_button are separate keys with separate ranges in ru, 34 bytes at
 * 70664 and 56 bytes at 71423, so each is found only by its own name.
 */
internal val Res.string.btn_cancel: StringResource by lazy {
      StringResource("string:btn_cancel", "btn_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70664, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42281, 34),
      ))
    }

/**
 * btn_resend_verification_email starts at 70664 + 34 + 1 = 70699, right after btn_cancel.
 */
internal val Res.string.btn_resend_verification_email: StringResource by lazy {
      StringResource("string:btn_resend_verification_email", "btn_resend_verification_email", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70699, 77),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42316, 77),
      ))
    }

internal val Res.string.cache_clear: StringResource by lazy {
      StringResource("string:cache_clear", "cache_clear", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70777, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42394, 35),
      ))
    }

/**
 * Both message keys have 78-byte ranges, so their starts differ by 79: 70892 - 70813 = 79.
 */
internal val Res.string.calorie_needs_helper_message_1: StringResource by lazy {
      StringResource("string:calorie_needs_helper_message_1", "calorie_needs_helper_message_1", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70813, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42430, 78),
      ))
    }

internal val Res.string.calorie_needs_helper_message_2: StringResource by lazy {
      StringResource("string:calorie_needs_helper_message_2", "calorie_needs_helper_message_2", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70892, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42509, 78),
      ))
    }

/**
 * calorie_needs_helper_title sorts after both message keys, so it comes third of the three: 70892
 * + 78 + 1 = 70971.
 */
internal val Res.string.calorie_needs_helper_title: StringResource by lazy {
      StringResource("string:calorie_needs_helper_title", "calorie_needs_helper_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70971, 70),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42588, 70),
      ))
    }

internal val Res.string.change_plan_button: StringResource by lazy {
      StringResource("string:change_plan_button", "change_plan_button", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71042, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42659, 50),
      ))
    }

/**
 * common_ok reads 29 bytes from 71093, and 71093 + 29 + 1 = 71123 is where create_workout begins.
 */
internal val Res.string.common_ok: StringResource by lazy {
      StringResource("string:common_ok", "common_ok", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71093, 29),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42710, 29),
      ))
    }

internal val Res.string.create_workout: StringResource by lazy {
      StringResource("string:create_workout", "create_workout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71123, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42740, 42),
      ))
    }

/**
 * A 92-byte range that follows create_workout, whose key is its prefix: 71123 + 42 + 1 = 71166.
 * Its default offset is 71166 - 28383 = 42783.
 */
internal val Res.string.create_workout_create_with_overwrite: StringResource by lazy {
      StringResource("string:create_workout_create_with_overwrite", "create_workout_create_with_overwrite", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71166, 92),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42783, 92),
      ))
    }

/**
 * data_shared starts at 71166 + 92 + 1 = 71259, after the overwrite entry.
 */
internal val Res.string.data_shared: StringResource by lazy {
      StringResource("string:data_shared", "data_shared", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71259, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42876, 35),
      ))
    }

internal val Res.string.delete_account_warning: StringResource by lazy {
      StringResource("string:delete_account_warning", "delete_account_warning", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71295, 62),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42912, 62),
      ))
    }

/**
 * desc_filter_true_ai_icon and true_ai_filter_info are placed apart by key order: 64 bytes at
 * 71358 and 55 bytes at 72233 in ru.
 */
internal val Res.string.desc_filter_true_ai_icon: StringResource by lazy {
      StringResource("string:desc_filter_true_ai_icon", "desc_filter_true_ai_icon", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71358, 64),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42975, 64),
      ))
    }

internal val Res.string.dialog_cancel_button: StringResource by lazy {
      StringResource("string:dialog_cancel_button", "dialog_cancel_button", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71423, 56),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43040, 56),
      ))
    }

/**
 * dialog_save_changes_button reads 70 bytes from 71480, the same size as
 * calorie_needs_helper_title and plan_button_reset_schedule.
 */
internal val Res.string.dialog_save_changes_button: StringResource by lazy {
      StringResource("string:dialog_save_changes_button", "dialog_save_changes_button", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71480, 70),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43097, 70),
      ))
    }

/**
 * end_of_period_results reads 57 bytes from 71551 in ru; 71551 - 28383 = 43168 is its default
 * offset.
 */
internal val Res.string.end_of_period_results: StringResource by lazy {
      StringResource("string:end_of_period_results", "end_of_period_results", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71551, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43168, 57),
      ))
    }

internal val Res.string.fl_verify_email: StringResource by lazy {
      StringResource("string:fl_verify_email", "fl_verify_email", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71609, 43),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43226, 43),
      ))
    }

/**
 * logout_confirmation has its default offset at 71653 - 28383 = 43270.
 */
internal val Res.string.logout_confirmation: StringResource by lazy {
      StringResource("string:logout_confirmation", "logout_confirmation", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71653, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43270, 55),
      ))
    }

/**
 * man shares the smallest size here, 15 bytes, with pro. Its ru bytes start at 71709, and the next
 * entry starts at 71709 + 15 + 1 = 71725.
 */
internal val Res.string.man: StringResource by lazy {
      StringResource("string:man", "man", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71709, 15),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43326, 15),
      ))
    }

internal val Res.string.move_to_this_day: StringResource by lazy {
      StringResource("string:move_to_this_day", "move_to_this_day", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71725, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43342, 48),
      ))
    }

/**
 * other starts at 71774 because move_to_this_day gives 71725 + 48 + 1 = 71774.
 */
internal val Res.string.other: StringResource by lazy {
      StringResource("string:other", "other", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71774, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43391, 21),
      ))
    }

/**
 * plan_button_reset_schedule follows other: 71774 + 21 + 1 = 71796.
 */
internal val Res.string.plan_button_reset_schedule: StringResource by lazy {
      StringResource("string:plan_button_reset_schedule", "plan_button_reset_schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71796, 70),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43413, 70),
      ))
    }

/**
 * pro (15 bytes) and profile (27 bytes) are separate keys even though one is a prefix of the
 * other; profile begins at 71867 + 15 + 1 = 71883.
 */
internal val Res.string.pro: StringResource by lazy {
      StringResource("string:pro", "pro", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71867, 15),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43484, 15),
      ))
    }

internal val Res.string.profile: StringResource by lazy {
      StringResource("string:profile", "profile", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71883, 27),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43500, 27),
      ))
    }

/**
 * reset_password reads 42 bytes, the same as create_workout, from 71911 in ru and from 43528 in
 * the default file.
 */
internal val Res.string.reset_password: StringResource by lazy {
      StringResource("string:reset_password", "reset_password", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71911, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43528, 42),
      ))
    }

/**
 * reset_schedule_title sorts after reset_password, so it begins at 71911 + 42 + 1 = 71954.
 */
internal val Res.string.reset_schedule_title: StringResource by lazy {
      StringResource("string:reset_schedule_title", "reset_schedule_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 71954, 56),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43571, 56),
      ))
    }

internal val Res.string.save_schedule_title: StringResource by lazy {
      StringResource("string:save_schedule_title", "save_schedule_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72011, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43628, 55),
      ))
    }

/**
 * schedule follows save_schedule_title: 72011 + 55 + 1 = 72067 in ru, and 72067 - 28383 = 43684 in
 * the default file.
 */
internal val Res.string.schedule: StringResource by lazy {
      StringResource("string:schedule", "schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72067, 28),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43684, 28),
      ))
    }

/**
 * select_theme starts at 72067 + 28 + 1 = 72096, right after schedule.
 */
internal val Res.string.select_theme: StringResource by lazy {
      StringResource("string:select_theme", "select_theme", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72096, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43713, 36),
      ))
    }

internal val Res.string.show_workout_icon: StringResource by lazy {
      StringResource("string:show_workout_icon", "show_workout_icon", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72133, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43750, 49),
      ))
    }

/**
 * title_sign_up_int reads 49 bytes, from 72183 in ru and from 43800 in the default file.
 */
internal val Res.string.title_sign_up_int: StringResource by lazy {
      StringResource("string:title_sign_up_int", "title_sign_up_int", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72183, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43800, 49),
      ))
    }

internal val Res.string.true_ai_filter_info: StringResource by lazy {
      StringResource("string:true_ai_filter_info", "true_ai_filter_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72233, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43850, 55),
      ))
    }

/**
 * update_cc reads 29 bytes from 72289, the same size as common_ok.
 */
internal val Res.string.update_cc: StringResource by lazy {
      StringResource("string:update_cc", "update_cc", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72289, 29),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43906, 29),
      ))
    }

/**
 * weve_encountered_error reads 62 bytes from 72319, so woman starts at 72319 + 62 + 1 = 72382.
 */
internal val Res.string.weve_encountered_error: StringResource by lazy {
      StringResource("string:weve_encountered_error", "weve_encountered_error", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72319, 62),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43936, 62),
      ))
    }

/**
 * Last entry: its ranges end before 72382 + 21 = 72403 in ru and before 43999 + 21 = 44020 in the
 * default file, the highest positions named here.
 */
internal val Res.string.woman: StringResource by lazy {
      StringResource("string:woman", "woman", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 72382, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43999, 21),
      ))
    }

/**
 * Adds each of the forty-three strings above to the caller's map, under the part of its id after
 * "string:". Reading each property builds it if it is not built yet. map.put overwrites, so this
 * function replaces a key already put by another collector, and a later collector putting the same
 * key replaces this one. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  // Keys are put in the same alphabetical order as the properties above. The final map contents do
  // not depend on that order unless a key repeats.
  map.put("activity_extra_active_description", Res.string.activity_extra_active_description)
  map.put("activity_lightly_active_description", Res.string.activity_lightly_active_description)
  map.put("activity_moderately_active_description", Res.string.activity_moderately_active_description)
  map.put("activity_sedentary_description", Res.string.activity_sedentary_description)
  map.put("activity_very_active_description", Res.string.activity_very_active_description)
  map.put("add_to_google_tasks", Res.string.add_to_google_tasks)
  map.put("apply", Res.string.apply)
  map.put("back", Res.string.back)
  map.put("btn_cancel", Res.string.btn_cancel)
  map.put("btn_resend_verification_email", Res.string.btn_resend_verification_email)
  map.put("cache_clear", Res.string.cache_clear)
  map.put("calorie_needs_helper_message_1", Res.string.calorie_needs_helper_message_1)
  map.put("calorie_needs_helper_message_2", Res.string.calorie_needs_helper_message_2)
  map.put("calorie_needs_helper_title", Res.string.calorie_needs_helper_title)
  map.put("change_plan_button", Res.string.change_plan_button)
  map.put("common_ok", Res.string.common_ok)
  map.put("create_workout", Res.string.create_workout)
  // create_workout and create_workout_create_with_overwrite are distinct map entries, so a lookup
  // by the shorter key never returns the longer one.
  map.put("create_workout_create_with_overwrite", Res.string.create_workout_create_with_overwrite)
  map.put("data_shared", Res.string.data_shared)
  map.put("delete_account_warning", Res.string.delete_account_warning)
  map.put("desc_filter_true_ai_icon", Res.string.desc_filter_true_ai_icon)
  map.put("dialog_cancel_button", Res.string.dialog_cancel_button)
  map.put("dialog_save_changes_button", Res.string.dialog_save_changes_button)
  map.put("end_of_period_results", Res.string.end_of_period_results)
  map.put("fl_verify_email", Res.string.fl_verify_email)
  map.put("logout_confirmation", Res.string.logout_confirmation)
  map.put("man", Res.string.man)
  map.put("move_to_this_day", Res.string.move_to_this_day)
  map.put("other", Res.string.other)
  map.put("plan_button_reset_schedule", Res.string.plan_button_reset_schedule)
  map.put("pro", Res.string.pro)
  map.put("profile", Res.string.profile)
  map.put("reset_password", Res.string.reset_password)
  map.put("reset_schedule_title", Res.string.reset_schedule_title)
  map.put("save_schedule_title", Res.string.save_schedule_title)
  map.put("schedule", Res.string.schedule)
  map.put("select_theme", Res.string.select_theme)
  map.put("show_workout_icon", Res.string.show_workout_icon)
  map.put("title_sign_up_int", Res.string.title_sign_up_int)
  map.put("true_ai_filter_info", Res.string.true_ai_filter_info)
  map.put("update_cc", Res.string.update_cc)
  map.put("weve_encountered_error", Res.string.weve_encountered_error)
  // The final put. This function adds at most forty-three new keys to the map, and fewer if some
  // were already present.
  map.put("woman", Res.string.woman)
}
