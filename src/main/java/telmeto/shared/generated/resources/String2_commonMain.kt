/*
 * Declares one lazily built StringResource per string key as extension properties on Res.string.
 * Each points at that key's text in two compiled string tables: a Russian one chosen by a language
 * qualifier, and an unqualified default. No text lives in this code: each ResourceItem holds only
 * a path under MD, a byte offset and a byte length, and the resource library reads just that slice
 * when the string is requested. The properties do not depend on each other or on call order, and
 * the only shared value is MD. The function at the end stores all 100 properties in a caller's map
 * by key, which also forces each lazy value to be built.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix put in front of each relative table path below. Being private, it is visible only in this
 * file. Changing it moves every lookup here at once, since no path below is written out in full.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * Built once, on first read, through Kotlin's lazy delegate. Its default mode synchronizes, so
 * concurrent first reads still share one instance, and later reads return that same
 * StringResource. As an extension on Res.string, it lets callers write Res.string.error_title.
 */
internal val Res.string.error_title: StringResource by lazy {
      // The first argument is the id, "string:" plus the key. The second is the bare key, the same
      // text used as the map key further down. The Russian item covers bytes 18293 to 18355 (18293
      // + 63 - 1) of values-ru. The default item covers bytes 11390 to 11428. The empty-qualifier
      // item is the fallback when the Russian one does not match.
      StringResource("string:error_title", "error_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18293, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11390, 39)))
}

/**
 * Neighbouring ranges sit back to back with a one-byte step. error_title's Russian slice ends at
 * 18355 and this one starts at 18357. The default table shows the same step: 11390 + 39 = 11429,
 * then 11430. Raising a size without moving the following offsets would overlap the next entry.
 */
internal val Res.string.estimated_duration: StringResource by lazy {
      StringResource("string:estimated_duration", "estimated_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18357, 102),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11430, 50)))
}

/**
 * The Russian slice is 80 bytes from 18460, ending at 18539. The default slice is 48 bytes from
 * 11481, ending at 11528.
 */
internal val Res.string.exclude_finished: StringResource by lazy {
      StringResource("string:exclude_finished", "exclude_finished", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18460, 80),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11481, 48)))
}

/**
 * Offsets do not follow the alphabetical order of the declarations. This key sits at 18927 in the
 * Russian table, after exercises (18881 + 45 = 18926), and at 11780 in the default table, after
 * 11750 + 29 = 11779. An entry's position among these declarations says nothing about where its
 * bytes lie.
 */
internal val Res.string.exercise: StringResource by lazy {
      StringResource("string:exercise", "exercise", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18927, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11780, 28)))
}

/**
 * It starts at Russian byte 18541, right after exclude_finished ends at 18539 plus the one-byte
 * step. It precedes exercises_count at 18621, since 18541 + 79 = 18620.
 */
internal val Res.string.exercise_result: StringResource by lazy {
      StringResource("string:exercise_result", "exercise_result", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18541, 79),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11530, 43)))
}

/**
 * It spans Russian bytes 18881 to 18925 and default bytes 11750 to 11778, just before exercise in
 * both tables.
 */
internal val Res.string.exercises: StringResource by lazy {
      StringResource("string:exercises", "exercises", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18881, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11750, 29)))
}

/**
 * 51 Russian bytes at 18621 and 31 default bytes at 11574. As with every item here, the size is a
 * byte count to read, not a count of displayed characters.
 */
internal val Res.string.exercises_count: StringResource by lazy {
      StringResource("string:exercises_count", "exercises_count", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18621, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11574, 31)))
}

/**
 * Russian 18673 to 18724, default 11606 to 11649. The two sizes, 52 and 44, differ by only 8
 * bytes.
 */
internal val Res.string.exercises_difficulty: StringResource by lazy {
      StringResource("string:exercises_difficulty", "exercises_difficulty", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18673, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11606, 44)))
}

/**
 * It ends at Russian byte 18794 (18726 + 69 - 1) and default byte 11699 (11651 + 49 - 1).
 */
internal val Res.string.exercises_options: StringResource by lazy {
      StringResource("string:exercises_options", "exercises_options", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18726, 69),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11651, 49)))
}

/**
 * Russian 18796 + 84 = 18880, so exercises begins at 18881 after the usual one-byte step.
 */
internal val Res.string.exercises_to_use: StringResource by lazy {
      StringResource("string:exercises_to_use", "exercises_to_use", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18796, 84),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11701, 48)))
}

/**
 * 28 bytes at Russian 18972 and 20 bytes at default 11809. It follows exercise, which ends at
 * 18927 + 44 = 18971 and 11780 + 28 = 11808.
 */
internal val Res.string.exit: StringResource by lazy {
      StringResource("string:exit", "exit", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18972, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11809, 20)))
}

/**
 * It is stored after explore_info in both tables although declared before it: Russian 19842
 * follows 19001 + 840 = 19841.
 */
internal val Res.string.explore: StringResource by lazy {
      StringResource("string:explore", "explore", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19842, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12195, 27)))
}

/**
 * The largest slice in this file: 840 Russian bytes and 364 default bytes. A single lookup reads
 * the whole range for the chosen locale.
 */
internal val Res.string.explore_info: StringResource by lazy {
      StringResource("string:explore_info", "explore_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19001, 840),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11830, 364)))
}

/**
 * Russian 19874 to 19975, default 12223 to 12276. export_finished_success starts one byte after
 * each end, at 19977 and 12278.
 */
internal val Res.string.export_finished_failed: StringResource by lazy {
      StringResource("string:export_finished_failed", "export_finished_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19874, 102),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12223, 54)))
}

/**
 * Its Russian slice ends at 20071 (19977 + 95 - 1), and export_import starts at 20073.
 */
internal val Res.string.export_finished_success: StringResource by lazy {
      StringResource("string:export_finished_success", "export_finished_success", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19977, 95),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12278, 59)))
}

/**
 * 57 Russian and 41 default bytes. Like every property here, it is built only when first read.
 */
internal val Res.string.export_import: StringResource by lazy {
      StringResource("string:export_import", "export_import", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20073, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12338, 41)))
}

/**
 * Russian 20131 to 20168, default 12380 to 12405.
 */
internal val Res.string.export_str: StringResource by lazy {
      StringResource("string:export_str", "export_str", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20131, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12380, 26)))
}

/**
 * The key is used as it stands in the id, the key argument and the map entry. Its sizes, 64 and
 * 56, differ by only 8 bytes.
 */
internal val Res.string.export_to_gtasks: StringResource by lazy {
      StringResource("string:export_to_gtasks", "export_to_gtasks", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20170, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12407, 56)))
}

/**
 * Russian 20235 + 65 = 20300, so extend_to starts at 20301.
 */
internal val Res.string.extend_limits: StringResource by lazy {
      StringResource("string:extend_limits", "extend_limits", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20235, 65),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12464, 41)))
}

/**
 * The 29-byte default slice at 12506 ends at 12534, before failed_to_update_user at 12536.
 */
internal val Res.string.extend_to: StringResource by lazy {
      StringResource("string:extend_to", "extend_to", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20301, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12506, 29)))
}

/**
 * The Russian slice, 141 bytes, is more than twice the 61-byte default. Each is read whole for its
 * locale.
 */
internal val Res.string.failed_to_update_user: StringResource by lazy {
      StringResource("string:failed_to_update_user", "failed_to_update_user", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20351, 141),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12536, 61)))
}

/**
 * Stored after favorite_plans in both tables: Russian 20556 follows 20493 + 62 = 20555, and
 * default 12641 follows 12598 + 42 = 12640.
 */
internal val Res.string.favorite: StringResource by lazy {
      StringResource("string:favorite", "favorite", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20556, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12641, 28)))
}

/**
 * It ends at Russian byte 20554 and default byte 12639.
 */
internal val Res.string.favorite_plans: StringResource by lazy {
      StringResource("string:favorite_plans", "favorite_plans", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20493, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12598, 42)))
}

/**
 * feeling_easy, feeling_good and feeling_hard each take 36 Russian and 28 default bytes. They are
 * laid out one after another from Russian 20597 with a 37-byte stride (36 + 1).
 */
internal val Res.string.feeling_easy: StringResource by lazy {
      StringResource("string:feeling_easy", "feeling_easy", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20597, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12670, 28)))
}

/**
 * Russian 20634 = 20597 + 37 and default 12699 = 12670 + 29, matching the stride of its
 * equal-sized neighbours.
 */
internal val Res.string.feeling_good: StringResource by lazy {
      StringResource("string:feeling_good", "feeling_good", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20634, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12699, 28)))
}

/**
 * The third slot in that run: Russian 20671 = 20634 + 37, default 12728 = 12699 + 29.
 */
internal val Res.string.feeling_hard: StringResource by lazy {
      StringResource("string:feeling_hard", "feeling_hard", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20671, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12728, 28)))
}

/**
 * 49 Russian and 37 default bytes, the same sizes as feeling_very_hard, which starts at 20708 + 50
 * = 20758.
 */
internal val Res.string.feeling_very_easy: StringResource by lazy {
      StringResource("string:feeling_very_easy", "feeling_very_easy", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20708, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12757, 37)))
}

/**
 * The default slice spans 12795 to 12831, leaving one byte before female at 12833.
 */
internal val Res.string.feeling_very_hard: StringResource by lazy {
      StringResource("string:feeling_very_hard", "feeling_very_hard", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20758, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12795, 37)))
}

/**
 * A separate key from gender_female with its own byte range (20808 against 21565 in the Russian
 * table). Changing one leaves the other as it is.
 */
internal val Res.string.female: StringResource by lazy {
      StringResource("string:female", "female", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20808, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12833, 22)))
}

/**
 * 24 Russian bytes at 20835 and 20 default bytes at 12856.
 */
internal val Res.string.file: StringResource by lazy {
      StringResource("string:file", "file", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20835, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12856, 20)))
}

/**
 * Stored after all the finish_ keys: Russian 21308 follows finish_workout's 21233 + 74 = 21307,
 * and default 13149 follows 13106 + 42 = 13148.
 */
internal val Res.string.finish: StringResource by lazy {
      StringResource("string:finish", "finish", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21308, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13149, 22)))
}

/**
 * Russian 20860 to 20934, default 12877 to 12919.
 */
internal val Res.string.finish_exercise: StringResource by lazy {
      StringResource("string:finish_exercise", "finish_exercise", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20860, 75),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12877, 43)))
}

/**
 * 83 Russian bytes from 20936 and 55 default bytes from 12921.
 */
internal val Res.string.finish_registration: StringResource by lazy {
      StringResource("string:finish_registration", "finish_registration", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20936, 83),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12921, 55)))
}

/**
 * Russian 21020 + 70 = 21090, so finish_superset begins at 21091.
 */
internal val Res.string.finish_routine: StringResource by lazy {
      StringResource("string:finish_routine", "finish_routine", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21020, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12977, 42)))
}

/**
 * Default 13020 + 43 = 13063, so finish_warmup begins at 13064.
 */
internal val Res.string.finish_superset: StringResource by lazy {
      StringResource("string:finish_superset", "finish_superset", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21091, 71),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13020, 43)))
}

/**
 * 69 Russian and 41 default bytes. Its Russian end, 21231, sits one byte before finish_workout.
 */
internal val Res.string.finish_warmup: StringResource by lazy {
      StringResource("string:finish_warmup", "finish_warmup", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21163, 69),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13064, 41)))
}

/**
 * The last of the finish_ variants in byte order, with finish itself stored right after it.
 */
internal val Res.string.finish_workout: StringResource by lazy {
      StringResource("string:finish_workout", "finish_workout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21233, 74),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13106, 42)))
}

/**
 * Russian 21339 to 21411, default 13172 to 13220.
 */
internal val Res.string.first_day_of_week: StringResource by lazy {
      StringResource("string:first_day_of_week", "first_day_of_week", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21339, 73),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13172, 49)))
}

/**
 * The Russian slice is exactly twice the default one: 56 bytes against 28.
 */
internal val Res.string.fix_time: StringResource by lazy {
      StringResource("string:fix_time", "fix_time", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21413, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13222, 28)))
}

/**
 * 59 Russian bytes from 21470 and 47 default bytes from 13251.
 */
internal val Res.string.forgot_password: StringResource by lazy {
      StringResource("string:forgot_password", "forgot_password", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21470, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13251, 47)))
}

/**
 * Russian 21530 + 34 = 21564, so gender_female follows at 21565.
 */
internal val Res.string.friday: StringResource by lazy {
      StringResource("string:friday", "friday", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21530, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13299, 22)))
}

/**
 * The same 22-byte size in both tables, at 21741 and 13458. It comes after the four gender_ keys
 * in each table.
 */
internal val Res.string.gender: StringResource by lazy {
      StringResource("string:gender", "gender", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21741, 22),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13458, 22)))
}

/**
 * Russian 21565 to 21605, default 13322 to 13350.
 */
internal val Res.string.gender_female: StringResource by lazy {
      StringResource("string:gender_female", "gender_female", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21565, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13322, 29)))
}

/**
 * 39 Russian bytes from 21607 and 27 default bytes from 13352, right after gender_female in both
 * tables.
 */
internal val Res.string.gender_male: StringResource by lazy {
      StringResource("string:gender_male", "gender_male", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21607, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13352, 27)))
}

/**
 * Russian 21647 + 56 = 21703, followed by gender_other at 21704.
 */
internal val Res.string.gender_not_specified: StringResource by lazy {
      StringResource("string:gender_not_specified", "gender_not_specified", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21647, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13380, 48)))
}

/**
 * Default 13429 + 28 = 13457, followed by gender at 13458.
 */
internal val Res.string.gender_other: StringResource by lazy {
      StringResource("string:gender_other", "gender_other", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21704, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13429, 28)))
}

/**
 * 31 Russian bytes at 21764 and 27 default bytes at 13481.
 */
internal val Res.string.general: StringResource by lazy {
      StringResource("string:general", "general", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21764, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13481, 27)))
}

/**
 * Stored after generate_overwrite and generate_superset in both tables: Russian 22029 follows
 * 21895 + 133 = 22028.
 */
internal val Res.string.generate: StringResource by lazy {
      StringResource("string:generate", "generate", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22029, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13650, 28)))
}

/**
 * Russian 21796 to 21893, default 13509 to 13570.
 */
internal val Res.string.generate_overwrite: StringResource by lazy {
      StringResource("string:generate_overwrite", "generate_overwrite", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21796, 98),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13509, 62)))
}

/**
 * 133 Russian and 77 default bytes. Default 13572 + 77 = 13649, one byte before generate at 13650.
 */
internal val Res.string.generate_superset: StringResource by lazy {
      StringResource("string:generate_superset", "generate_superset", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21895, 133),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13572, 77)))
}

/**
 * Russian 22082 + 63 = 22145, so go_to_current_workout_stage starts at 22146.
 */
internal val Res.string.get_pro: StringResource by lazy {
      StringResource("string:get_pro", "get_pro", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22082, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13679, 39)))
}

/**
 * The 59-byte default slice at 13719 ends at 13777.
 */
internal val Res.string.go_to_current_workout_stage: StringResource by lazy {
      StringResource("string:go_to_current_workout_stage", "go_to_current_workout_stage", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22146, 75),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13719, 59)))
}

/**
 * Russian 22222 to 22295, default 13779 to 13820.
 */
internal val Res.string.go_to_settings: StringResource by lazy {
      StringResource("string:go_to_settings", "go_to_settings", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22222, 74),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13779, 42)))
}

/**
 * 102 Russian and 50 default bytes. The Russian end, 22398, comes before height_hint at 22400,
 * which is declared after height.
 */
internal val Res.string.have_not_results_value: StringResource by lazy {
      StringResource("string:have_not_results_value", "have_not_results_value", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22297, 102),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13822, 50)))
}

/**
 * Stored after height_hint: Russian 22432 follows 22400 + 31 = 22431.
 */
internal val Res.string.height: StringResource by lazy {
      StringResource("string:height", "height", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22432, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13901, 22)))
}

/**
 * 31 Russian and 27 default bytes, the same pair as general.
 */
internal val Res.string.height_hint: StringResource by lazy {
      StringResource("string:height_hint", "height_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22400, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13873, 27)))
}

/**
 * Russian 22459 to 22518, default 13924 to 13971.
 */
internal val Res.string.history_is_empty: StringResource by lazy {
      StringResource("string:history_is_empty", "history_is_empty", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22459, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13924, 48)))
}

/**
 * 17 bytes in both tables, at 22555 and 14000. It is placed after hours_full, which ends at 22553
 * and 13998.
 */
internal val Res.string.hours: StringResource by lazy {
      StringResource("string:hours", "hours", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22555, 17),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14000, 17)))
}

/**
 * Russian 22520 + 34 = 22554, one below hours at 22555.
 */
internal val Res.string.hours_full: StringResource by lazy {
      StringResource("string:hours_full", "hours_full", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22520, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13973, 26)))
}

/**
 * 90 Russian bytes from 22573 and 50 default bytes from 14018.
 */
internal val Res.string.ignore_other_plans: StringResource by lazy {
      StringResource("string:ignore_other_plans", "ignore_other_plans", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22573, 90),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14018, 50)))
}

/**
 * Russian 22664 to 22721, default 14069 to 14102.
 */
internal val Res.string.image_name: StringResource by lazy {
      StringResource("string:image_name", "image_name", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22664, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14069, 34)))
}

/**
 * 152 Russian and 80 default bytes. Default 14104 + 80 = 14184, then import_str at 14185.
 */
internal val Res.string.images_limit_reached: StringResource by lazy {
      StringResource("string:images_limit_reached", "images_limit_reached", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22723, 152),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14104, 80)))
}

/**
 * The same sizes as inches_str, 34 and 26, and stored right before it: Russian 22876 + 34 + 1 =
 * 22911.
 */
internal val Res.string.import_str: StringResource by lazy {
      StringResource("string:import_str", "import_str", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22876, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14185, 26)))
}

/**
 * Default 14212 + 26 = 14238, one byte before info at 14239.
 */
internal val Res.string.inches_str: StringResource by lazy {
      StringResource("string:inches_str", "inches_str", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22911, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14212, 26)))
}

/**
 * 24 and 20 bytes, the same pair as file, logo and male.
 */
internal val Res.string.info: StringResource by lazy {
      StringResource("string:info", "info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22946, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14239, 20)))
}

/**
 * Russian 22971 to 23040, default 14260 to 14301.
 */
internal val Res.string.keep_screen_on: StringResource by lazy {
      StringResource("string:keep_screen_on", "keep_screen_on", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22971, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14260, 42)))
}

/**
 * The 77-byte Russian slice is more than two and a half times the 29-byte default. load_user has
 * the same pair of sizes.
 */
internal val Res.string.last_sync: StringResource by lazy {
      StringResource("string:last_sync", "last_sync", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23042, 77),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14303, 29)))
}

/**
 * Russian 23120 + 35 = 23155, then level_advanced at 23156.
 */
internal val Res.string.lets_go: StringResource by lazy {
      StringResource("string:lets_go", "lets_go", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23120, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14333, 27)))
}

/**
 * Stored after the four level_ keys: Russian 23342 follows 23295 + 46 = 23341, and default 14503
 * follows 14460 + 42 = 14502.
 */
internal val Res.string.level: StringResource by lazy {
      StringResource("string:level", "level", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23342, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14503, 21)))
}

/**
 * Russian 23156 to 23209, default 14361 to 14394.
 */
internal val Res.string.level_advanced: StringResource by lazy {
      StringResource("string:level_advanced", "level_advanced", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23156, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14361, 34)))
}

/**
 * 42 Russian and 34 default bytes, each starting one byte after level_advanced ends.
 */
internal val Res.string.level_beginner: StringResource by lazy {
      StringResource("string:level_beginner", "level_beginner", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23211, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14396, 34)))
}

/**
 * Russian 23254 + 40 = 23294, then level_intermediate at 23295.
 */
internal val Res.string.level_expert: StringResource by lazy {
      StringResource("string:level_expert", "level_expert", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23254, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14431, 28)))
}

/**
 * 46 and 42 bytes, the closest pair among the level keys.
 */
internal val Res.string.level_intermediate: StringResource by lazy {
      StringResource("string:level_intermediate", "level_intermediate", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23295, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14460, 42)))
}

/**
 * Russian 23376 to 23415, default 14525 to 14552.
 */
internal val Res.string.licenses: StringResource by lazy {
      StringResource("string:licenses", "licenses", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23376, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14525, 28)))
}

/**
 * 63 Russian bytes from 23417 and 35 default bytes from 14554.
 */
internal val Res.string.load_preset: StringResource by lazy {
      StringResource("string:load_preset", "load_preset", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23417, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14554, 35)))
}

/**
 * The same 77 and 29 sizes as last_sync, at Russian 23481 and default 14590.
 */
internal val Res.string.load_user: StringResource by lazy {
      StringResource("string:load_user", "load_user", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23481, 77),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14590, 29)))
}

/**
 * Stored after location_auto_detect: Russian 23680 follows 23559 + 120 = 23679.
 */
internal val Res.string.location: StringResource by lazy {
      StringResource("string:location", "location", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23680, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14689, 28)))
}

/**
 * 120 Russian and 68 default bytes. Default 14620 + 68 = 14688, then location at 14689.
 */
internal val Res.string.location_auto_detect: StringResource by lazy {
      StringResource("string:location_auto_detect", "location_auto_detect", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23559, 120),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14620, 68)))
}

/**
 * Russian 23737 to 23829, default 14718 to 14766. The key is used as it stands in the id and the
 * map.
 */
internal val Res.string.login_with_google: StringResource by lazy {
      StringResource("string:login_with_google", "login_with_google", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23737, 93),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14718, 49)))
}

/**
 * Stored after logout and logout_confirm: Russian 24177 follows 24102 + 74 = 24176.
 */
internal val Res.string.logo: StringResource by lazy {
      StringResource("string:logo", "logo", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24177, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14946, 20)))
}

/**
 * 74 Russian bytes against 22 default bytes, the largest ratio in this file at more than three to
 * one.
 */
internal val Res.string.logout: StringResource by lazy {
      StringResource("string:logout", "logout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24102, 74),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14923, 22)))
}

/**
 * 270 Russian and 154 default bytes, second in size only to explore_info in both tables.
 */
internal val Res.string.logout_confirm: StringResource by lazy {
      StringResource("string:logout_confirm", "logout_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23831, 270),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14768, 154)))
}

/**
 * Russian 24202 to 24254, default 14967 to 14995.
 */
internal val Res.string.main_part: StringResource by lazy {
      StringResource("string:main_part", "main_part", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24202, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14967, 29)))
}

/**
 * Russian 24256 + 24 = 24280, then max_distance_short at 24281.
 */
internal val Res.string.male: StringResource by lazy {
      StringResource("string:male", "male", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24256, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14997, 20)))
}

/**
 * Each max_ key is stored after its _short variant. Here Russian 24332 follows 24281 + 50 = 24331,
 * and default 15057 follows 15018 + 38 = 15056.
 */
internal val Res.string.max_distance: StringResource by lazy {
      StringResource("string:max_distance", "max_distance", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24332, 80),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15057, 36)))
}

/**
 * 50 Russian and 38 default bytes, read on its own without max_distance.
 */
internal val Res.string.max_distance_short: StringResource by lazy {
      StringResource("string:max_distance_short", "max_distance_short", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24281, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15018, 38)))
}

/**
 * Russian 24456 follows max_reps_short at 24413 + 42 = 24455.
 */
internal val Res.string.max_reps: StringResource by lazy {
      StringResource("string:max_reps", "max_reps", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24456, 76),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15129, 40)))
}

/**
 * Default 15094 + 34 = 15128, then max_reps at 15129.
 */
internal val Res.string.max_reps_short: StringResource by lazy {
      StringResource("string:max_reps_short", "max_reps_short", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24413, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15094, 34)))
}

/**
 * Russian 24584 follows max_time_short at 24533 + 50 = 24583. Default 15205 follows 15170 + 34 =
 * 15204.
 */
internal val Res.string.max_time: StringResource by lazy {
      StringResource("string:max_time", "max_time", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24584, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15205, 28)))
}

/**
 * 50 Russian and 34 default bytes.
 */
internal val Res.string.max_time_short: StringResource by lazy {
      StringResource("string:max_time_short", "max_time_short", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24533, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15170, 34)))
}

/**
 * Russian 24694 follows max_weight_short at 24649 + 44 = 24693. Default 15275 follows 15234 + 40 =
 * 15274.
 */
internal val Res.string.max_weight: StringResource by lazy {
      StringResource("string:max_weight", "max_weight", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24694, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15275, 34)))
}

/**
 * The default slice, 40 bytes, is larger than the 34 bytes of max_weight itself.
 */
internal val Res.string.max_weight_short: StringResource by lazy {
      StringResource("string:max_weight_short", "max_weight_short", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24649, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15234, 40)))
}

/**
 * 32 bytes in both tables, at 24757 and 15310.
 */
internal val Res.string.measurement_name: StringResource by lazy {
      StringResource("string:measurement_name", "measurement_name", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24757, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15310, 32)))
}

/**
 * Stored after its imperial and metric variants: Russian 24924 follows 24858 + 65 = 24923.
 */
internal val Res.string.measurement_system: StringResource by lazy {
      StringResource("string:measurement_system", "measurement_system", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24924, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15433, 50)))
}

/**
 * Russian 24790 to 24856, default 15343 to 15389.
 */
internal val Res.string.measurement_system_imperial: StringResource by lazy {
      StringResource("string:measurement_system_imperial", "measurement_system_imperial", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24790, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15343, 47)))
}

/**
 * Default 15391 + 41 = 15432, then measurement_system at 15433.
 */
internal val Res.string.measurement_system_metric: StringResource by lazy {
      StringResource("string:measurement_system_metric", "measurement_system_metric", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24858, 65),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15391, 41)))
}

/**
 * Stored after its imperial and metric variants: Russian 25101 follows 25037 + 63 = 25100, and
 * default 15570 follows 15530 + 39 = 15569.
 */
internal val Res.string.measurement_unit: StringResource by lazy {
      StringResource("string:measurement_unit", "measurement_unit", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25101, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15570, 32)))
}

/**
 * 57 Russian and 45 default bytes, starting one byte after measurement_system ends in each table.
 */
internal val Res.string.measurement_unit_imperial: StringResource by lazy {
      StringResource("string:measurement_unit_imperial", "measurement_unit_imperial", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24979, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15484, 45)))
}

/**
 * Russian 25037 to 25099, default 15530 to 15568.
 */
internal val Res.string.measurement_unit_metric: StringResource by lazy {
      StringResource("string:measurement_unit_metric", "measurement_unit_metric", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25037, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15530, 39)))
}

/**
 * The highest ranges used here: Russian 25146 + 44 = 25190 and default 15603 + 36 = 15639.
 */
internal val Res.string.measurements: StringResource by lazy {
      StringResource("string:measurements", "measurements", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25146, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15603, 36)))
}

/**
 * Adds one entry per property above to the caller's map, keyed by the same bare key each
 * StringResource gets as its second argument. Each Res.string read in the body runs that
 * property's lazy initializer, so one call builds all 100 instances. put replaces any value
 * already under the same key, so a second call, or a map that already holds these keys, ends with
 * one entry per key. The annotation marks this as internal resource API, so callers must opt in.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // The key literal is separate from the property it stores. A renamed property needs its literal
  // renamed too, or lookups by name will miss it.
  map.put("error_title", Res.string.error_title)
  map.put("estimated_duration", Res.string.estimated_duration)
  map.put("exclude_finished", Res.string.exclude_finished)
  // exercise is put before exercises here, although its bytes come after theirs. Insertion order
  // matters only if the caller's map keeps it.
  map.put("exercise", Res.string.exercise)
  map.put("exercise_result", Res.string.exercise_result)
  map.put("exercises", Res.string.exercises)
  map.put("exercises_count", Res.string.exercises_count)
  map.put("exercises_difficulty", Res.string.exercises_difficulty)
  map.put("exercises_options", Res.string.exercises_options)
  map.put("exercises_to_use", Res.string.exercises_to_use)
  map.put("exit", Res.string.exit)
  map.put("explore", Res.string.explore)
  // The entry whose Russian slice is the largest in this file; putting it does not read those
  // bytes, it only builds the StringResource.
  map.put("explore_info", Res.string.explore_info)
  map.put("export_finished_failed", Res.string.export_finished_failed)
  map.put("export_finished_success", Res.string.export_finished_success)
  map.put("export_import", Res.string.export_import)
  map.put("export_str", Res.string.export_str)
  map.put("export_to_gtasks", Res.string.export_to_gtasks)
  map.put("extend_limits", Res.string.extend_limits)
  map.put("extend_to", Res.string.extend_to)
  map.put("failed_to_update_user", Res.string.failed_to_update_user)
  map.put("favorite", Res.string.favorite)
  map.put("favorite_plans", Res.string.favorite_plans)
  map.put("feeling_easy", Res.string.feeling_easy)
  map.put("feeling_good", Res.string.feeling_good)
  map.put("feeling_hard", Res.string.feeling_hard)
  map.put("feeling_very_easy", Res.string.feeling_very_easy)
  map.put("feeling_very_hard", Res.string.feeling_very_hard)
  map.put("female", Res.string.female)
  map.put("file", Res.string.file)
  // finish is put before its finish_ variants, following declaration order rather than the order
  // of the bytes.
  map.put("finish", Res.string.finish)
  map.put("finish_exercise", Res.string.finish_exercise)
  map.put("finish_registration", Res.string.finish_registration)
  map.put("finish_routine", Res.string.finish_routine)
  map.put("finish_superset", Res.string.finish_superset)
  map.put("finish_warmup", Res.string.finish_warmup)
  map.put("finish_workout", Res.string.finish_workout)
  map.put("first_day_of_week", Res.string.first_day_of_week)
  map.put("fix_time", Res.string.fix_time)
  map.put("forgot_password", Res.string.forgot_password)
  map.put("friday", Res.string.friday)
  // gender comes before the gender_ keys here but after them in both tables.
  map.put("gender", Res.string.gender)
  map.put("gender_female", Res.string.gender_female)
  map.put("gender_male", Res.string.gender_male)
  map.put("gender_not_specified", Res.string.gender_not_specified)
  map.put("gender_other", Res.string.gender_other)
  map.put("general", Res.string.general)
  map.put("generate", Res.string.generate)
  map.put("generate_overwrite", Res.string.generate_overwrite)
  map.put("generate_superset", Res.string.generate_superset)
  map.put("get_pro", Res.string.get_pro)
  map.put("go_to_current_workout_stage", Res.string.go_to_current_workout_stage)
  map.put("go_to_settings", Res.string.go_to_settings)
  map.put("have_not_results_value", Res.string.have_not_results_value)
  map.put("height", Res.string.height)
  map.put("height_hint", Res.string.height_hint)
  map.put("history_is_empty", Res.string.history_is_empty)
  map.put("hours", Res.string.hours)
  map.put("hours_full", Res.string.hours_full)
  map.put("ignore_other_plans", Res.string.ignore_other_plans)
  map.put("image_name", Res.string.image_name)
  map.put("images_limit_reached", Res.string.images_limit_reached)
  map.put("import_str", Res.string.import_str)
  map.put("inches_str", Res.string.inches_str)
  map.put("info", Res.string.info)
  map.put("keep_screen_on", Res.string.keep_screen_on)
  map.put("last_sync", Res.string.last_sync)
  map.put("lets_go", Res.string.lets_go)
  // level follows the same pattern: first here, last among its group in the byte tables.
  map.put("level", Res.string.level)
  map.put("level_advanced", Res.string.level_advanced)
  map.put("level_beginner", Res.string.level_beginner)
  map.put("level_expert", Res.string.level_expert)
  map.put("level_intermediate", Res.string.level_intermediate)
  map.put("licenses", Res.string.licenses)
  map.put("load_preset", Res.string.load_preset)
  map.put("load_user", Res.string.load_user)
  map.put("location", Res.string.location)
  map.put("location_auto_detect", Res.string.location_auto_detect)
  map.put("login_with_google", Res.string.login_with_google)
  map.put("logo", Res.string.logo)
  map.put("logout", Res.string.logout)
  map.put("logout_confirm", Res.string.logout_confirm)
  map.put("main_part", Res.string.main_part)
  map.put("male", Res.string.male)
  map.put("max_distance", Res.string.max_distance)
  map.put("max_distance_short", Res.string.max_distance_short)
  map.put("max_reps", Res.string.max_reps)
  map.put("max_reps_short", Res.string.max_reps_short)
  map.put("max_time", Res.string.max_time)
  map.put("max_time_short", Res.string.max_time_short)
  map.put("max_weight", Res.string.max_weight)
  map.put("max_weight_short", Res.string.max_weight_short)
  map.put("measurement_name", Res.string.measurement_name)
  map.put("measurement_system", Res.string.measurement_system)
  map.put("measurement_system_imperial", Res.string.measurement_system_imperial)
  map.put("measurement_system_metric", Res.string.measurement_system_metric)
  map.put("measurement_unit", Res.string.measurement_unit)
  map.put("measurement_unit_imperial", Res.string.measurement_unit_imperial)
  map.put("measurement_unit_metric", Res.string.measurement_unit_metric)
  // The last of the 100 puts. After it returns, the map holds every key declared above.
  map.put("measurements", Res.string.measurements)
}
