/*
 * Declares a set of lazily built string resources, each an extension property on Res.string that
 * pairs a lookup key with two locations of its text: a Russian entry in the values-ru table and a
 * default entry in the values table. Each location is a path under a shared prefix plus an offset
 * and a size that pick one slice of that table. The collector function at the end puts every
 * property into a map the caller supplies, under its key. Reading a property there forces its lazy
 * value to be built. A property can also be read on its own, with no earlier call needed.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below, so both tables are found under it. Changing it
 * moves where all entries are read from, while each entry's offset and size stay tied to the
 * table's contents.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"
/**
 * Built once, on first read, by lazy, whose default mode synchronizes initialization so concurrent
 * first reads still share one instance. The first argument is the key with a "string:" prefix, and
 * the second is the bare key that the collector also uses.
 */
internal val Res.string.weight_str: StringResource by lazy {
      // Each resource has two items. The one qualified with LanguageQualifier("ru") applies to a
      // Russian locale, and the one with an empty qualifier set is the fallback for any other
      // language. The last two numbers are the offset and size of the text inside that table; here
      // the Russian slice starts at 65140 and covers 26 positions, ending at 65165.
      StringResource("string:weight_str", "weight_str", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 65140, 26),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 39341, 26),
      ))
}

/**
 * Slices sit one after another with a single position between them. weight_str's Russian slice
 * stops before 65166 (65140 + 26), and this one begins at 65167. The default table shows the same
 * gap: 39341 + 26 = 39367 against 39368 here.
 */
internal val Res.string.weight_unit: StringResource by lazy {
      StringResource("string:weight_unit", "weight_unit", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 65167, 27),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 39368, 23),
      ))
}

/**
 * Sizes belong to each table and need not match: this Russian slice is 1528 long against 752 for
 * the default. It ends at 66723 (65195 + 1528), one short of welcome_title's start at 66724, so
 * each item must carry its own size.
 */
internal val Res.string.welcome_text: StringResource by lazy {
      StringResource("string:welcome_text", "welcome_text", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 65195, 1528),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 39392, 752),
      ))
}

internal val Res.string.welcome_title: StringResource by lazy {
      StringResource("string:welcome_title", "welcome_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 66724, 85),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40145, 53),
      ))
}

internal val Res.string.without_plan: StringResource by lazy {
      StringResource("string:without_plan", "without_plan", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 66810, 44),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40199, 36),
      ))
}

/**
 * These offsets are higher than those of workouts further down. The Russian slice at 69940 follows
 * workouts' 69895 + 44 = 69939, so slices follow the table's own order rather than the order of
 * these declarations. Moving a property here changes no offset, but every offset must match the
 * table.
 */
internal val Res.string.workout: StringResource by lazy {
      StringResource("string:workout", "workout", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69940, 43),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41613, 27),
      ))
}

internal val Res.string.workout_editor: StringResource by lazy {
      StringResource("string:workout_editor", "workout_editor", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 66855, 74),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40236, 42),
      ))
}

internal val Res.string.workout_finished: StringResource by lazy {
      StringResource("string:workout_finished", "workout_finished", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 66930, 76),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40279, 48),
      ))
}

internal val Res.string.workout_in_progress_info: StringResource by lazy {
      StringResource("string:workout_in_progress_info", "workout_in_progress_info", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 67007, 264),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40328, 172),
      ))
}

internal val Res.string.workout_in_progress_title: StringResource by lazy {
      StringResource("string:workout_in_progress_title", "workout_in_progress_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 67272, 125),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40501, 69),
      ))
}

/**
 * Another case where the two sizes differ widely: 1317 for Russian against 293 for the default.
 * 67398 + 1317 = 68715 ends right before workout_plans_subtitle's Russian start at 68716.
 */
internal val Res.string.workout_info_text: StringResource by lazy {
      StringResource("string:workout_info_text", "workout_info_text", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 67398, 1317),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40571, 293),
      ))
}

internal val Res.string.workout_plan: StringResource by lazy {
      StringResource("string:workout_plan", "workout_plan", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 68889, 68),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40982, 36),
      ))
}

/**
 * workout_plans comes before workout_plan in the table even though it is declared after it here:
 * 68851 + 37 = 68888, and workout_plan's Russian slice starts at 68889.
 */
internal val Res.string.workout_plans: StringResource by lazy {
      StringResource("string:workout_plans", "workout_plans", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 68851, 37),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40952, 29),
      ))
}

internal val Res.string.workout_plans_subtitle: StringResource by lazy {
      StringResource("string:workout_plans_subtitle", "workout_plans_subtitle", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 68716, 134),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 40865, 86),
      ))
}

internal val Res.string.workout_schedule: StringResource by lazy {
      StringResource("string:workout_schedule", "workout_schedule", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 68958, 92),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41019, 48),
      ))
}

internal val Res.string.workout_session: StringResource by lazy {
      StringResource("string:workout_session", "workout_session", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69051, 75),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41068, 43),
      ))
}

internal val Res.string.workout_settings: StringResource by lazy {
      StringResource("string:workout_settings", "workout_settings", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69127, 76),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41112, 48),
      ))
}

internal val Res.string.workout_spots: StringResource by lazy {
      StringResource("string:workout_spots", "workout_spots", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69432, 73),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41293, 41),
      ))
}

/**
 * This slice also comes first in the table: 69204 + 227 = 69431, one short of workout_spots'
 * Russian start at 69432.
 */
internal val Res.string.workout_spots_limit_reached: StringResource by lazy {
      StringResource("string:workout_spots_limit_reached", "workout_spots_limit_reached", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69204, 227),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41161, 131),
      ))
}

internal val Res.string.workout_start_countdown: StringResource by lazy {
      StringResource("string:workout_start_countdown", "workout_start_countdown", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69506, 135),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41335, 71),
      ))
}

internal val Res.string.workouts: StringResource by lazy {
      StringResource("string:workouts", "workouts", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69895, 44),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41584, 28),
      ))
}

internal val Res.string.workouts_duration: StringResource by lazy {
      StringResource("string:workouts_duration", "workouts_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69642, 61),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41407, 37),
      ))
}

internal val Res.string.workouts_per_year: StringResource by lazy {
      StringResource("string:workouts_per_year", "workouts_per_year", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69704, 61),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41445, 45),
      ))
}

internal val Res.string.workouts_subtitle: StringResource by lazy {
      StringResource("string:workouts_subtitle", "workouts_subtitle", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69766, 77),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41491, 57),
      ))
}

internal val Res.string.workouts_total: StringResource by lazy {
      StringResource("string:workouts_total", "workouts_total", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69844, 50),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41549, 34),
      ))
}

/**
 * The last three Russian slices run back to back: 69984 + 19 = 70003 with your_routines at 70004,
 * and 70004 + 57 = 70061 with your_workouts at 70062.
 */
internal val Res.string.yes: StringResource by lazy {
      StringResource("string:yes", "yes", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 69984, 19),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41641, 15),
      ))
}

internal val Res.string.your_routines: StringResource by lazy {
      StringResource("string:your_routines", "your_routines", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70004, 57),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41657, 41),
      ))
}

internal val Res.string.your_workouts: StringResource by lazy {
      StringResource("string:your_workouts", "your_workouts", setOf(
          ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70062, 61),
      ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 41699, 41),
      ))
}

/**
 * Fills the given map with all 28 resources declared above, keyed by the same string each one
 * passes as its second constructor argument. Callers must opt in to InternalResourceApi. Reading
 * each property here runs its lazy initializer, so after one call all 28 instances exist, and
 * later reads return those same objects.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // MutableMap.put replaces any value already stored under a key. If other collectors fill the
  // same map, a repeated key keeps the resource that was put last. The map's own type decides
  // iteration order, not the order of these calls.
  map.put("weight_str", Res.string.weight_str)
  map.put("weight_unit", Res.string.weight_unit)
  map.put("welcome_text", Res.string.welcome_text)
  map.put("welcome_title", Res.string.welcome_title)
  map.put("without_plan", Res.string.without_plan)
  map.put("workout", Res.string.workout)
  map.put("workout_editor", Res.string.workout_editor)
  map.put("workout_finished", Res.string.workout_finished)
  map.put("workout_in_progress_info", Res.string.workout_in_progress_info)
  map.put("workout_in_progress_title", Res.string.workout_in_progress_title)
  map.put("workout_info_text", Res.string.workout_info_text)
  map.put("workout_plan", Res.string.workout_plan)
  map.put("workout_plans", Res.string.workout_plans)
  map.put("workout_plans_subtitle", Res.string.workout_plans_subtitle)
  map.put("workout_schedule", Res.string.workout_schedule)
  map.put("workout_session", Res.string.workout_session)
  map.put("workout_settings", Res.string.workout_settings)
  map.put("workout_spots", Res.string.workout_spots)
  map.put("workout_spots_limit_reached", Res.string.workout_spots_limit_reached)
  map.put("workout_start_countdown", Res.string.workout_start_countdown)
  map.put("workouts", Res.string.workouts)
  map.put("workouts_duration", Res.string.workouts_duration)
  map.put("workouts_per_year", Res.string.workouts_per_year)
  map.put("workouts_subtitle", Res.string.workouts_subtitle)
  map.put("workouts_total", Res.string.workouts_total)
  map.put("yes", Res.string.yes)
  map.put("your_routines", Res.string.your_routines)
  map.put("your_workouts", Res.string.your_workouts)
}
