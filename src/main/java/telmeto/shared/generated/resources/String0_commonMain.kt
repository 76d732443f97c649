/*
 * Defines one lazily built StringResource for each text key and copies all of them into a caller's
 * map, keyed by name. Each resource lists its variants as ResourceItem entries: one tagged with
 * the Russian language qualifier that points into the values-ru file, and one untagged default
 * that points into the values file. Each entry carries its own offset and size, because the two
 * files hold texts of different lengths. The shared prefix MD is joined into every file path. A
 * property builds its object the first time it is read, and _collectCommonMainString0Resources
 * reads every property, so calling it builds all of them.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix joined into every file path below. For example,
 * "${MD}values-ru/strings.commonMain.cvr" expands to
 * composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr. Changing
 * it moves every item of every property at once, so it has to name the directory the .cvr files
 * are actually packaged under; a single wrong character breaks all hundred resources, not one.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * The opt-in is needed because StringResource, ResourceItem and LanguageQualifier are built
 * directly here. It covers only this declaration. Unlike the marker annotation on the collector at
 * the bottom, OptIn does not pass the requirement on, so code that reads Res.string.about_text
 * needs no opt-in of its own. Every property repeats the annotation for the same reason.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.about_text: StringResource by lazy {
      // StringResource takes an id, a key and the set of variants. The id is the key with a
      // "string:" prefix, and the key is the same text the collector uses as its map key, so all
      // three spellings must change together. Each ResourceItem gives qualifiers, file path,
      // offset and size. Here the default text starts at 10 with size 1258, reaching 1268; the
      // Russian text starts at 10 in its own file with size 2334, reaching 2344.
      StringResource("string:about_text", "about_text", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 10, 2334),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 1258)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.about_title: StringResource by lazy {
      // Both items continue right after about_text, one position past its end. In the default file
      // 10 + 1258 = 1268, so this entry starts at 1269. In the Russian file 10 + 2334 = 2344, so
      // it starts at 2345. The numbers must match the file contents exactly; a hand-edited offset
      // or size would read part of a neighbouring text instead.
      StringResource("string:about_title", "about_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2345, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1269, 27)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.access_rights: StringResource by lazy {
      // Sizes differ between the two files for the same key, 57 against 41 here, so the two
      // offsets drift further apart with every entry. By this point the Russian text starts at
      // 2397 and the default at 1297. Neither offset can be derived from the other, which is why
      // each item stores both numbers itself.
      StringResource("string:access_rights", "access_rights", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2397, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1297, 41)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.achievements: StringResource by lazy {
      StringResource("string:achievements", "achievements", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2455, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1339, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_add: StringResource by lazy {
      // The lazy block runs only on the first read of action_add; later reads return the same
      // StringResource instance. Kotlin's lazy uses its synchronized mode by default, so two
      // threads reading this property for the first time at once still produce a single object.
      // Reading it does not open any file, since only the paths and positions are recorded here.
      StringResource("string:action_add", "action_add", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2504, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1376, 22)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_do_not_save: StringResource by lazy {
      // The two items differ only in their qualifier set. When the resource environment's language
      // is ru, the first item matches. For any other language, no item is tagged for it, and the
      // untagged item is the one the library falls back to. Removing the default item would leave
      // non-Russian environments with nothing to select.
      StringResource("string:action_do_not_save", "action_do_not_save", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2547, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1399, 42)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_edit_user: StringResource by lazy {
      // The Russian span, 92, is more than twice the default span of 36. This is why the Russian
      // file's offsets run well ahead of the default file's: 2606 against 1442 at this entry.
      StringResource("string:action_edit_user", "action_edit_user", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2606, 92),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1442, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_overwrite: StringResource by lazy {
      StringResource("string:action_overwrite", "action_overwrite", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2699, 52),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1479, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_reset: StringResource by lazy {
      StringResource("string:action_reset", "action_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2752, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1516, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_save: StringResource by lazy {
      // action_save is declared before action_save_new, yet its spans come later in both files. In
      // the Russian file, action_save_new ends at 2797 + 63 = 2860, so action_save starts at 2861.
      // In the default file, 1545 + 35 = 1580, so it starts at 1581. Declaration order here says
      // nothing about where a text sits in a file.
      StringResource("string:action_save", "action_save", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2861, 43),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1581, 27)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_save_new: StringResource by lazy {
      // This entry comes first in both files, so the next spans after it belong to action_save, at
      // 2861 and 1581, not to action_settings.
      StringResource("string:action_save_new", "action_save_new", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2797, 63),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1545, 35)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.action_settings: StringResource by lazy {
      // action_settings picks up after action_save rather than after action_save_new. In the
      // Russian file 2861 + 43 = 2904, giving 2905; in the default file 1581 + 27 = 1608, giving
      // 1609.
      StringResource("string:action_settings", "action_settings", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2905, 47),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1609, 35)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity: StringResource by lazy {
      // The bare key activity sits after all the activity_ texts in both files.
      // activity_very_active ends at 4198 + 64 = 4262 and 2438 + 44 = 2482, and activity starts at
      // 4263 and 2483. This is the same placement as action_save following action_save_new.
      StringResource("string:activity", "activity", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4263, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2483, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_extra_active: StringResource by lazy {
      // The longer key again comes first in the files. activity_extra_active_info ends at 2953 +
      // 102 = 3055 in the Russian file and at 1645 + 74 = 1719 in the default file. This entry
      // therefore starts at 3056 and 1720, even though it is declared first.
      StringResource("string:activity_extra_active", "activity_extra_active", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3056, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1720, 45)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_extra_active_info: StringResource by lazy {
      StringResource("string:activity_extra_active_info", "activity_extra_active_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 2953, 102),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1645, 74)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_level: StringResource by lazy {
      // Follows its _info text in both files: 3122 + 415 = 3537, giving 3538, and 1766 + 211 =
      // 1977, giving 1978.
      StringResource("string:activity_level", "activity_level", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3538, 70),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1978, 42)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_level_info: StringResource by lazy {
      // Largest span among the activity_ entries, 415 in the Russian file and 211 in the default
      // file. A text of this length is read whole when the resource is resolved, as the size
      // bounds a single read region.
      StringResource("string:activity_level_info", "activity_level_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3122, 415),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1766, 211)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_lightly_active: StringResource by lazy {
      // After activity_lightly_active_info: 3609 + 100 = 3709, so this entry starts at 3710. In
      // the default file 2021 + 72 = 2093, so it starts at 2094.
      StringResource("string:activity_lightly_active", "activity_lightly_active", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3710, 75),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2094, 51)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_lightly_active_info: StringResource by lazy {
      StringResource("string:activity_lightly_active_info", "activity_lightly_active_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3609, 100),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2021, 72)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_moderately_active: StringResource by lazy {
      StringResource("string:activity_moderately_active", "activity_moderately_active", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3894, 86),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2222, 58)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_moderately_active_info: StringResource by lazy {
      // The chain carries on from activity_lightly_active: 3710 + 75 = 3785, giving 3786 in the
      // Russian file, and 2094 + 51 = 2145, giving 2146 in the default file.
      StringResource("string:activity_moderately_active_info", "activity_moderately_active_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3786, 107),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2146, 75)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_sedentary: StringResource by lazy {
      StringResource("string:activity_sedentary", "activity_sedentary", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4053, 54),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2329, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_sedentary_info: StringResource by lazy {
      // The _info text once more precedes its base key, activity_sedentary, which starts at 3981 +
      // 71 + 1 = 4053 in the Russian file and 2281 + 47 + 1 = 2329 in the default file.
      StringResource("string:activity_sedentary_info", "activity_sedentary_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 3981, 71),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2281, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_very_active: StringResource by lazy {
      StringResource("string:activity_very_active", "activity_very_active", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4198, 64),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2438, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.activity_very_active_info: StringResource by lazy {
      // The Russian span starts at 4108, one past activity_sedentary's end at 4053 + 54 = 4107.
      // The default span starts at 2368, one past 2329 + 38 = 2367.
      StringResource("string:activity_very_active_info", "activity_very_active_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4108, 89),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2368, 69)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add: StringResource by lazy {
      // add comes after every add_ text in the files. add_stage_for_session ends at 4530 + 97 =
      // 4627 and 2642 + 65 = 2707, and add starts at 4628 and 2708. At 35 and 15, these are among
      // the smallest spans in this file.
      StringResource("string:add", "add", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4628, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2708, 15)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add_note: StringResource by lazy {
      // add_note continues the chain from activity, not from add: 4263 + 44 = 4307, giving 4308,
      // and 2483 + 28 = 2511, giving 2512.
      StringResource("string:add_note", "add_note", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4308, 52),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2512, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add_rests: StringResource by lazy {
      // Both spans have the same size, 29. Sizes can match across the two files, so a difference
      // in size is not a reliable sign that a text is translated.
      StringResource("string:add_rests", "add_rests", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4361, 29),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2541, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add_result: StringResource by lazy {
      // add_result sits after add_results in the files: 4391 + 71 = 4462, giving 4463, and 2571 +
      // 35 = 2606, giving 2607.
      StringResource("string:add_result", "add_result", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4463, 66),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2607, 34)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add_results: StringResource by lazy {
      StringResource("string:add_results", "add_results", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4391, 71),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2571, 35)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.add_stage_for_session: StringResource by lazy {
      StringResource("string:add_stage_for_session", "add_stage_for_session", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4530, 97),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2642, 65)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.already_exists: StringResource by lazy {
      // already_exists starts where add left off: 4628 + 35 + 1 = 4664 in the Russian file and
      // 2708 + 15 + 1 = 2724 in the default file.
      StringResource("string:already_exists", "already_exists", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4664, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2724, 42)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.already_scheduled: StringResource by lazy {
      // The _workout text precedes this one in both files: 4723 + 77 = 4800, giving 4801, and 2767
      // + 57 = 2824, giving 2825.
      StringResource("string:already_scheduled", "already_scheduled", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4801, 113),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2825, 85)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.already_scheduled_workout: StringResource by lazy {
      StringResource("string:already_scheduled_workout", "already_scheduled_workout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4723, 77),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2767, 57)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.api_error_username_is_not_unique: StringResource by lazy {
      // The Russian span, 140, is almost twice the default span of 72. Both still fit the
      // one-position chain: 2911 + 72 = 2983, and app_gallery starts at 2984.
      StringResource("string:api_error_username_is_not_unique", "api_error_username_is_not_unique", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 4915, 140),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2911, 72)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.app_gallery: StringResource by lazy {
      StringResource("string:app_gallery", "app_gallery", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5056, 67),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2984, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.app_language: StringResource by lazy {
      StringResource("string:app_language", "app_language", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5124, 60),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3032, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.app_name: StringResource by lazy {
      // The only property here with a single item and no ru qualifier. Whatever the environment
      // language, this default item is the one selected, so the same text is shown in every
      // locale. The Russian file holds no span for this key.
      StringResource("string:app_name", "app_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3069, 32)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.app_theme: StringResource by lazy {
      // The Russian offset skips app_name, which has no span in that file: app_language ends at
      // 5124 + 60 = 5184, giving 5185. The default offset follows app_name: 3069 + 32 = 3101,
      // giving 3102.
      StringResource("string:app_theme", "app_theme", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5185, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3102, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_about_warm_up: StringResource by lazy {
      StringResource("string:ask_about_warm_up", "ask_about_warm_up", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5243, 109),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3132, 61)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_copy: StringResource by lazy {
      StringResource("string:ask_copy", "ask_copy", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5353, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3194, 24)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_discard_results: StringResource by lazy {
      // ask_discard_results_title comes before this entry in both files: 5398 + 81 = 5479, giving
      // 5480, and 3219 + 57 = 3276, giving 3277.
      StringResource("string:ask_discard_results", "ask_discard_results", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5480, 127),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3277, 79)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_discard_results_title: StringResource by lazy {
      StringResource("string:ask_discard_results_title", "ask_discard_results_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5398, 81),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3219, 57)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_finish_superset: StringResource by lazy {
      StringResource("string:ask_finish_superset", "ask_finish_superset", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5608, 75),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3357, 51)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_overwrite_schedule: StringResource by lazy {
      // The chain continues from ask_finish_superset: 5608 + 75 = 5683, giving 5684, and 3357 + 51
      // = 3408, giving 3409.
      StringResource("string:ask_overwrite_schedule", "ask_overwrite_schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5684, 118),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3409, 78)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_reset_schedule: StringResource by lazy {
      StringResource("string:ask_reset_schedule", "ask_reset_schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5803, 82),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3488, 58)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_save_schedule: StringResource by lazy {
      // The longest ask_ text, at 137 and 93. ask_select_workout then starts at 5886 + 137 + 1 =
      // 6024 and 3547 + 93 + 1 = 3641.
      StringResource("string:ask_save_schedule", "ask_save_schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 5886, 137),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3547, 93)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ask_select_workout: StringResource by lazy {
      StringResource("string:ask_select_workout", "ask_select_workout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6024, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3641, 46)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.auto_finish: StringResource by lazy {
      StringResource("string:auto_finish", "auto_finish", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6103, 87),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3688, 51)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.average_duration: StringResource by lazy {
      StringResource("string:average_duration", "average_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6191, 60),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3740, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.average_reps_per_session: StringResource by lazy {
      StringResource("string:average_reps_per_session", "average_reps_per_session", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6252, 80),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3785, 48)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.back_to_current_day: StringResource by lazy {
      StringResource("string:back_to_current_day", "back_to_current_day", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6333, 63),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3834, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.background: StringResource by lazy {
      // Here the Russian span, 26, is shorter than the default span, 34. Code that sizes buffers
      // or layouts cannot assume the Russian text is always the longer one.
      StringResource("string:background", "background", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6397, 26),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3882, 34)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.bad_result_value: StringResource by lazy {
      // The next entry starts at 6424 + 108 + 1 = 6533 in the Russian file and 3917 + 52 + 1 =
      // 3970 in the default file.
      StringResource("string:bad_result_value", "bad_result_value", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6424, 108),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3917, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.btn_i_have_verified: StringResource by lazy {
      StringResource("string:btn_i_have_verified", "btn_i_have_verified", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6533, 59),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3970, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.btn_resend_verification: StringResource by lazy {
      StringResource("string:btn_resend_verification", "btn_resend_verification", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6593, 79),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4018, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cache_images: StringResource by lazy {
      StringResource("string:cache_images", "cache_images", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6673, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4066, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cache_size: StringResource by lazy {
      StringResource("string:cache_size", "cache_size", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6718, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4095, 34)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cache_usage: StringResource by lazy {
      // cache_usage follows cache_size: 6718 + 46 = 6764, giving 6765, and 4095 + 34 = 4129,
      // giving 4130.
      StringResource("string:cache_usage", "cache_usage", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6765, 67),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4130, 35)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cache_videos: StringResource by lazy {
      StringResource("string:cache_videos", "cache_videos", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6833, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4166, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.calendar: StringResource by lazy {
      StringResource("string:calendar", "calendar", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6870, 40),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4195, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cancel: StringResource by lazy {
      // cancel sits after cancel_subscription in the files: 6911 + 71 = 6982, giving 6983, and
      // 4224 + 55 = 4279, giving 4280.
      StringResource("string:cancel", "cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6983, 30),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4280, 22)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cancel_subscription: StringResource by lazy {
      StringResource("string:cancel_subscription", "cancel_subscription", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 6911, 71),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4224, 55)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cant_delete_not_empty_category: StringResource by lazy {
      // One of the largest spans here, 206 in the Russian file and 114 in the default file.
      // categories then starts at 7014 + 206 + 1 = 7221 and 4303 + 114 + 1 = 4418.
      StringResource("string:cant_delete_not_empty_category", "cant_delete_not_empty_category", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7014, 206),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4303, 114)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.categories: StringResource by lazy {
      StringResource("string:categories", "categories", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7221, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4418, 34)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category: StringResource by lazy {
      // The bare key category is declared ahead of every category_ entry, yet it is placed after
      // all of them in the files. category_weighted ends at 8767 + 53 = 8820 and 5468 + 37 = 5505,
      // and this entry starts at 8821 and 5506.
      StringResource("string:category", "category", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8821, 40),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5506, 28)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_balance: StringResource by lazy {
      StringResource("string:category_balance", "category_balance", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7264, 40),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4453, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_body_weight: StringResource by lazy {
      // The Russian span is 92 against a default of 44. The next entry, category_cardio, starts at
      // 7305 + 92 + 1 = 7398 and 4490 + 44 + 1 = 4535.
      StringResource("string:category_body_weight", "category_body_weight", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7305, 92),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4490, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_cardio: StringResource by lazy {
      StringResource("string:category_cardio", "category_cardio", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7398, 39),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4535, 31)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_cool_down: StringResource by lazy {
      StringResource("string:category_cool_down", "category_cool_down", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7438, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4567, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_core: StringResource by lazy {
      StringResource("string:category_core", "category_core", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7485, 33),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4606, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_dips: StringResource by lazy {
      StringResource("string:category_dips", "category_dips", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7519, 73),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4636, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_dynamic: StringResource by lazy {
      StringResource("string:category_dynamic", "category_dynamic", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7593, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4666, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_endurance: StringResource by lazy {
      StringResource("string:category_endurance", "category_endurance", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7642, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4703, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_free_weights: StringResource by lazy {
      StringResource("string:category_free_weights", "category_free_weights", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7701, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4742, 45)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_full_body: StringResource by lazy {
      StringResource("string:category_full_body", "category_full_body", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7767, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4788, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_isometric: StringResource by lazy {
      StringResource("string:category_isometric", "category_isometric", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7814, 66),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4827, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_legs: StringResource by lazy {
      StringResource("string:category_legs", "category_legs", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7881, 33),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4866, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_lower_body: StringResource by lazy {
      StringResource("string:category_lower_body", "category_lower_body", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7915, 71),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4896, 43)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_machines: StringResource by lazy {
      StringResource("string:category_machines", "category_machines", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 7987, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4940, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_mobility: StringResource by lazy {
      StringResource("string:category_mobility", "category_mobility", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8037, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4978, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_muscle_ups: StringResource by lazy {
      StringResource("string:category_muscle_ups", "category_muscle_ups", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8095, 59),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5016, 43)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_no_equipment: StringResource by lazy {
      // The Russian span, 113, is about two and a half times the default span of 45.
      // category_pull_ups follows at 8155 + 113 + 1 = 8269 and 5060 + 45 + 1 = 5106.
      StringResource("string:category_no_equipment", "category_no_equipment", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8155, 113),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5060, 45)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_pull: StringResource by lazy {
      // category_pull sits after category_pull_ups: 8269 + 57 = 8326, giving 8327, and 5106 + 37 =
      // 5143, giving 5144.
      StringResource("string:category_pull", "category_pull", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8327, 41),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5144, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_pull_ups: StringResource by lazy {
      StringResource("string:category_pull_ups", "category_pull_ups", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8269, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5106, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_push: StringResource by lazy {
      // The same pattern as the pull pair: category_push_ups ends at 8369 + 49 = 8418 and 5174 +
      // 37 = 5211, so this entry starts at 8419 and 5212.
      StringResource("string:category_push", "category_push", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8419, 41),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5212, 29)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_push_ups: StringResource by lazy {
      StringResource("string:category_push_ups", "category_push_ups", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8369, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5174, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_speed: StringResource by lazy {
      StringResource("string:category_speed", "category_speed", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8461, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5242, 30)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_static: StringResource by lazy {
      StringResource("string:category_static", "category_static", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8508, 43),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5273, 31)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_strength: StringResource by lazy {
      // Both spans are 37, a second case where the two files use the same size for one key.
      StringResource("string:category_strength", "category_strength", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8552, 37),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5305, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_stretching: StringResource by lazy {
      StringResource("string:category_stretching", "category_stretching", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8590, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5343, 43)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_upper_body: StringResource by lazy {
      StringResource("string:category_upper_body", "category_upper_body", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8642, 75),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5387, 43)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_warm_up: StringResource by lazy {
      StringResource("string:category_warm_up", "category_warm_up", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8718, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5431, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.category_weighted: StringResource by lazy {
      StringResource("string:category_weighted", "category_weighted", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8767, 53),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5468, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.centimeters_str: StringResource by lazy {
      // The chain resumes after the bare category entry: 8821 + 40 = 8861, giving 8862, and 5506 +
      // 28 = 5534, giving 5535.
      StringResource("string:centimeters_str", "centimeters_str", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8862, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5535, 39)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.change_date: StringResource by lazy {
      StringResource("string:change_date", "change_date", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8914, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5575, 35)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.change_location: StringResource by lazy {
      StringResource("string:change_location", "change_location", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 8970, 83),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5611, 43)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.change_picture: StringResource by lazy {
      StringResource("string:change_picture", "change_picture", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 9054, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5655, 42)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.chart_settings_description: StringResource by lazy {
      StringResource("string:chart_settings_description", "chart_settings_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 9113, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5698, 54)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.clear: StringResource by lazy {
      // This offset is not one past the previous property's end. chart_settings_description ends
      // at 9113 + 78 = 9191 and 5698 + 54 = 5752, while clear starts at 9306 and 5819. Contiguity
      // with the entry declared just before it therefore cannot be assumed; each offset has to be
      // checked against the file itself.
      StringResource("string:clear", "clear", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 9306, 37),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5819, 21)
      ))
}

/**
 * Unlike the OptIn on the properties, this marker makes the function itself require opt-in, so any
 * caller must opt in to InternalResourceApi or carry the same marker.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each put reads a property, which runs that property's lazy initializer the first time, so
  // after this function returns every resource declared here is built. The map is owned by the
  // caller and is filled in place; nothing is returned. put replaces any value already stored
  // under the same key, and its return value is discarded here.
  map.put("about_text", Res.string.about_text)
  // The map keys are string literals, separate from the property names, so the compiler would not
  // catch a mismatch. A typo would register a resource under the wrong key without any error. Each
  // literal must equal the second StringResource argument of the property it stores.
  map.put("about_title", Res.string.about_title)
  map.put("access_rights", Res.string.access_rights)
  map.put("achievements", Res.string.achievements)
  map.put("action_add", Res.string.action_add)
  map.put("action_do_not_save", Res.string.action_do_not_save)
  map.put("action_edit_user", Res.string.action_edit_user)
  map.put("action_overwrite", Res.string.action_overwrite)
  map.put("action_reset", Res.string.action_reset)
  map.put("action_save", Res.string.action_save)
  map.put("action_save_new", Res.string.action_save_new)
  map.put("action_settings", Res.string.action_settings)
  map.put("activity", Res.string.activity)
  map.put("activity_extra_active", Res.string.activity_extra_active)
  map.put("activity_extra_active_info", Res.string.activity_extra_active_info)
  map.put("activity_level", Res.string.activity_level)
  map.put("activity_level_info", Res.string.activity_level_info)
  map.put("activity_lightly_active", Res.string.activity_lightly_active)
  map.put("activity_lightly_active_info", Res.string.activity_lightly_active_info)
  map.put("activity_moderately_active", Res.string.activity_moderately_active)
  map.put("activity_moderately_active_info", Res.string.activity_moderately_active_info)
  map.put("activity_sedentary", Res.string.activity_sedentary)
  map.put("activity_sedentary_info", Res.string.activity_sedentary_info)
  map.put("activity_very_active", Res.string.activity_very_active)
  map.put("activity_very_active_info", Res.string.activity_very_active_info)
  map.put("add", Res.string.add)
  map.put("add_note", Res.string.add_note)
  map.put("add_rests", Res.string.add_rests)
  map.put("add_result", Res.string.add_result)
  map.put("add_results", Res.string.add_results)
  map.put("add_stage_for_session", Res.string.add_stage_for_session)
  map.put("already_exists", Res.string.already_exists)
  map.put("already_scheduled", Res.string.already_scheduled)
  map.put("already_scheduled_workout", Res.string.already_scheduled_workout)
  map.put("api_error_username_is_not_unique", Res.string.api_error_username_is_not_unique)
  map.put("app_gallery", Res.string.app_gallery)
  map.put("app_language", Res.string.app_language)
  // app_name goes in like every other entry. Lookups by this key will find a resource that
  // resolves to its default text in every locale.
  map.put("app_name", Res.string.app_name)
  map.put("app_theme", Res.string.app_theme)
  map.put("ask_about_warm_up", Res.string.ask_about_warm_up)
  map.put("ask_copy", Res.string.ask_copy)
  map.put("ask_discard_results", Res.string.ask_discard_results)
  map.put("ask_discard_results_title", Res.string.ask_discard_results_title)
  map.put("ask_finish_superset", Res.string.ask_finish_superset)
  map.put("ask_overwrite_schedule", Res.string.ask_overwrite_schedule)
  map.put("ask_reset_schedule", Res.string.ask_reset_schedule)
  map.put("ask_save_schedule", Res.string.ask_save_schedule)
  map.put("ask_select_workout", Res.string.ask_select_workout)
  map.put("auto_finish", Res.string.auto_finish)
  map.put("average_duration", Res.string.average_duration)
  map.put("average_reps_per_session", Res.string.average_reps_per_session)
  map.put("back_to_current_day", Res.string.back_to_current_day)
  map.put("background", Res.string.background)
  map.put("bad_result_value", Res.string.bad_result_value)
  map.put("btn_i_have_verified", Res.string.btn_i_have_verified)
  map.put("btn_resend_verification", Res.string.btn_resend_verification)
  map.put("cache_images", Res.string.cache_images)
  map.put("cache_size", Res.string.cache_size)
  map.put("cache_usage", Res.string.cache_usage)
  map.put("cache_videos", Res.string.cache_videos)
  map.put("calendar", Res.string.calendar)
  map.put("cancel", Res.string.cancel)
  map.put("cancel_subscription", Res.string.cancel_subscription)
  map.put("cant_delete_not_empty_category", Res.string.cant_delete_not_empty_category)
  map.put("categories", Res.string.categories)
  // The puts are in alphabetical key order, so "category" precedes "category_balance", unlike the
  // file layout. This order only shows if the caller's map keeps insertion order.
  map.put("category", Res.string.category)
  map.put("category_balance", Res.string.category_balance)
  map.put("category_body_weight", Res.string.category_body_weight)
  map.put("category_cardio", Res.string.category_cardio)
  map.put("category_cool_down", Res.string.category_cool_down)
  map.put("category_core", Res.string.category_core)
  map.put("category_dips", Res.string.category_dips)
  map.put("category_dynamic", Res.string.category_dynamic)
  map.put("category_endurance", Res.string.category_endurance)
  map.put("category_free_weights", Res.string.category_free_weights)
  map.put("category_full_body", Res.string.category_full_body)
  map.put("category_isometric", Res.string.category_isometric)
  map.put("category_legs", Res.string.category_legs)
  map.put("category_lower_body", Res.string.category_lower_body)
  map.put("category_machines", Res.string.category_machines)
  map.put("category_mobility", Res.string.category_mobility)
  map.put("category_muscle_ups", Res.string.category_muscle_ups)
  map.put("category_no_equipment", Res.string.category_no_equipment)
  map.put("category_pull", Res.string.category_pull)
  map.put("category_pull_ups", Res.string.category_pull_ups)
  map.put("category_push", Res.string.category_push)
  map.put("category_push_ups", Res.string.category_push_ups)
  map.put("category_speed", Res.string.category_speed)
  map.put("category_static", Res.string.category_static)
  map.put("category_strength", Res.string.category_strength)
  map.put("category_stretching", Res.string.category_stretching)
  map.put("category_upper_body", Res.string.category_upper_body)
  map.put("category_warm_up", Res.string.category_warm_up)
  map.put("category_weighted", Res.string.category_weighted)
  map.put("centimeters_str", Res.string.centimeters_str)
  map.put("change_date", Res.string.change_date)
  map.put("change_location", Res.string.change_location)
  map.put("change_picture", Res.string.change_picture)
  map.put("chart_settings_description", Res.string.chart_settings_description)
  // Last of 100 puts, one for each property in this file, all with distinct keys. An empty map
  // passed in therefore comes back holding exactly 100 entries.
  map.put("clear", Res.string.clear)
}
