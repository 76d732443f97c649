/*
 * Declares localized string resources as lazily built StringResource values, each naming one key
 * and where its text sits in two packaged .cvr files: a Russian-qualified one and an unqualified
 * default. Each ResourceItem carries a language qualifier set, a path built from MD, and a byte
 * offset and length inside that file, so one string is read as a slice of the file. Nothing is
 * built until a property is first read; the lazy delegate then creates the StringResource once and
 * returns that same instance afterwards. _collectCommonMainString0Resources reads all 100
 * properties in declaration order and registers each under its key in a map the caller supplies,
 * which lets a lookup by name reach them.
 */
package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every path in this file is this prefix plus a per-locale folder. For example,
 * "${MD}values/strings.commonMain.cvr" becomes
 * "composeResources/telmeto.composeapp.generated.resources/values/strings.commonMain.cvr". The
 * prefix has to match where the packaged .cvr files really are. A mismatch still compiles, but
 * every string here would then point at a file that is not there.
 */
private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"

/**
 * The three names must stay in step: the id "string:action_back" is the key with a "string:"
 * prefix, and the key matches the map key in _collectCommonMainString0Resources. In the default
 * file this entry spans bytes 7446 through 7472 (7446 + 27 − 1). The next entry, action_clear,
 * starts at 7474, which leaves one separating byte at 7473. That one-byte spacing holds between
 * consecutive entries throughout both files.
 */
val Res.string.action_back: StringResource by lazy { StringResource("string:action_back", "action_back", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15326, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7446, 27)
    )) }

/**
 * The ru file uses the same spacing and the same entry order as the default file: 15326 + 35 + 1 =
 * 15362, so this entry covers ru bytes 15362 through 15405.
 */
val Res.string.action_clear: StringResource by lazy { StringResource("string:action_clear", "action_clear", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15362, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7474, 28)
    )) }

/**
 * Offsets are chained, so changing the stored length of one entry moves every later entry. For
 * example, if action_retry's default entry grew from 28 to 32 bytes, action_url_label would move
 * from 7532 to 7536, and every offset after it would also have to change.
 */
val Res.string.action_retry: StringResource by lazy { StringResource("string:action_retry", "action_retry", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15407, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7503, 28)
    )) }

/**
 * Its default slice ends at 7571 (7532 + 40 − 1). The entry stored after it is
 * add_on_behalf_of_god_desc at 7573, not the add_on_behalf_of_god declared next, so the files do
 * not follow the order of these declarations.
 */
val Res.string.action_url_label: StringResource by lazy { StringResource("string:action_url_label", "action_url_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15452, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7532, 40)
    )) }

/**
 * This entry is stored after its _desc sibling in both files: 7679 = 7573 + 105 + 1 in the default
 * file and 15699 = 15525 + 173 + 1 in ru. Here a key is stored after the keys that extend it, so
 * offsets cannot be checked by walking the declarations top to bottom.
 */
val Res.string.add_on_behalf_of_god: StringResource by lazy { StringResource("string:add_on_behalf_of_god", "add_on_behalf_of_god", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15699, 112),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7679, 64)
    )) }

/**
 * The two locales have different lengths, 173 bytes in ru and 105 in the default. Each
 * ResourceItem therefore needs its own offset and size, and the two items of one key share only
 * the key.
 */
val Res.string.add_on_behalf_of_god_desc: StringResource by lazy { StringResource("string:add_on_behalf_of_god_desc", "add_on_behalf_of_god_desc", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15525, 173),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7573, 105)
    )) }

/**
 * The item built with setOf() has no qualifiers, so it is the fallback when no language-qualified
 * item matches, for example on a device set to English or German. A ru language setting selects
 * the slice at 15812 with length 52 instead.
 */
val Res.string.add_spot: StringResource by lazy { StringResource("string:add_spot", "add_spot", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15812, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7744, 28)
    )) }

/**
 * Each offset counts from the start of the file it names, not from MD or from a folder. So 7773 is
 * a position inside values/strings.commonMain.cvr, and 15865 is a position inside
 * values-ru/strings.commonMain.cvr.
 */
val Res.string.anonymous_post_label: StringResource by lazy { StringResource("string:anonymous_post_label", "anonymous_post_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15865, 64),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7773, 48)
    )) }

/**
 * MD is a const val, so the templated paths are fixed text. Every unqualified item in this file
 * names the same default file, and every ru item names the same ru file.
 */
val Res.string.create_global_post: StringResource by lazy { StringResource("string:create_global_post", "create_global_post", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 15930, 86),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7822, 50)
    )) }

/**
 * The initializer runs only on the first read of this property, and until then the set and its two
 * ResourceItems do not exist. A wrong number here therefore only shows up when this string's text
 * is actually read.
 */
val Res.string.create_workout_spot: StringResource by lazy { StringResource("string:create_workout_spot", "create_workout_spot", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16017, 99),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7873, 55)
    )) }

/**
 * The key default is used exactly as written in three places: in the id "string:default", in the
 * key argument, and in the map key that registers it.
 */
val Res.string.default: StringResource by lazy { StringResource("string:default", "default", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16117, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7929, 27)
    )) }

/**
 * This is one of the larger entries, bytes 7957 through 8099 in the default file and 16165 through
 * 16407 in ru. A size that is off by even one changes which bytes are read for the text.
 */
val Res.string.delete_workout_spot_confirm: StringResource by lazy { StringResource("string:delete_workout_spot_confirm", "delete_workout_spot_confirm", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16165, 243),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7957, 143)
    )) }

/**
 * It is stored directly after the _confirm entry in both files: 8101 = 7957 + 143 + 1 and 16409 =
 * 16165 + 243 + 1.
 */
val Res.string.delete_workout_spot_title: StringResource by lazy { StringResource("string:delete_workout_spot_title", "delete_workout_spot_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16409, 101),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8101, 61)
    )) }

/**
 * The lazy delegate uses the synchronized mode by default. If two threads read this property for
 * the first time at the same moment, the initializer still runs once and both threads get the same
 * StringResource.
 */
val Res.string.drop_down_arrow: StringResource by lazy { StringResource("string:drop_down_arrow", "drop_down_arrow", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16511, 91),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8163, 43)
    )) }

/**
 * An extension property cannot hold a field of its own. Its Lazy delegate is a single file-level
 * object, so every access, whatever the receiver, shares one cached StringResource.
 */
val Res.string.edit_button: StringResource by lazy { StringResource("string:edit_button", "edit_button", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16603, 55),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8207, 27)
    )) }

/**
 * The ru slice covers 16659 through 16758, more than twice the 48-byte default slice at 8235.
 * Neither length can be derived from the other.
 */
val Res.string.edit_global_post: StringResource by lazy { StringResource("string:edit_global_post", "edit_global_post", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16659, 100),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8235, 48)
    )) }

/**
 * The default slice, 8284 through 8332, is followed by end_of_routine at 8334. The ru slice, 16760
 * through 16872, is likewise followed by the ru end_of_routine at 16874.
 */
val Res.string.edit_workout_spot: StringResource by lazy { StringResource("string:edit_workout_spot", "edit_workout_spot", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16760, 113),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8284, 49)
    )) }

/**
 * This key is declared here but stored after entity_type_label: 8511 = 8461 + 49 + 1 in the
 * default file and 17119 = 17053 + 65 + 1 in ru. Its 22-byte default slice is the shortest in this
 * set.
 */
val Res.string.en: StringResource by lazy { StringResource("string:en", "en", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17119, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8511, 22)
    )) }

/**
 * In both files this entry directly follows edit_workout_spot (8284 + 49 + 1 = 8334), because en
 * is placed after the entity_ keys and not before this one.
 */
val Res.string.end_of_routine: StringResource by lazy { StringResource("string:end_of_routine", "end_of_routine", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16874, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8334, 42)
    )) }

/**
 * It covers default bytes 8377 through 8419 and ru bytes 16937 through 16999, directly after
 * end_of_routine in each file.
 */
val Res.string.end_of_superset: StringResource by lazy { StringResource("string:end_of_superset", "end_of_superset", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 16937, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8377, 43)
    )) }

val Res.string.entity_id_label: StringResource by lazy { StringResource("string:entity_id_label", "entity_id_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17001, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8421, 39)
    )) }

/**
 * This is the last entry before en in both files. Its default slice ends at 8509, and en starts at
 * 8511.
 */
val Res.string.entity_type_label: StringResource by lazy { StringResource("string:entity_type_label", "entity_type_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17053, 65),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8461, 49)
    )) }

/**
 * Normal order resumes after en: 8534 = 8511 + 22 + 1 in the default file and 17158 = 17119 + 38 +
 * 1 in ru.
 */
val Res.string.equipment_rating: StringResource by lazy { StringResource("string:equipment_rating", "equipment_rating", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17158, 84),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8534, 52)
    )) }

val Res.string.equipment_type: StringResource by lazy { StringResource("string:equipment_type", "equipment_type", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17243, 66),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8587, 42)
    )) }

val Res.string.event_type_label: StringResource by lazy { StringResource("string:event_type_label", "event_type_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17310, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8630, 48)
    )) }

/**
 * It is stored right after event_type_label: 8679 = 8630 + 48 + 1 in the default file and 17371 =
 * 17310 + 60 + 1 in ru.
 */
val Res.string.failed_to_delete: StringResource by lazy { StringResource("string:failed_to_delete", "failed_to_delete", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17371, 80),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8679, 56)
    )) }

val Res.string.failed_to_save: StringResource by lazy { StringResource("string:failed_to_save", "failed_to_save", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17452, 82),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8736, 50)
    )) }

/**
 * The ru slice of 120 bytes, 17535 through 17654, is nearly twice the 64-byte default slice.
 */
val Res.string.failed_to_sync_spots: StringResource by lazy { StringResource("string:failed_to_sync_spots", "failed_to_sync_spots", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17535, 120),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8787, 64)
    )) }

/**
 * The created, deleted and updated entries each take 39 default bytes and 51 ru bytes. Each still
 * has its own offset, because equal sizes do not mean shared storage.
 */
val Res.string.feed_action_created: StringResource by lazy { StringResource("string:feed_action_created", "feed_action_created", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17656, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8852, 39)
    )) }

val Res.string.feed_action_deleted: StringResource by lazy { StringResource("string:feed_action_deleted", "feed_action_deleted", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17708, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8892, 39)
    )) }

val Res.string.feed_action_finished: StringResource by lazy { StringResource("string:feed_action_finished", "feed_action_finished", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17760, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8932, 40)
    )) }

/**
 * The ru length of 94 is more than double the default length of 42. Of the five feed_action_
 * entries, this is the only one with that gap.
 */
val Res.string.feed_action_shared: StringResource by lazy { StringResource("string:feed_action_shared", "feed_action_shared", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17817, 94),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8973, 42)
    )) }

val Res.string.feed_action_updated: StringResource by lazy { StringResource("string:feed_action_updated", "feed_action_updated", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17912, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9016, 39)
    )) }

/**
 * It spans default bytes 9056 through 9133 and ru bytes 17964 through 18105.
 */
val Res.string.feed_empty_message: StringResource by lazy { StringResource("string:feed_empty_message", "feed_empty_message", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 17964, 142),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9056, 78)
    )) }

val Res.string.feed_entity_exercise: StringResource by lazy { StringResource("string:feed_entity_exercise", "feed_entity_exercise", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18107, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9135, 40)
    )) }

val Res.string.feed_entity_plan: StringResource by lazy { StringResource("string:feed_entity_plan", "feed_entity_plan", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18164, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9176, 32)
    )) }

/**
 * This entry is followed in the files by feed_entity_workout_session, not by feed_entity_workout:
 * 9209 + 39 + 1 = 9249.
 */
val Res.string.feed_entity_routine: StringResource by lazy { StringResource("string:feed_entity_routine", "feed_entity_routine", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18201, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9209, 39)
    )) }

/**
 * This entry is stored after feed_entity_workout_session, whose key extends this one: 9305 = 9249
 * + 55 + 1 in the default file and 18341 = 18253 + 87 + 1 in ru. The property declared just below
 * it is stored just before it.
 */
val Res.string.feed_entity_workout: StringResource by lazy { StringResource("string:feed_entity_workout", "feed_entity_workout", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18341, 55),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9305, 39)
    )) }

/**
 * The declaration wraps only because the line is long; it passes the same three arguments as the
 * one-line declarations. Its default slice starts straight after feed_entity_routine.
 */
val Res.string.feed_entity_workout_session: StringResource by lazy { StringResource("string:feed_entity_workout_session",
        "feed_entity_workout_session", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18253, 87),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9249, 55)
    )) }

/**
 * It follows feed_entity_workout in both files: 9345 = 9305 + 39 + 1 and 18397 = 18341 + 55 + 1.
 */
val Res.string.feed_error_message: StringResource by lazy { StringResource("string:feed_error_message", "feed_error_message", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18397, 90),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9345, 58)
    )) }

val Res.string.feed_find_users: StringResource by lazy { StringResource("string:feed_find_users", "feed_find_users", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18488, 107),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9404, 51)
    )) }

/**
 * This is one of two entries whose ru and default sizes are equal (56 bytes each); the other is
 * feed_user_system. The ru item is still separate, because its offset 18596 points into the ru
 * file.
 */
val Res.string.feed_item_header_pattern: StringResource by lazy { StringResource("string:feed_item_header_pattern", "feed_item_header_pattern", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18596, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9456, 56)
    )) }

/**
 * It starts one separating byte after feed_item_header_pattern in each file: 9456 + 56 + 1 = 9513
 * and 18596 + 56 + 1 = 18653.
 */
val Res.string.feed_item_header_posted_pattern: StringResource by lazy { StringResource("string:feed_item_header_posted_pattern",
        "feed_item_header_posted_pattern", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18653, 87),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9513, 59)
    )) }

/**
 * It covers default bytes 9573 through 9598 and ru bytes 18741 through 18782.
 */
val Res.string.feed_retry: StringResource by lazy { StringResource("string:feed_retry", "feed_retry", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18741, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9573, 26)
    )) }

val Res.string.feed_session_duration: StringResource by lazy { StringResource("string:feed_session_duration", "feed_session_duration", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18784, 69),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9600, 49)
    )) }

val Res.string.feed_source_global: StringResource by lazy { StringResource("string:feed_source_global", "feed_source_global", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18854, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9650, 42)
    )) }

val Res.string.feed_user_default_name: StringResource by lazy { StringResource("string:feed_user_default_name", "feed_user_default_name", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18913, 70),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9693, 42)
    )) }

/**
 * Both slices are 40 bytes long, at 9736 in the default file and 18984 in ru.
 */
val Res.string.feed_user_system: StringResource by lazy { StringResource("string:feed_user_system", "feed_user_system", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 18984, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9736, 40)
    )) }

val Res.string.feed_visit_link: StringResource by lazy { StringResource("string:feed_visit_link", "feed_visit_link", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19025, 67),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9777, 39)
    )) }

/**
 * The next stored entry is global_post_close_content_description at 9873 = 9817 + 55 + 1. It
 * starts the global_post_ run, which is stored in declaration order.
 */
val Res.string.filter_by_equipment: StringResource by lazy { StringResource("string:filter_by_equipment", "filter_by_equipment", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19093, 83),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9817, 55)
    )) }

/**
 * The ru slice covers 19177 through 19241 and the default slice covers 9873 through 9925.
 */
val Res.string.global_post_close_content_description: StringResource by lazy { StringResource("string:global_post_close_content_description",
        "global_post_close_content_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19177, 65),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9873, 53)
    )) }

/**
 * It spans 142 default bytes (9927 through 10068) and 242 ru bytes (19243 through 19484), one byte
 * less in each file than delete_workout_spot_confirm.
 */
val Res.string.global_post_delete_confirm: StringResource by lazy { StringResource("string:global_post_delete_confirm", "global_post_delete_confirm",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19243, 242),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9927, 142)
    )) }

val Res.string.global_post_delete_title: StringResource by lazy { StringResource("string:global_post_delete_title", "global_post_delete_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19486, 92),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10070, 56)
    )) }

/**
 * It spans default bytes 10127 through 10241 and ru bytes 19579 through 19785.
 */
val Res.string.global_post_exercise_not_synced: StringResource by lazy { StringResource("string:global_post_exercise_not_synced",
        "global_post_exercise_not_synced", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19579, 207),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10127, 115)
    )) }

val Res.string.global_post_global_id_label: StringResource by lazy { StringResource("string:global_post_global_id_label", "global_post_global_id_label",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19787, 75),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10243, 55)
    )) }

val Res.string.global_post_link_entity_optional_title: StringResource by lazy { StringResource("string:global_post_link_entity_optional_title",
        "global_post_link_entity_optional_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19863, 118),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10299, 78)
    )) }

val Res.string.global_post_no_media_found: StringResource by lazy { StringResource("string:global_post_no_media_found", "global_post_no_media_found",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 19982, 90),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10378, 62)
    )) }

/**
 * Its ru slice of 203 bytes and default slice of 107 bytes begin one separating byte after
 * global_post_no_media_found: 10378 + 62 + 1 = 10441.
 */
val Res.string.global_post_plan_not_synced: StringResource by lazy { StringResource("string:global_post_plan_not_synced", "global_post_plan_not_synced",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20073, 203),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10441, 107)
    )) }

val Res.string.global_post_please_select_valid_entity: StringResource by lazy { StringResource("string:global_post_please_select_valid_entity",
        "global_post_please_select_valid_entity", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20277, 142),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10549, 86)
    )) }

/**
 * It covers default bytes 10636 through 10745 and ru bytes 20420 through 20593.
 */
val Res.string.global_post_remove_confirm: StringResource by lazy { StringResource("string:global_post_remove_confirm", "global_post_remove_confirm",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20420, 174),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10636, 110)
    )) }

val Res.string.global_post_remove_title: StringResource by lazy { StringResource("string:global_post_remove_title", "global_post_remove_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20595, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10747, 48)
    )) }

/**
 * This entry, session_not_synced and workout_not_synced each take 114 default bytes, at offsets
 * 10796, 11248 and 11363. Their ru sizes differ: 198, 234 and 206.
 */
val Res.string.global_post_routine_not_synced: StringResource by lazy { StringResource("string:global_post_routine_not_synced",
        "global_post_routine_not_synced", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20656, 198),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10796, 114)
    )) }

/**
 * It follows global_post_routine_not_synced: 10796 + 114 + 1 = 10911 in the default file and 20656
 * + 198 + 1 = 20855 in ru.
 */
val Res.string.global_post_select_entity_from_list: StringResource by lazy { StringResource("string:global_post_select_entity_from_list",
        "global_post_select_entity_from_list", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20855, 103),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10911, 75)
    )) }

val Res.string.global_post_select_media_from_list: StringResource by lazy { StringResource("string:global_post_select_media_from_list",
        "global_post_select_media_from_list", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 20959, 102),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10987, 74)
    )) }

/**
 * It starts right after global_post_select_media_from_list: 10987 + 74 + 1 = 11062 in the default
 * file and 20959 + 102 + 1 = 21062 in ru.
 */
val Res.string.global_post_select_media_title: StringResource by lazy { StringResource("string:global_post_select_media_title",
        "global_post_select_media_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21062, 74),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11062, 54)
    )) }

val Res.string.global_post_selected_entity_label: StringResource by lazy { StringResource("string:global_post_selected_entity_label",
        "global_post_selected_entity_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21137, 69),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11117, 61)
    )) }

/**
 * It covers default bytes 11179 through 11246 and ru bytes 21207 through 21294.
 */
val Res.string.global_post_selected_media_label: StringResource by lazy { StringResource("string:global_post_selected_media_label",
        "global_post_selected_media_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21207, 88),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11179, 68)
    )) }

val Res.string.global_post_session_not_synced: StringResource by lazy { StringResource("string:global_post_session_not_synced",
        "global_post_session_not_synced", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21296, 234),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11248, 114)
    )) }

/**
 * This is the last global_post_ entry in both files; its default slice ends at 11476 and its ru
 * slice at 21736.
 */
val Res.string.global_post_workout_not_synced: StringResource by lazy { StringResource("string:global_post_workout_not_synced",
        "global_post_workout_not_synced", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21531, 206),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11363, 114)
    )) }

/**
 * The i_ group begins here, right after global_post_workout_not_synced: 11363 + 114 + 1 = 11478 in
 * the default file and 21531 + 206 + 1 = 21738 in ru.
 */
val Res.string.i_agree: StringResource by lazy { StringResource("string:i_agree", "i_agree", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21738, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11478, 27)
    )) }

val Res.string.image_url_label: StringResource by lazy { StringResource("string:image_url_label", "image_url_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21782, 59),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11506, 35)
    )) }

/**
 * It covers default bytes 11542 through 11595 and ru bytes 21842 through 21907.
 */
val Res.string.lat_lon_format: StringResource by lazy { StringResource("string:lat_lon_format", "lat_lon_format", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21842, 66),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11542, 54)
    )) }

/**
 * These are the largest slices in both files: 377 ru bytes (21909 through 22285) and 157 default
 * bytes (11597 through 11753).
 */
val Res.string.legal_update_text: StringResource by lazy { StringResource("string:legal_update_text", "legal_update_text", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 21909, 377),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11597, 157)
    )) }

/**
 * It starts after legal_update_text: 11597 + 157 + 1 = 11755 in the default file and 21909 + 377 +
 * 1 = 22287 in ru.
 */
val Res.string.legal_update_title: StringResource by lazy { StringResource("string:legal_update_title", "legal_update_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22287, 110),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11755, 62)
    )) }

val Res.string.location_details: StringResource by lazy { StringResource("string:location_details", "location_details", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22398, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11818, 48)
    )) }

val Res.string.media_optional_label: StringResource by lazy { StringResource("string:media_optional_label", "media_optional_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22459, 80),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11867, 52)
    )) }

val Res.string.media_tag_label: StringResource by lazy { StringResource("string:media_tag_label", "media_tag_label", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22540, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11920, 35)
    )) }

/**
 * It covers default bytes 11956 through 11983 and ru bytes 22588 through 22623.
 */
val Res.string.navigate: StringResource by lazy { StringResource("string:navigate", "navigate", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22588, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11956, 28)
    )) }

/**
 * This declaration wraps like the other long ones. Its default slice runs from 11985 through
 * 12055.
 */
val Res.string.no_completed_sessions_found: StringResource by lazy { StringResource("string:no_completed_sessions_found",
        "no_completed_sessions_found", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22625, 119),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11985, 71)
    )) }

val Res.string.no_profile_picture: StringResource by lazy { StringResource("string:no_profile_picture", "no_profile_picture", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22745, 66),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12057, 50)
    )) }

/**
 * The ru slice of 152 bytes is more than double the default slice of 64 bytes.
 */
val Res.string.press_back_again_to_exit: StringResource by lazy { StringResource("string:press_back_again_to_exit",
        "press_back_again_to_exit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22812, 152),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12108, 64)
    )) }

/**
 * This key is declared first in the privacy_activity group but stored last of it. Its default
 * offset 12634 = 12573 + 60 + 1 follows the _description, _details_description, _details,
 * _general_description and _general entries.
 */
val Res.string.privacy_activity: StringResource by lazy { StringResource("string:privacy_activity", "privacy_activity", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23666, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12634, 36)
    )) }

/**
 * This is the first privacy_activity entry in both files, right after press_back_again_to_exit:
 * 12108 + 64 + 1 = 12173 in the default file and 22812 + 152 + 1 = 22965 in ru.
 */
val Res.string.privacy_activity_description: StringResource by lazy { StringResource("string:privacy_activity_description",
        "privacy_activity_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 22965, 172),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12173, 108)
    )) }

/**
 * It is stored after the longer _details_description key: 12415 = 12282 + 132 + 1 in the default
 * file and 23311 = 23138 + 172 + 1 in ru.
 */
val Res.string.privacy_activity_details: StringResource by lazy { StringResource("string:privacy_activity_details",
        "privacy_activity_details", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23311, 84),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12415, 44)
    )) }

val Res.string.privacy_activity_details_description: StringResource by lazy { StringResource("string:privacy_activity_details_description",
        "privacy_activity_details_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23138, 172),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12282, 132)
    )) }

/**
 * It is stored after its _description entry: 12573 = 12460 + 112 + 1 in the default file and 23589
 * = 23396 + 192 + 1 in ru.
 */
val Res.string.privacy_activity_general: StringResource by lazy { StringResource("string:privacy_activity_general", "privacy_activity_general",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23589, 76),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12573, 60)
    )) }

val Res.string.privacy_activity_general_description: StringResource by lazy { StringResource("string:privacy_activity_general_description",
        "privacy_activity_general_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23396, 192),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12460, 112)
    )) }

/**
 * It is stored after privacy_calendar_description: 12772 = 12671 + 100 + 1 in the default file and
 * 23896 = 23719 + 176 + 1 in ru.
 */
val Res.string.privacy_calendar: StringResource by lazy { StringResource("string:privacy_calendar", "privacy_calendar", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23896, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12772, 36)
    )) }

val Res.string.privacy_calendar_description: StringResource by lazy { StringResource("string:privacy_calendar_description",
        "privacy_calendar_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23719, 176),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12671, 100)
    )) }

/**
 * It is stored after its _description entry: 12922 = 12809 + 112 + 1 in the default file and 24094
 * = 23945 + 148 + 1 in ru.
 */
val Res.string.privacy_elements: StringResource by lazy { StringResource("string:privacy_elements", "privacy_elements", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24094, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12922, 36)
    )) }

val Res.string.privacy_elements_description: StringResource by lazy { StringResource("string:privacy_elements_description",
        "privacy_elements_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 23945, 148),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12809, 112)
    )) }

/**
 * It follows privacy_elements in both files: 12922 + 36 + 1 = 12959 and 24094 + 48 + 1 = 24143.
 */
val Res.string.privacy_explanation: StringResource by lazy { StringResource("string:privacy_explanation", "privacy_explanation", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24143, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12959, 47)
    )) }

/**
 * It is stored after privacy_profile_description: 13075 = 13007 + 67 + 1 in the default file and
 * 24395 = 24207 + 187 + 1 in ru.
 */
val Res.string.privacy_profile: StringResource by lazy { StringResource("string:privacy_profile", "privacy_profile", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24395, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13075, 35)
    )) }

val Res.string.privacy_profile_description: StringResource by lazy { StringResource("string:privacy_profile_description",
        "privacy_profile_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24207, 187),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13007, 67)
    )) }

/**
 * It follows privacy_profile: 13075 + 35 + 1 = 13111 in the default file and 24395 + 43 + 1 =
 * 24439 in ru.
 */
val Res.string.privacy_review_title: StringResource by lazy { StringResource("string:privacy_review_title", "privacy_review_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24439, 104),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13111, 60)
    )) }

/**
 * This key is stored after all three keys that extend it: 13540 = 13440 + 99 + 1 in the default
 * file and 25120 = 24948 + 171 + 1 in ru.
 */
val Res.string.privacy_running_session: StringResource by lazy { StringResource("string:privacy_running_session", "privacy_running_session",
        setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25120, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13540, 43)
    )) }

val Res.string.privacy_running_session_description: StringResource by lazy { StringResource("string:privacy_running_session_description",
        "privacy_running_session_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24544, 167),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13172, 119)
    )) }

/**
 * The lazy lambda here is a block spread over several lines. The StringResource call is its last
 * expression, so that call's result becomes the cached value.
 */
val Res.string.privacy_running_session_details_description: StringResource by lazy {
    // The default slice covers 13292 through 13438 and the ru slice covers 24712 through 24946.
    StringResource("string:privacy_running_session_details_description",
        "privacy_running_session_details_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24712, 235),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13292, 147)
    ))
}

/**
 * It is stored between _details_description and privacy_running_session: 13440 = 13292 + 147 + 1
 * in the default file.
 */
val Res.string.privacy_running_session_general_description: StringResource by lazy {
    StringResource("string:privacy_running_session_general_description",
        "privacy_running_session_general_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 24948, 171),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13440, 99)
    ))
}

/**
 * This entry lies furthest into both files among these keys: its default slice ends at 13617
 * (13584 + 34 − 1) and its ru slice at 25217 (25168 + 50 − 1).
 */
val Res.string.rating_equip_0: StringResource by lazy { StringResource("string:rating_equip_0", "rating_equip_0", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25168, 50),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13584, 34)
    )) }

/**
 * Each put reads a Res.string property, which forces its lazy initializer, so after one call every
 * property in this file has been built. MutableMap.put replaces any value already stored under the
 * same key, so an earlier entry for one of these keys is overwritten. The InternalResourceApi
 * annotation makes callers opt in before they can use this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The map key is the bare key, without the "string:" prefix that the StringResource id carries.
  map.put("action_back", Res.string.action_back)
  map.put("action_clear", Res.string.action_clear)
  map.put("action_retry", Res.string.action_retry)
  map.put("action_url_label", Res.string.action_url_label)
  map.put("add_on_behalf_of_god", Res.string.add_on_behalf_of_god)
  map.put("add_on_behalf_of_god_desc", Res.string.add_on_behalf_of_god_desc)
  map.put("add_spot", Res.string.add_spot)
  map.put("anonymous_post_label", Res.string.anonymous_post_label)
  map.put("create_global_post", Res.string.create_global_post)
  map.put("create_workout_spot", Res.string.create_workout_spot)
  // The quoted key must match the key argument inside the property exactly; a lookup by the name
  // "default" finds nothing if the two differ.
  map.put("default", Res.string.default)
  map.put("delete_workout_spot_confirm", Res.string.delete_workout_spot_confirm)
  map.put("delete_workout_spot_title", Res.string.delete_workout_spot_title)
  map.put("drop_down_arrow", Res.string.drop_down_arrow)
  map.put("edit_button", Res.string.edit_button)
  map.put("edit_global_post", Res.string.edit_global_post)
  map.put("edit_workout_spot", Res.string.edit_workout_spot)
  // The puts follow declaration order, not file order, so en is inserted here even though its
  // bytes lie after entity_type_label.
  map.put("en", Res.string.en)
  map.put("end_of_routine", Res.string.end_of_routine)
  map.put("end_of_superset", Res.string.end_of_superset)
  map.put("entity_id_label", Res.string.entity_id_label)
  map.put("entity_type_label", Res.string.entity_type_label)
  map.put("equipment_rating", Res.string.equipment_rating)
  map.put("equipment_type", Res.string.equipment_type)
  map.put("event_type_label", Res.string.event_type_label)
  map.put("failed_to_delete", Res.string.failed_to_delete)
  map.put("failed_to_save", Res.string.failed_to_save)
  map.put("failed_to_sync_spots", Res.string.failed_to_sync_spots)
  map.put("feed_action_created", Res.string.feed_action_created)
  map.put("feed_action_deleted", Res.string.feed_action_deleted)
  map.put("feed_action_finished", Res.string.feed_action_finished)
  map.put("feed_action_shared", Res.string.feed_action_shared)
  map.put("feed_action_updated", Res.string.feed_action_updated)
  map.put("feed_empty_message", Res.string.feed_empty_message)
  map.put("feed_entity_exercise", Res.string.feed_entity_exercise)
  map.put("feed_entity_plan", Res.string.feed_entity_plan)
  map.put("feed_entity_routine", Res.string.feed_entity_routine)
  map.put("feed_entity_workout", Res.string.feed_entity_workout)
  // This key is inserted after feed_entity_workout, although its bytes come before that entry in
  // both files.
  map.put("feed_entity_workout_session", Res.string.feed_entity_workout_session)
  map.put("feed_error_message", Res.string.feed_error_message)
  map.put("feed_find_users", Res.string.feed_find_users)
  map.put("feed_item_header_pattern", Res.string.feed_item_header_pattern)
  map.put("feed_item_header_posted_pattern", Res.string.feed_item_header_posted_pattern)
  map.put("feed_retry", Res.string.feed_retry)
  map.put("feed_session_duration", Res.string.feed_session_duration)
  map.put("feed_source_global", Res.string.feed_source_global)
  map.put("feed_user_default_name", Res.string.feed_user_default_name)
  map.put("feed_user_system", Res.string.feed_user_system)
  map.put("feed_visit_link", Res.string.feed_visit_link)
  map.put("filter_by_equipment", Res.string.filter_by_equipment)
  // The long key is stored unchanged; keys with different spellings would be separate map entries.
  map.put("global_post_close_content_description", Res.string.global_post_close_content_description)
  map.put("global_post_delete_confirm", Res.string.global_post_delete_confirm)
  map.put("global_post_delete_title", Res.string.global_post_delete_title)
  map.put("global_post_exercise_not_synced", Res.string.global_post_exercise_not_synced)
  map.put("global_post_global_id_label", Res.string.global_post_global_id_label)
  map.put("global_post_link_entity_optional_title", Res.string.global_post_link_entity_optional_title)
  map.put("global_post_no_media_found", Res.string.global_post_no_media_found)
  map.put("global_post_plan_not_synced", Res.string.global_post_plan_not_synced)
  map.put("global_post_please_select_valid_entity", Res.string.global_post_please_select_valid_entity)
  map.put("global_post_remove_confirm", Res.string.global_post_remove_confirm)
  map.put("global_post_remove_title", Res.string.global_post_remove_title)
  map.put("global_post_routine_not_synced", Res.string.global_post_routine_not_synced)
  map.put("global_post_select_entity_from_list", Res.string.global_post_select_entity_from_list)
  map.put("global_post_select_media_from_list", Res.string.global_post_select_media_from_list)
  map.put("global_post_select_media_title", Res.string.global_post_select_media_title)
  map.put("global_post_selected_entity_label", Res.string.global_post_selected_entity_label)
  map.put("global_post_selected_media_label", Res.string.global_post_selected_media_label)
  map.put("global_post_session_not_synced", Res.string.global_post_session_not_synced)
  map.put("global_post_workout_not_synced", Res.string.global_post_workout_not_synced)
  map.put("i_agree", Res.string.i_agree)
  map.put("image_url_label", Res.string.image_url_label)
  map.put("lat_lon_format", Res.string.lat_lon_format)
  map.put("legal_update_text", Res.string.legal_update_text)
  map.put("legal_update_title", Res.string.legal_update_title)
  map.put("location_details", Res.string.location_details)
  map.put("media_optional_label", Res.string.media_optional_label)
  map.put("media_tag_label", Res.string.media_tag_label)
  map.put("navigate", Res.string.navigate)
  map.put("no_completed_sessions_found", Res.string.no_completed_sessions_found)
  map.put("no_profile_picture", Res.string.no_profile_picture)
  map.put("press_back_again_to_exit", Res.string.press_back_again_to_exit)
  // This is the first put of the privacy_ group, whose file order differs from the order of these
  // calls.
  map.put("privacy_activity", Res.string.privacy_activity)
  map.put("privacy_activity_description", Res.string.privacy_activity_description)
  map.put("privacy_activity_details", Res.string.privacy_activity_details)
  map.put("privacy_activity_details_description", Res.string.privacy_activity_details_description)
  map.put("privacy_activity_general", Res.string.privacy_activity_general)
  map.put("privacy_activity_general_description", Res.string.privacy_activity_general_description)
  map.put("privacy_calendar", Res.string.privacy_calendar)
  map.put("privacy_calendar_description", Res.string.privacy_calendar_description)
  map.put("privacy_elements", Res.string.privacy_elements)
  map.put("privacy_elements_description", Res.string.privacy_elements_description)
  map.put("privacy_explanation", Res.string.privacy_explanation)
  map.put("privacy_profile", Res.string.privacy_profile)
  map.put("privacy_profile_description", Res.string.privacy_profile_description)
  map.put("privacy_review_title", Res.string.privacy_review_title)
  map.put("privacy_running_session", Res.string.privacy_running_session)
  map.put("privacy_running_session_description", Res.string.privacy_running_session_description)
  map.put("privacy_running_session_details_description", Res.string.privacy_running_session_details_description)
  map.put("privacy_running_session_general_description", Res.string.privacy_running_session_general_description)
  // This is the final put, so a map passed in empty holds exactly the 100 keys declared in this
  // file once the call returns.
  map.put("rating_equip_0", Res.string.rating_equip_0)
}
