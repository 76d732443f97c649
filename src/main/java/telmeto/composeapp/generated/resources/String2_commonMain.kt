/*
 * Declares seventeen localized strings as lazily built extension properties on Res.string and
 * registers them by key. Each resource holds two items that point into .cvr files: one is tagged
 * with the ru language qualifier, and one has no qualifiers, which the library falls back to when
 * no qualified item matches the current language. Each item names a byte range by offset and size.
 * _collectCommonMainString2Resources puts all seventeen into a caller's map.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Strings that callers name and the generated files above lack. Their entries follow the last
 * generated entry of each .cvr file, so every earlier offset stays as it was.
 */
private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"

/**
 * The first argument is the id, "string:" plus the key, and the second is the key itself, which
 * the collector below also uses as the map key. The ru text is the 22 bytes from 29260, and the
 * default text is the 22 bytes from 16514.
 */
val Res.string.accept: StringResource by lazy {
      StringResource("string:accept", "accept", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29260, 22),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16514, 22),
      ))
    }

/**
 * Entries sit one byte apart. accept covers 22 bytes from 29260, so 29260 + 22 + 1 = 29283 is
 * where all starts in the ru file, and 16514 + 22 + 1 = 16537 in the default file. Every later
 * entry here keeps that step, so each offset depends on the sizes of all entries before it in the
 * same file.
 */
val Res.string.all: StringResource by lazy {
      StringResource("string:all", "all", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29283, 15),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16537, 15),
      ))
    }

val Res.string.failed_to_fetch: StringResource by lazy {
      StringResource("string:failed_to_fetch", "failed_to_fetch", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29299, 43),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16553, 43),
      ))
    }

val Res.string.in_app_rating_text: StringResource by lazy {
      StringResource("string:in_app_rating_text", "in_app_rating_text", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29343, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16597, 50),
      ))
    }

val Res.string.in_app_rating_title: StringResource by lazy {
      StringResource("string:in_app_rating_title", "in_app_rating_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29394, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16648, 55),
      ))
    }

/**
 * Each key has the same size in both files, so the ru offset stays 12746 above the default offset
 * throughout this file: 29450 - 16704 = 12746, just as 29260 - 16514 for accept.
 */
val Res.string.max_count_reached: StringResource by lazy {
      StringResource("string:max_count_reached", "max_count_reached", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29450, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16704, 49),
      ))
    }

val Res.string.no_thank_you: StringResource by lazy {
      StringResource("string:no_thank_you", "no_thank_you", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29500, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16754, 36),
      ))
    }

/**
 * none follows no_thank_you: 29500 + 36 + 1 = 29537.
 */
val Res.string.none: StringResource by lazy {
      StringResource("string:none", "none", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29537, 20),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16791, 20),
      ))
    }

val Res.string.restore_text: StringResource by lazy {
      StringResource("string:restore_text", "restore_text", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29558, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16812, 36),
      ))
    }

val Res.string.restore_title: StringResource by lazy {
      StringResource("string:restore_title", "restore_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29595, 41),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16849, 41),
      ))
    }

val Res.string.select_session: StringResource by lazy {
      StringResource("string:select_session", "select_session", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29637, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16891, 42),
      ))
    }

val Res.string.showing_elements: StringResource by lazy {
      StringResource("string:showing_elements", "showing_elements", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29680, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16934, 48),
      ))
    }

val Res.string.statistics: StringResource by lazy {
      StringResource("string:statistics", "statistics", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29729, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16983, 34),
      ))
    }

val Res.string.statistics_charts: StringResource by lazy {
      StringResource("string:statistics_charts", "statistics_charts", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29764, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17018, 49),
      ))
    }

val Res.string.statistics_results: StringResource by lazy {
      StringResource("string:statistics_results", "statistics_results", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29814, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17068, 50),
      ))
    }

val Res.string.statistics_summary: StringResource by lazy {
      StringResource("string:statistics_summary", "statistics_summary", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29865, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17119, 50),
      ))
    }

/**
 * Last entry here: its ru range ends before 29916 + 62 = 29978 and its default range ends before
 * 17170 + 62 = 17232, the highest positions named in this file.
 */
val Res.string.visibility_explanation: StringResource by lazy {
      StringResource("string:visibility_explanation", "visibility_explanation", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29916, 62),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17170, 62),
      ))
    }

/**
 * Fills the caller's map with every string declared here, keyed by the part of each id after
 * "string:". Reading each property builds its lazy value if it is not built yet. map.put replaces
 * any value already stored under the same key, so if another collector puts one of these keys into
 * the same map, whichever runs last wins. The annotation requires callers to opt in to
 * InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  map.put("accept", Res.string.accept)
  map.put("all", Res.string.all)
  map.put("failed_to_fetch", Res.string.failed_to_fetch)
  map.put("in_app_rating_text", Res.string.in_app_rating_text)
  map.put("in_app_rating_title", Res.string.in_app_rating_title)
  map.put("max_count_reached", Res.string.max_count_reached)
  map.put("no_thank_you", Res.string.no_thank_you)
  map.put("none", Res.string.none)
  map.put("restore_text", Res.string.restore_text)
  map.put("restore_title", Res.string.restore_title)
  map.put("select_session", Res.string.select_session)
  map.put("showing_elements", Res.string.showing_elements)
  map.put("statistics", Res.string.statistics)
  map.put("statistics_charts", Res.string.statistics_charts)
  map.put("statistics_results", Res.string.statistics_results)
  map.put("statistics_summary", Res.string.statistics_summary)
  // Puts follow key order, which is also the order of the properties above and of their rising
  // offsets.
  map.put("visibility_explanation", Res.string.visibility_explanation)
}
