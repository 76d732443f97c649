/*
 * Declares lazily built StringResource accessors as extension properties on Res.string, plus a
 * function that puts every one of them into a caller's map under its key. Each accessor pairs a
 * key with two ResourceItem entries. One is qualified by the Russian language and the other has no
 * qualifiers, and each points at a span of bytes, given by an offset and a size, in a per-locale
 * strings.commonMain.cvr file. When the text is resolved, the Compose resources library matches
 * item qualifiers against the current environment and falls back to the unqualified item. No text
 * is read here; these objects only record where each string lives.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix that the string templates below join with a locale folder, so
 * "${MD}values-ru/strings.commonMain.cvr" becomes this prefix followed by
 * values-ru/strings.commonMain.cvr. Every item in this file points into one of those two files.
 * Moving the resource folder therefore means changing only this constant. It is private, so it is
 * visible only inside this file.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * by lazy builds the StringResource on first read and returns that same instance on every later
 * read. Kotlin's default lazy mode is synchronized, so concurrent first reads still build it once.
 * The first argument is the id with a "string:" prefix, and the second is the bare key, which the
 * collector at the bottom also uses as the map key.
 */
public val Res.string.pro_feature_create_plan: StringResource by lazy {
      // The two items carry different spans because each locale's text has its own length: the
      // Russian entry starts at 34409 and is 139 bytes, and the default one starts at 21106 and is
      // 87 bytes. Since 21106 + 87 = 21193 and the next key starts at 21194, entries in one file
      // sit end to end with one byte between them.
      StringResource("string:pro_feature_create_plan", "pro_feature_create_plan", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 34409, 139),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21106, 87),
      ))
    }

/**
 * The spans continue the same chain in both files. In the Russian file 34409 + 139 = 34548, and
 * this key starts at 34549; in the default file it starts at 21194, right after
 * pro_feature_create_plan. Changing the text of one entry in a .cvr file shifts every later offset
 * in that file, so these numbers are only valid together with the exact file contents.
 */
public val Res.string.pro_feature_extended_elements_edit: StringResource by lazy {
      StringResource("string:pro_feature_extended_elements_edit", "pro_feature_extended_elements_edit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 34549, 194),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21194, 118),
      ))
    }

/**
 * The default item for this key covers bytes 21313 to 21456 (144 bytes), and the Russian item
 * covers 34744 to 34947 (204 bytes). The LanguageQualifier("ru") item is picked only when the
 * environment language is ru. For any other language, including an unknown one, the empty
 * qualifier set makes the values/ item the one used.
 */
public val Res.string.pro_feature_extended_personal_elements_limit: StringResource by lazy {
      StringResource("string:pro_feature_extended_personal_elements_limit", "pro_feature_extended_personal_elements_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 34744, 204),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21313, 144),
      ))
    }

/**
 * Here the Russian span is 252 bytes and the default 176, and both end just before
 * pro_feature_plan: 34949 + 252 = 35201 and 21458 + 176 = 21634, one byte short of 35202 and
 * 21635. Sizes count bytes of the stored entry, so they need not match how many characters the
 * shown text has.
 */
public val Res.string.pro_feature_images_limit: StringResource by lazy {
      StringResource("string:pro_feature_images_limit", "pro_feature_images_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 34949, 252),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21458, 176),
      ))
    }

/**
 * The descriptor is built only when first read, so a screen that never shows this text never
 * allocates it. A call to the collector below, however, reads every property and so builds all of
 * them at once.
 */
public val Res.string.pro_feature_plan: StringResource by lazy {
      StringResource("string:pro_feature_plan", "pro_feature_plan", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 35202, 132),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21635, 80),
      ))
    }

/**
 * For this key the Russian span starts at 35335 and is 154 bytes, and the default span starts at
 * 21716 and is 138 bytes. The default span ends at 21853, byte 21854 is the gap, and
 * pro_feature_share_plan starts at 21855.
 */
public val Res.string.pro_feature_sessions_limit: StringResource by lazy {
      StringResource("string:pro_feature_sessions_limit", "pro_feature_sessions_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 35335, 154),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21716, 138),
      ))
    }

/**
 * setOf keeps both items because they differ in qualifiers, path, offset and size. The set carries
 * no meaningful order, so which item is used depends only on qualifier matching, not on the
 * Russian item being listed first.
 */
public val Res.string.pro_feature_share_plan: StringResource by lazy {
      StringResource("string:pro_feature_share_plan", "pro_feature_share_plan", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 35490, 150),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21855, 82),
      ))
    }

/**
 * Same layout as the keys above: Russian at 35641 for 211 bytes, default at 21938 for 127 bytes.
 * Since 21938 + 127 = 22065, the next key's default span starts at 22066.
 */
public val Res.string.pro_feature_true_ai: StringResource by lazy {
      StringResource("string:pro_feature_true_ai", "pro_feature_true_ai", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 35641, 211),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21938, 127),
      ))
    }

/**
 * The Russian span ends at 36098 (35853 + 246 - 1), byte 36099 is the gap, and
 * pro_feature_using_users_plan begins at 36100. Its default span ends at 22199, and the next one
 * starts at 22201.
 */
public val Res.string.pro_feature_use_remote_content: StringResource by lazy {
      StringResource("string:pro_feature_use_remote_content", "pro_feature_use_remote_content", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 35853, 246),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22066, 134),
      ))
    }

public val Res.string.pro_feature_using_users_plan: StringResource by lazy {
      StringResource("string:pro_feature_using_users_plan", "pro_feature_using_users_plan", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36100, 204),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22201, 108),
      ))
    }

/**
 * The Russian item is the longer one here, 259 bytes against 155. No rule in this file ties the
 * two lengths together, so each item must carry its own size rather than deriving it from the
 * other locale.
 */
public val Res.string.pro_feature_workout_spots_limit: StringResource by lazy {
      StringResource("string:pro_feature_workout_spots_limit", "pro_feature_workout_spots_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36305, 259),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22310, 155),
      ))
    }

/**
 * Its Russian span starts at 36565, right after pro_feature_workout_spots_limit ends (36305 + 259
 * = 36564). Its default span starts at 22466, after 22310 + 155 = 22465.
 */
public val Res.string.pro_features_general: StringResource by lazy {
      StringResource("string:pro_features_general", "pro_features_general", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36565, 116),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22466, 84),
      ))
    }

/**
 * Among the shortest entries in this group, with 43 Russian bytes and 27 default bytes. The
 * default span ends at 22577 (22551 + 27 - 1), and pro_info_editor starts at 22579.
 */
public val Res.string.pro_get: StringResource by lazy {
      StringResource("string:pro_get", "pro_get", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36682, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22551, 27),
      ))
    }

/**
 * The Russian text takes 219 bytes and the default 115, and the default span begins at 22579,
 * right after pro_get's gap byte.
 */
public val Res.string.pro_info_editor: StringResource by lazy {
      StringResource("string:pro_info_editor", "pro_info_editor", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36726, 219),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22579, 115),
      ))
    }

public val Res.string.pro_info_elements_limit: StringResource by lazy {
      StringResource("string:pro_info_elements_limit", "pro_info_elements_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 36946, 163),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22695, 95),
      ))
    }

public val Res.string.pro_info_extended_statistics: StringResource by lazy {
      StringResource("string:pro_info_extended_statistics", "pro_info_extended_statistics", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37110, 96),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22791, 64),
      ))
    }

/**
 * Both items here are exactly 36 bytes, so equal sizes across locales can occur. The offsets 37207
 * and 22856 still differ because they point into different files.
 */
public val Res.string.pro_info_general: StringResource by lazy {
      StringResource("string:pro_info_general", "pro_info_general", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37207, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22856, 36),
      ))
    }

public val Res.string.pro_info_images_limit: StringResource by lazy {
      StringResource("string:pro_info_images_limit", "pro_info_images_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37244, 173),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22893, 97),
      ))
    }

/**
 * Starts at 37418 in the Russian file, one past the end of pro_info_images_limit (37244 + 173 =
 * 37417). That gives 72 bytes of Russian text against 52 default bytes.
 */
public val Res.string.pro_info_plan_access: StringResource by lazy {
      StringResource("string:pro_info_plan_access", "pro_info_plan_access", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37418, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22991, 52),
      ))
    }

/**
 * The Russian span starts at 37491, since pro_info_plan_access ends at 37418 + 72 - 1 = 37489 and
 * 37490 is the gap. The default span starts at 23044, after 22991 + 52 = 23043.
 */
public val Res.string.pro_info_plus: StringResource by lazy {
      StringResource("string:pro_info_plus", "pro_info_plus", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37491, 157),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23044, 93),
      ))
    }

public val Res.string.pro_info_sessions_limit: StringResource by lazy {
      StringResource("string:pro_info_sessions_limit", "pro_info_sessions_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37649, 103),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23138, 71),
      ))
    }

public val Res.string.pro_info_support: StringResource by lazy {
      StringResource("string:pro_info_support", "pro_info_support", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37753, 216),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23210, 112),
      ))
    }

public val Res.string.pro_info_true_ai: StringResource by lazy {
      StringResource("string:pro_info_true_ai", "pro_info_true_ai", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 37970, 256),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23323, 120),
      ))
    }

public val Res.string.pro_info_use_remote_content: StringResource by lazy {
      StringResource("string:pro_info_use_remote_content", "pro_info_use_remote_content", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 38227, 191),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23444, 99),
      ))
    }

/**
 * The Russian span ends at 38678 (38419 + 260 - 1), and pro_plus_feature_content starts at 38680.
 * The default span ends at 23711, and the next starts at 23713.
 */
public val Res.string.pro_info_workout_spots_limit: StringResource by lazy {
      StringResource("string:pro_info_workout_spots_limit", "pro_info_workout_spots_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 38419, 260),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23544, 168),
      ))
    }

/**
 * Although it is declared before pro_plus_feature_content, this entry comes last among the
 * pro_plus keys in both files. Its Russian span starts at 39428, right after pro_plus_info (39178
 * + 249 = 39427), and its default span at 24169, after 24027 + 141 = 24168. Declaration order does
 * not follow byte order, so an offset cannot be inferred from a neighbour in the source.
 */
public val Res.string.pro_plus: StringResource by lazy {
      StringResource("string:pro_plus", "pro_plus", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39428, 24),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24169, 24),
      ))
    }

/**
 * Stored first among the pro_plus keys: the Russian span opens at 38680 and the default span at
 * 23713, each directly after pro_info_workout_spots_limit.
 */
public val Res.string.pro_plus_feature_content: StringResource by lazy {
      StringResource("string:pro_plus_feature_content", "pro_plus_feature_content", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 38680, 140),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23713, 84),
      ))
    }

public val Res.string.pro_plus_general_info: StringResource by lazy {
      StringResource("string:pro_plus_general_info", "pro_plus_general_info", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 38821, 249),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23798, 149),
      ))
    }

/**
 * In the files, pro_plus_get_with comes first (Russian 39071, 57 bytes), and pro_plus_get follows
 * at 39129, since 39071 + 57 = 39128. The shorter key sits after the longer one that begins with
 * it, the same pattern as pro_plus after pro_plus_info.
 */
public val Res.string.pro_plus_get: StringResource by lazy {
      StringResource("string:pro_plus_get", "pro_plus_get", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39129, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23994, 32),
      ))
    }

/**
 * The Russian span starts at 39071, right after pro_plus_general_info ends (38821 + 249 = 39070).
 * In the files it therefore sits between pro_plus_general_info and pro_plus_get, even though it is
 * declared after pro_plus_get.
 */
public val Res.string.pro_plus_get_with: StringResource by lazy {
      StringResource("string:pro_plus_get_with", "pro_plus_get_with", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39071, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 23948, 45),
      ))
    }

/**
 * Starts at 39178 in the Russian file, one past pro_plus_get (39129 + 48 = 39177), and at 24027 in
 * the default file, one past 23994 + 32 = 24026.
 */
public val Res.string.pro_plus_info: StringResource by lazy {
      StringResource("string:pro_plus_info", "pro_plus_info", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39178, 249),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24027, 141),
      ))
    }

/**
 * One of the few keys whose Russian span is shorter than the default, 31 bytes against 35. It
 * begins at 39453, one past the end of pro_plus (39428 + 24 = 39452).
 */
public val Res.string.pro_title_begin: StringResource by lazy {
      StringResource("string:pro_title_begin", "pro_title_begin", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39453, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24194, 35),
      ))
    }

public val Res.string.pro_user_info_title: StringResource by lazy {
      StringResource("string:pro_user_info_title", "pro_user_info_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39485, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24230, 43),
      ))
    }

/**
 * The default span starts at 24274, right after pro_user_info_title (24230 + 43 = 24273). This is
 * the first key without the pro_ prefix, and the byte chain continues across the prefix change.
 */
public val Res.string.processing: StringResource by lazy {
      StringResource("string:processing", "processing", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39525, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24274, 34),
      ))
    }

public val Res.string.progression_plans: StringResource by lazy {
      StringResource("string:progression_plans", "progression_plans", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39568, 77),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24309, 49),
      ))
    }

/**
 * The Russian span starts at 39646, right after progression_plans (39568 + 77 = 39645). It is
 * followed by rate_app_text at 39679, since 39646 + 32 = 39678.
 */
public val Res.string.purchase: StringResource by lazy {
      StringResource("string:purchase", "purchase", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39646, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24359, 28),
      ))
    }

/**
 * Declared before rate_app_text and rate_app_title but stored after them: at 39984 in the Russian
 * file (39901 + 82 = 39983) and at 24541 in the default file (24490 + 50 = 24540).
 */
public val Res.string.rate_app: StringResource by lazy {
      StringResource("string:rate_app", "rate_app", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39984, 64),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24541, 36),
      ))
    }

public val Res.string.rate_app_text: StringResource by lazy {
      StringResource("string:rate_app_text", "rate_app_text", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39679, 221),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24388, 101),
      ))
    }

public val Res.string.rate_app_title: StringResource by lazy {
      StringResource("string:rate_app_title", "rate_app_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 39901, 82),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24490, 50),
      ))
    }

/**
 * Stored after register_with_email in both files: 40049 + 75 = 40124 and 24578 + 55 = 24633, so
 * register starts at 40125 and 24634.
 */
public val Res.string.register: StringResource by lazy {
      StringResource("string:register", "register", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40125, 64),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24634, 28),
      ))
    }

public val Res.string.register_with_email: StringResource by lazy {
      StringResource("string:register_with_email", "register_with_email", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40049, 75),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24578, 55),
      ))
    }

public val Res.string.registration: StringResource by lazy {
      StringResource("string:registration", "registration", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40190, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24663, 36),
      ))
    }

public val Res.string.related_plans: StringResource by lazy {
      StringResource("string:related_plans", "related_plans", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40243, 61),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24700, 41),
      ))
    }

public val Res.string.remained: StringResource by lazy {
      StringResource("string:remained", "remained", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40305, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24742, 28),
      ))
    }

public val Res.string.repeat: StringResource by lazy {
      StringResource("string:repeat", "repeat", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40346, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24771, 22),
      ))
    }

/**
 * Stored after every report_reason_ entry in the files. The Russian span starts at 41846, one past
 * report_reason_violence (41751 + 94 = 41845), and the default span starts at 25707, after 25644 +
 * 62 = 25706.
 */
public val Res.string.report: StringResource by lazy {
      StringResource("string:report", "report", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41846, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25707, 22),
      ))
    }

/**
 * The Russian span starts at 40385, right after repeat (40346 + 38 = 40384). This is the first
 * report key stored in either file, even though it is declared after report.
 */
public val Res.string.report_description_required: StringResource by lazy {
      StringResource("string:report_description_required", "report_description_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40385, 103),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24794, 71),
      ))
    }

public val Res.string.report_done: StringResource by lazy {
      StringResource("string:report_done", "report_done", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40489, 107),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24866, 79),
      ))
    }

public val Res.string.report_error: StringResource by lazy {
      StringResource("string:report_error", "report_error", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40597, 88),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24946, 44),
      ))
    }

public val Res.string.report_question: StringResource by lazy {
      StringResource("string:report_question", "report_question", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40686, 139),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 24991, 75),
      ))
    }

public val Res.string.report_reason_copyright_violation: StringResource by lazy {
      StringResource("string:report_reason_copyright_violation", "report_reason_copyright_violation", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 40826, 185),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25067, 97),
      ))
    }

public val Res.string.report_reason_harassment: StringResource by lazy {
      StringResource("string:report_reason_harassment", "report_reason_harassment", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41012, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25165, 48),
      ))
    }

public val Res.string.report_reason_hate_speech: StringResource by lazy {
      StringResource("string:report_reason_hate_speech", "report_reason_hate_speech", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41085, 105),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25214, 61),
      ))
    }

public val Res.string.report_reason_impersonation: StringResource by lazy {
      StringResource("string:report_reason_impersonation", "report_reason_impersonation", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41191, 139),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25276, 87),
      ))
    }

public val Res.string.report_reason_inappropriate_content: StringResource by lazy {
      StringResource("string:report_reason_inappropriate_content", "report_reason_inappropriate_content", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41331, 95),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25364, 71),
      ))
    }

public val Res.string.report_reason_misinformation: StringResource by lazy {
      StringResource("string:report_reason_misinformation", "report_reason_misinformation", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41427, 80),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25436, 60),
      ))
    }

/**
 * The report_reason_ keys appear in the files in the same order as they are declared here. For
 * example, other ends at 41570 (41508 + 63 - 1), and self_harm starts at 41572.
 */
public val Res.string.report_reason_other: StringResource by lazy {
      StringResource("string:report_reason_other", "report_reason_other", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41508, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25497, 43),
      ))
    }

public val Res.string.report_reason_self_harm: StringResource by lazy {
      StringResource("string:report_reason_self_harm", "report_reason_self_harm", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41572, 139),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25541, 67),
      ))
    }

public val Res.string.report_reason_spam: StringResource by lazy {
      StringResource("string:report_reason_spam", "report_reason_spam", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41712, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25609, 34),
      ))
    }

public val Res.string.report_reason_violence: StringResource by lazy {
      StringResource("string:report_reason_violence", "report_reason_violence", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41751, 94),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25644, 62),
      ))
    }

/**
 * The Russian span starts at 41893, right after report (41846 + 46 = 41892). The default span
 * starts at 25730, after 25707 + 22 = 25729.
 */
public val Res.string.reps_average: StringResource by lazy {
      StringResource("string:reps_average", "reps_average", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41893, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25730, 24),
      ))
    }

public val Res.string.reps_best: StringResource by lazy {
      StringResource("string:reps_best", "reps_best", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41934, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25755, 21),
      ))
    }

public val Res.string.reps_full: StringResource by lazy {
      StringResource("string:reps_full", "reps_full", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 41976, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25777, 25),
      ))
    }

public val Res.string.reps_str: StringResource by lazy {
      StringResource("string:reps_str", "reps_str", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42022, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25803, 24),
      ))
    }

/**
 * Both spans are 25 bytes. The Russian one ends at 42075, and required begins at 42077.
 */
public val Res.string.reps_unit: StringResource by lazy {
      StringResource("string:reps_unit", "reps_unit", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42051, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25828, 25),
      ))
    }

public val Res.string.required: StringResource by lazy {
      StringResource("string:required", "required", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42077, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25854, 28),
      ))
    }

/**
 * Stored after reset_exclusions in both files: 42122 + 76 = 42198 and 25883 + 48 = 25931, so reset
 * starts at 42199 and 25932.
 */
public val Res.string.reset: StringResource by lazy {
      StringResource("string:reset", "reset", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42199, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25932, 21),
      ))
    }

public val Res.string.reset_exclusions: StringResource by lazy {
      StringResource("string:reset_exclusions", "reset_exclusions", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42122, 76),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25883, 48),
      ))
    }

/**
 * Stored after restore: 42540 + 47 = 42587 and 26117 + 27 = 26144, so rest starts at 42588 and
 * 26145. Both restore entries themselves come after restore_unsaved_title.
 */
public val Res.string.rest: StringResource by lazy {
      StringResource("string:rest", "rest", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42588, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26145, 20),
      ))
    }

/**
 * The Russian span starts at 42540, one past restore_unsaved_title (42422 + 117 = 42539). The
 * default span starts at 26117, one past 26055 + 61 = 26116.
 */
public val Res.string.restore: StringResource by lazy {
      StringResource("string:restore", "restore", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42540, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26117, 27),
      ))
    }

public val Res.string.restore_unsaved_text: StringResource by lazy {
      StringResource("string:restore_unsaved_text", "restore_unsaved_text", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42237, 184),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25954, 100),
      ))
    }

public val Res.string.restore_unsaved_title: StringResource by lazy {
      StringResource("string:restore_unsaved_title", "restore_unsaved_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42422, 117),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26055, 61),
      ))
    }

/**
 * The Russian span starts at 42617, right after rest (42588 + 28 = 42616), and the default span
 * starts at 26166, after 26145 + 20 = 26165.
 */
public val Res.string.result_blocked: StringResource by lazy {
      StringResource("string:result_blocked", "result_blocked", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42617, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26166, 34),
      ))
    }

public val Res.string.result_created: StringResource by lazy {
      StringResource("string:result_created", "result_created", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42676, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26201, 34),
      ))
    }

public val Res.string.result_deleted: StringResource by lazy {
      StringResource("string:result_deleted", "result_deleted", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42719, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26236, 34),
      ))
    }

public val Res.string.result_not_changed: StringResource by lazy {
      StringResource("string:result_not_changed", "result_not_changed", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42762, 54),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26271, 42),
      ))
    }

public val Res.string.result_rejected_as_stale: StringResource by lazy {
      StringResource("string:result_rejected_as_stale", "result_rejected_as_stale", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42817, 96),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26314, 56),
      ))
    }

public val Res.string.result_saved: StringResource by lazy {
      StringResource("string:result_saved", "result_saved", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42914, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26371, 36),
      ))
    }

public val Res.string.result_updated: StringResource by lazy {
      StringResource("string:result_updated", "result_updated", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 42987, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26408, 34),
      ))
    }

/**
 * Stored after all result_ keys: 42987 + 46 = 43033 puts results at 43034, and 26408 + 34 = 26442
 * puts it at 26443.
 */
public val Res.string.results: StringResource by lazy {
      StringResource("string:results", "results", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 43034, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26443, 27),
      ))
    }

/**
 * Stored after rounds in both files: 43078 + 30 = 43108 and 26471 + 22 = 26493, so round starts at
 * 43109 and 26494.
 */
public val Res.string.round: StringResource by lazy {
      StringResource("string:round", "round", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 43109, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26494, 21),
      ))
    }

public val Res.string.rounds: StringResource by lazy {
      StringResource("string:rounds", "rounds", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 43078, 30),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26471, 22),
      ))
    }

/**
 * Stored after routines: 44886 + 40 = 44926 and 27059 + 28 = 27087, so routine starts at 44927 and
 * 27088.
 */
public val Res.string.routine: StringResource by lazy {
      StringResource("string:routine", "routine", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44927, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27088, 27),
      ))
    }

public val Res.string.routine_editor: StringResource by lazy {
      StringResource("string:routine_editor", "routine_editor", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 43135, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26516, 42),
      ))
    }

/**
 * The largest entry in this file, with 1453 Russian bytes and 365 default bytes. Since 43194 +
 * 1453 = 44647, routine_result starts at 44648; the default ends at 26923, and the next starts at
 * 26925. The StringResource built here holds only these offsets and sizes, not the text.
 */
public val Res.string.routine_info_text: StringResource by lazy {
      StringResource("string:routine_info_text", "routine_info_text", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 43194, 1453),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26559, 365),
      ))
    }

public val Res.string.routine_result: StringResource by lazy {
      StringResource("string:routine_result", "routine_result", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44648, 74),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26925, 42),
      ))
    }

public val Res.string.routine_time: StringResource by lazy {
      StringResource("string:routine_time", "routine_time", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44723, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26968, 36),
      ))
    }

public val Res.string.routines: StringResource by lazy {
      StringResource("string:routines", "routines", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44886, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27059, 28),
      ))
    }

public val Res.string.routines_subtitle: StringResource by lazy {
      StringResource("string:routines_subtitle", "routines_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44784, 101),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27005, 53),
      ))
    }

/**
 * The Russian span starts at 44967, one past routine (44927 + 39 = 44966), and the default span at
 * 27116, after 27088 + 27 = 27115.
 */
public val Res.string.saturday: StringResource by lazy {
      StringResource("string:saturday", "saturday", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 44967, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27116, 28),
      ))
    }

public val Res.string.save_all_results: StringResource by lazy {
      StringResource("string:save_all_results", "save_all_results", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45004, 128),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27145, 64),
      ))
    }

/**
 * Stored after save_offer_read_only: 45133 + 188 = 45321 and 27210 + 92 = 27302, so save_offer
 * starts at 45322 and 27303.
 */
public val Res.string.save_offer: StringResource by lazy {
      StringResource("string:save_offer", "save_offer", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45322, 138),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27303, 66),
      ))
    }

public val Res.string.save_offer_read_only: StringResource by lazy {
      StringResource("string:save_offer_read_only", "save_offer_read_only", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45133, 188),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27210, 92),
      ))
    }

public val Res.string.save_schedule: StringResource by lazy {
      StringResource("string:save_schedule", "save_schedule", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45461, 73),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27370, 41),
      ))
    }

/**
 * The Russian span starts at 45535, right after save_schedule (45461 + 73 = 45534), and takes 104
 * bytes against 68 default bytes.
 */
public val Res.string.save_to_apple_health: StringResource by lazy {
      StringResource("string:save_to_apple_health", "save_to_apple_health", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45535, 104),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27412, 68),
      ))
    }

/**
 * The gap between locale lengths varies per key and is especially wide here, with 77 Russian bytes
 * against 29 default bytes.
 */
public val Res.string.save_user: StringResource by lazy {
      StringResource("string:save_user", "save_user", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45640, 77),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27481, 29),
      ))
    }

public val Res.string.save_workout_offer: StringResource by lazy {
      StringResource("string:save_workout_offer", "save_workout_offer", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45718, 190),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27511, 98),
      ))
    }

public val Res.string.schedule_workout: StringResource by lazy {
      StringResource("string:schedule_workout", "schedule_workout", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45909, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27610, 48),
      ))
    }

/**
 * Stored after scheduled_workout: 45966 + 93 = 46059 and 27659 + 49 = 27708, so scheduled starts
 * at 46060 and 27709. Its spans end at 46112 and 27737.
 */
public val Res.string.scheduled: StringResource by lazy {
      StringResource("string:scheduled", "scheduled", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 46060, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27709, 29),
      ))
    }

/**
 * The Russian span starts at 45966, right after schedule_workout (45909 + 56 = 45965), and the
 * default span at 27659, after 27610 + 48 = 27658.
 */
public val Res.string.scheduled_workout: StringResource by lazy {
      StringResource("string:scheduled_workout", "scheduled_workout", setOf(
        ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 45966, 93),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27659, 49),
      ))
    }

/**
 * Fills a caller-supplied map so that a key string such as "reset" can be turned into its
 * StringResource at run time. The annotation requires callers to opt in to InternalResourceApi.
 * Each put reads a property, which forces its lazy initializer, so one call builds every accessor
 * above. put replaces any earlier value stored under an equal key.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // The keys are added in the same order as the properties are declared. Map lookup is by key, so
  // that order does not affect resolution.
  map.put("pro_feature_create_plan", Res.string.pro_feature_create_plan)
  map.put("pro_feature_extended_elements_edit", Res.string.pro_feature_extended_elements_edit)
  // The key literal must match the property's own key argument exactly. A mismatch would store the
  // resource under a different name, and lookups by the real key would then find nothing.
  map.put("pro_feature_extended_personal_elements_limit",
      Res.string.pro_feature_extended_personal_elements_limit)
  map.put("pro_feature_images_limit", Res.string.pro_feature_images_limit)
  map.put("pro_feature_plan", Res.string.pro_feature_plan)
  map.put("pro_feature_sessions_limit", Res.string.pro_feature_sessions_limit)
  map.put("pro_feature_share_plan", Res.string.pro_feature_share_plan)
  map.put("pro_feature_true_ai", Res.string.pro_feature_true_ai)
  map.put("pro_feature_use_remote_content", Res.string.pro_feature_use_remote_content)
  map.put("pro_feature_using_users_plan", Res.string.pro_feature_using_users_plan)
  map.put("pro_feature_workout_spots_limit", Res.string.pro_feature_workout_spots_limit)
  map.put("pro_features_general", Res.string.pro_features_general)
  map.put("pro_get", Res.string.pro_get)
  map.put("pro_info_editor", Res.string.pro_info_editor)
  map.put("pro_info_elements_limit", Res.string.pro_info_elements_limit)
  map.put("pro_info_extended_statistics", Res.string.pro_info_extended_statistics)
  map.put("pro_info_general", Res.string.pro_info_general)
  map.put("pro_info_images_limit", Res.string.pro_info_images_limit)
  map.put("pro_info_plan_access", Res.string.pro_info_plan_access)
  map.put("pro_info_plus", Res.string.pro_info_plus)
  map.put("pro_info_sessions_limit", Res.string.pro_info_sessions_limit)
  map.put("pro_info_support", Res.string.pro_info_support)
  map.put("pro_info_true_ai", Res.string.pro_info_true_ai)
  map.put("pro_info_use_remote_content", Res.string.pro_info_use_remote_content)
  map.put("pro_info_workout_spots_limit", Res.string.pro_info_workout_spots_limit)
  map.put("pro_plus", Res.string.pro_plus)
  map.put("pro_plus_feature_content", Res.string.pro_plus_feature_content)
  map.put("pro_plus_general_info", Res.string.pro_plus_general_info)
  map.put("pro_plus_get", Res.string.pro_plus_get)
  map.put("pro_plus_get_with", Res.string.pro_plus_get_with)
  map.put("pro_plus_info", Res.string.pro_plus_info)
  map.put("pro_title_begin", Res.string.pro_title_begin)
  map.put("pro_user_info_title", Res.string.pro_user_info_title)
  // Keys from every prefix group go into the same map; the map keys carry no "string:" prefix.
  map.put("processing", Res.string.processing)
  map.put("progression_plans", Res.string.progression_plans)
  map.put("purchase", Res.string.purchase)
  map.put("rate_app", Res.string.rate_app)
  map.put("rate_app_text", Res.string.rate_app_text)
  map.put("rate_app_title", Res.string.rate_app_title)
  map.put("register", Res.string.register)
  map.put("register_with_email", Res.string.register_with_email)
  map.put("registration", Res.string.registration)
  map.put("related_plans", Res.string.related_plans)
  map.put("remained", Res.string.remained)
  map.put("repeat", Res.string.repeat)
  map.put("report", Res.string.report)
  map.put("report_description_required", Res.string.report_description_required)
  map.put("report_done", Res.string.report_done)
  map.put("report_error", Res.string.report_error)
  map.put("report_question", Res.string.report_question)
  map.put("report_reason_copyright_violation", Res.string.report_reason_copyright_violation)
  map.put("report_reason_harassment", Res.string.report_reason_harassment)
  map.put("report_reason_hate_speech", Res.string.report_reason_hate_speech)
  map.put("report_reason_impersonation", Res.string.report_reason_impersonation)
  map.put("report_reason_inappropriate_content", Res.string.report_reason_inappropriate_content)
  map.put("report_reason_misinformation", Res.string.report_reason_misinformation)
  map.put("report_reason_other", Res.string.report_reason_other)
  map.put("report_reason_self_harm", Res.string.report_reason_self_harm)
  map.put("report_reason_spam", Res.string.report_reason_spam)
  map.put("report_reason_violence", Res.string.report_reason_violence)
  map.put("reps_average", Res.string.reps_average)
  map.put("reps_best", Res.string.reps_best)
  map.put("reps_full", Res.string.reps_full)
  map.put("reps_str", Res.string.reps_str)
  map.put("reps_unit", Res.string.reps_unit)
  map.put("required", Res.string.required)
  map.put("reset", Res.string.reset)
  map.put("reset_exclusions", Res.string.reset_exclusions)
  map.put("rest", Res.string.rest)
  map.put("restore", Res.string.restore)
  map.put("restore_unsaved_text", Res.string.restore_unsaved_text)
  map.put("restore_unsaved_title", Res.string.restore_unsaved_title)
  map.put("result_blocked", Res.string.result_blocked)
  map.put("result_created", Res.string.result_created)
  map.put("result_deleted", Res.string.result_deleted)
  map.put("result_not_changed", Res.string.result_not_changed)
  map.put("result_rejected_as_stale", Res.string.result_rejected_as_stale)
  map.put("result_saved", Res.string.result_saved)
  map.put("result_updated", Res.string.result_updated)
  map.put("results", Res.string.results)
  map.put("round", Res.string.round)
  map.put("rounds", Res.string.rounds)
  map.put("routine", Res.string.routine)
  map.put("routine_editor", Res.string.routine_editor)
  // Putting this key builds only its descriptor. The 1453-byte Russian text is read from the .cvr
  // file later, when the resource is resolved.
  map.put("routine_info_text", Res.string.routine_info_text)
  map.put("routine_result", Res.string.routine_result)
  map.put("routine_time", Res.string.routine_time)
  map.put("routines", Res.string.routines)
  map.put("routines_subtitle", Res.string.routines_subtitle)
  map.put("saturday", Res.string.saturday)
  map.put("save_all_results", Res.string.save_all_results)
  map.put("save_offer", Res.string.save_offer)
  map.put("save_offer_read_only", Res.string.save_offer_read_only)
  map.put("save_schedule", Res.string.save_schedule)
  map.put("save_to_apple_health", Res.string.save_to_apple_health)
  map.put("save_user", Res.string.save_user)
  map.put("save_workout_offer", Res.string.save_workout_offer)
  map.put("schedule_workout", Res.string.schedule_workout)
  map.put("scheduled", Res.string.scheduled)
  // This is the last of 100 puts, one per accessor declared above, each with a distinct key. The
  // map therefore gains 100 entries, or fewer if it already held some of these keys.
  map.put("scheduled_workout", Res.string.scheduled_workout)
}
