/*
 * Declares string handles as lazily built extension properties on Res.string, plus a function that
 * registers all of them in a caller's map by key. Each StringResource carries an id of the form
 * "string:" plus the key, the bare key, and one ResourceItem per language variant. Most entries
 * have a Russian item marked with LanguageQualifier("ru") that points into the values-ru table,
 * and an unqualified default item that points into the values table. Each item's two integers are
 * a byte offset and a byte length inside that table. Nothing here opens a file: the resources
 * library picks an item for the current locale and reads that slice only when the text is
 * requested.
 */
package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every item path is built as this prefix followed by a relative path such as
 * values/strings.commonMain.cvr, giving
 * composeResources/telmeto.composeapp.generated.resources/values/strings.commonMain.cvr. The
 * trailing slash is what separates the two parts, so the prefix must keep it. Changing the value
 * moves every lookup in this file at once.
 */
private const val MD = "composeResources/telmeto.composeapp.generated.resources/"

/**
 * With `by lazy` the StringResource is built on the first read and the same instance is returned
 * afterwards; Kotlin's default lazy mode also synchronizes that first build across threads. The id
 * "string:rating_equip_1" and the key "rating_equip_1" are written out by hand. They must stay in
 * step with the property name and with the key used in the collector at the bottom of the file.
 */
val Res.string.rating_equip_1: StringResource by lazy {
      // The Russian variant covers bytes 25219 to 25256 of the values-ru table (offset 25219,
      // length 38), and the default variant covers bytes 13619 to 13648 of the values table
      // (offset 13619, length 30). The two languages use separate offsets and lengths because the
      // tables and the text sizes differ.
      StringResource("string:rating_equip_1", "rating_equip_1", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25219, 38), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13619, 30)))
}

/**
 * The offsets follow on from the previous entry with a one-byte gap. For Russian, 25219 + 38 =
 * 25257, and this entry starts at 25258. For the default, 13619 + 30 = 13649, and this entry
 * starts at 13650. If an earlier entry in a table changes length, every later offset in that table
 * has to move with it.
 */
val Res.string.rating_equip_2: StringResource by lazy {
      StringResource("string:rating_equip_2", "rating_equip_2", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25258, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13650, 30)))
}

val Res.string.rating_equip_3: StringResource by lazy {
      StringResource("string:rating_equip_3", "rating_equip_3", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25301, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13681, 30)))
}

/**
 * The Russian length (58) is not a fixed multiple of the default length (34). No size here can be
 * derived from the other language, so each pair has to come from its own table.
 */
val Res.string.rating_equip_4: StringResource by lazy {
      StringResource("string:rating_equip_4", "rating_equip_4", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25344, 58), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13712, 34)))
}

val Res.string.rating_equip_5: StringResource by lazy {
      StringResource("string:rating_equip_5", "rating_equip_5", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25403, 46), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13747, 34)))
}

/**
 * This series begins at 0, while the equipment series above begins at 1. Each key stands alone, so
 * code that builds these names from a number must only produce keys that are declared here.
 */
val Res.string.rating_spot_0: StringResource by lazy {
      StringResource("string:rating_spot_0", "rating_spot_0", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25450, 49), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13782, 33)))
}

val Res.string.rating_spot_1: StringResource by lazy {
      StringResource("string:rating_spot_1", "rating_spot_1", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25500, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13816, 33)))
}

val Res.string.rating_spot_2: StringResource by lazy {
      StringResource("string:rating_spot_2", "rating_spot_2", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25538, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13850, 29)))
}

val Res.string.rating_spot_3: StringResource by lazy {
      StringResource("string:rating_spot_3", "rating_spot_3", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25576, 45), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13880, 29)))
}

val Res.string.rating_spot_4: StringResource by lazy {
      StringResource("string:rating_spot_4", "rating_spot_4", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25622, 41), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13910, 29)))
}

val Res.string.rating_spot_5: StringResource by lazy {
      StringResource("string:rating_spot_5", "rating_spot_5", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25664, 53), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13940, 33)))
}

/**
 * The key "ru" is only a lookup name. It does not affect which variant is chosen; that is done by
 * the LanguageQualifier("ru") attached to the first item, as in every other entry.
 */
val Res.string.ru: StringResource by lazy {
      StringResource("string:ru", "ru", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25718, 30), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13974, 22)))
}

/**
 * The lengths show how far apart the two variants can be in size: 112 bytes for Russian at 25749
 * against 64 bytes for the default at 13997. The next Russian entry starts at 25862 = 25749 + 112
 * + 1.
 */
val Res.string.select_completed_session: StringResource by lazy {
      StringResource("string:select_completed_session", "select_completed_session", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25749, 112), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13997, 64)))
}

val Res.string.spot_access_free: StringResource by lazy {
      StringResource("string:spot_access_free", "spot_access_free", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25862, 48), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14062, 32)))
}

val Res.string.spot_access_paid: StringResource by lazy {
      StringResource("string:spot_access_paid", "spot_access_paid", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25911, 40), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14095, 32)))
}

val Res.string.spot_access_type: StringResource by lazy {
      StringResource("string:spot_access_type", "spot_access_type", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25952, 40), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14128, 32)))
}

val Res.string.spot_add_equipment: StringResource by lazy {
      StringResource("string:spot_add_equipment", "spot_add_equipment", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 25993, 82), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14161, 46)))
}

val Res.string.spot_add_photo: StringResource by lazy {
      StringResource("string:spot_add_photo", "spot_add_photo", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26076, 58), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14208, 34)))
}

val Res.string.spot_description: StringResource by lazy {
      StringResource("string:spot_description", "spot_description", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26135, 48), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14243, 40)))
}

val Res.string.spot_edit_equipment: StringResource by lazy {
      StringResource("string:spot_edit_equipment", "spot_edit_equipment", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26184, 95), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14284, 47)))
}

val Res.string.spot_equipment: StringResource by lazy {
      StringResource("string:spot_equipment", "spot_equipment", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26280, 74), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14332, 42)))
}

val Res.string.spot_indoor: StringResource by lazy {
      StringResource("string:spot_indoor", "spot_indoor", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26355, 47), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14375, 27)))
}

val Res.string.spot_is_indoor: StringResource by lazy {
      StringResource("string:spot_is_indoor", "spot_is_indoor", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26403, 50), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14403, 34)))
}

val Res.string.spot_name: StringResource by lazy {
      StringResource("string:spot_name", "spot_name", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26454, 53), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14438, 29)))
}

/**
 * Both variants have length 25 here, which shows that lengths can be equal without the offsets
 * lining up. Russian is at 26508 and the default is at 14468, so neither offset can stand in for
 * the other.
 */
val Res.string.spot_none: StringResource by lazy {
      StringResource("string:spot_none", "spot_none", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26508, 25), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14468, 25)))
}

val Res.string.spot_outdoor: StringResource by lazy {
      StringResource("string:spot_outdoor", "spot_outdoor", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26534, 68), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14494, 32)))
}

val Res.string.spot_photos: StringResource by lazy {
      StringResource("string:spot_photos", "spot_photos", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26603, 47), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14527, 27)))
}

val Res.string.spot_publisher: StringResource by lazy {
      StringResource("string:spot_publisher", "spot_publisher", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26651, 54), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14555, 34)))
}

val Res.string.spot_rating: StringResource by lazy {
      StringResource("string:spot_rating", "spot_rating", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26706, 39), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14590, 27)))
}

val Res.string.spot_surface_type: StringResource by lazy {
      StringResource("string:spot_surface_type", "spot_surface_type", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26746, 57), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14618, 41)))
}

val Res.string.surface_asphalt: StringResource by lazy {
      StringResource("string:surface_asphalt", "surface_asphalt", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26804, 43), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14660, 35)))
}

val Res.string.surface_concrete: StringResource by lazy {
      StringResource("string:surface_concrete", "surface_concrete", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26848, 40), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14696, 36)))
}

val Res.string.surface_grass: StringResource by lazy {
      StringResource("string:surface_grass", "surface_grass", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26889, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14733, 29)))
}

val Res.string.surface_gravel: StringResource by lazy {
      StringResource("string:surface_gravel", "surface_gravel", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26927, 38), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14763, 30)))
}

val Res.string.surface_other: StringResource by lazy {
      StringResource("string:surface_other", "surface_other", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 26966, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14794, 29)))
}

val Res.string.surface_rubber: StringResource by lazy {
      StringResource("string:surface_rubber", "surface_rubber", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27004, 38), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14824, 30)))
}

val Res.string.surface_sand: StringResource by lazy {
      StringResource("string:surface_sand", "surface_sand", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27043, 36), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14855, 28)))
}

val Res.string.surface_soil: StringResource by lazy {
      StringResource("string:surface_soil", "surface_soil", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27080, 36), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14884, 28)))
}

val Res.string.surface_woodchips: StringResource by lazy {
      StringResource("string:surface_woodchips", "surface_woodchips", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27117, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14913, 37)))
}

val Res.string.text_label: StringResource by lazy {
      StringResource("string:text_label", "text_label", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27155, 34), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14951, 26)))
}

val Res.string.title_label: StringResource by lazy {
      StringResource("string:title_label", "title_label", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27190, 43), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14978, 27)))
}

val Res.string.user_block: StringResource by lazy {
      StringResource("string:user_block", "user_block", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27234, 54), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15006, 26)))
}

/**
 * Offsets do not follow the order of the declarations. This entry is declared before
 * user_follow_back, but in the Russian table it comes after user_following: 27413 + 46 = 27459,
 * and this entry starts at 27460. The default table does the same: 15109 + 34 = 15143, then 15144.
 * Keep this in mind when checking slices by hand.
 */
val Res.string.user_follow: StringResource by lazy {
      StringResource("string:user_follow", "user_follow", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27460, 51), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15144, 27)))
}

/**
 * This slice sits before user_followers in both tables. For Russian, 27289 + 72 = 27361 and
 * user_followers starts at 27362. For the default, 15033 + 40 = 15073 and user_followers starts at
 * 15074.
 */
val Res.string.user_follow_back: StringResource by lazy {
      StringResource("string:user_follow_back", "user_follow_back", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27289, 72), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15033, 40)))
}

val Res.string.user_followers: StringResource by lazy {
      StringResource("string:user_followers", "user_followers", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27362, 50), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15074, 34)))
}

val Res.string.user_following: StringResource by lazy {
      StringResource("string:user_following", "user_following", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27413, 46), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15109, 34)))
}

val Res.string.user_friends: StringResource by lazy {
      StringResource("string:user_friends", "user_friends", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27512, 36), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15172, 32)))
}

val Res.string.user_make_friend: StringResource by lazy {
      StringResource("string:user_make_friend", "user_make_friend", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27549, 68), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15205, 40)))
}

val Res.string.user_network: StringResource by lazy {
      StringResource("string:user_network", "user_network", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27618, 48), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15246, 36)))
}

val Res.string.user_status_following: StringResource by lazy {
      StringResource("string:user_status_following", "user_status_following", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27667, 53), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15283, 41)))
}

val Res.string.user_unblock: StringResource by lazy {
      StringResource("string:user_unblock", "user_unblock", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27721, 60), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15325, 32)))
}

val Res.string.user_unfollow: StringResource by lazy {
      StringResource("string:user_unfollow", "user_unfollow", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27782, 49), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15358, 33)))
}

val Res.string.user_unfriend: StringResource by lazy {
      StringResource("string:user_unfriend", "user_unfriend", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27832, 65), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15392, 33)))
}

val Res.string.video_lq_url_label: StringResource by lazy {
      StringResource("string:video_lq_url_label", "video_lq_url_label", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27898, 50), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15426, 42)))
}

val Res.string.video_url_label: StringResource by lazy {
      StringResource("string:video_url_label", "video_url_label", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27949, 43), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15469, 35)))
}

/**
 * Although it is declared first among the visibility entries, this slice comes last among them in
 * both tables. It follows visibility_public, which starts at 28943 with length 49 (28943 + 49 =
 * 28992, and this entry starts at 28993), and at 16167 with length 33 in the default table (ending
 * at 16199).
 */
val Res.string.visibility: StringResource by lazy {
      StringResource("string:visibility", "visibility", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28993, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16331, 34)))
}

/**
 * In both tables, the explanation string is stored before this label. For Russian, 27993 + 134 =
 * 28127, so this entry starts at 28128. For the default, 15505 + 78 = 15583, so this entry starts
 * at 15584. The same pattern holds for the other label and explanation pairs below.
 */
val Res.string.visibility_default: StringResource by lazy {
      StringResource("string:visibility_default", "visibility_default", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28128, 58), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15584, 38)))
}

val Res.string.visibility_default_explanation: StringResource by lazy {
      StringResource("string:visibility_default_explanation", "visibility_default_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 27993, 134), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15505, 78)))
}

val Res.string.visibility_followers: StringResource by lazy {
      StringResource("string:visibility_followers", "visibility_followers", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28288, 56), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15700, 40)))
}

val Res.string.visibility_followers_explanation: StringResource by lazy {
      StringResource("string:visibility_followers_explanation", "visibility_followers_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28187, 100), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15623, 76)))
}

val Res.string.visibility_friends: StringResource by lazy {
      StringResource("string:visibility_friends", "visibility_friends", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28436, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15812, 38)))
}

val Res.string.visibility_friends_explanation: StringResource by lazy {
      StringResource("string:visibility_friends_explanation", "visibility_friends_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28345, 90), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15741, 70)))
}

val Res.string.visibility_mutual: StringResource by lazy {
      StringResource("string:visibility_mutual", "visibility_mutual", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28693, 49), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15961, 33)))
}

/**
 * This is the largest slice in the file: 213 bytes in Russian and 109 bytes by default. The label
 * visibility_mutual comes right after it in both tables, at 28479 + 213 + 1 = 28693 and 15851 +
 * 109 + 1 = 15961.
 */
val Res.string.visibility_mutual_explanation: StringResource by lazy {
      StringResource("string:visibility_mutual_explanation", "visibility_mutual_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28479, 213), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15851, 109)))
}

val Res.string.visibility_private: StringResource by lazy {
      StringResource("string:visibility_private", "visibility_private", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28826, 50), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16062, 38)))
}

val Res.string.visibility_private_explanation: StringResource by lazy {
      StringResource("string:visibility_private_explanation", "visibility_private_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28743, 82), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15995, 66)))
}

val Res.string.visibility_public: StringResource by lazy {
      StringResource("string:visibility_public", "visibility_public", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28943, 49), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16167, 33)))
}

val Res.string.visibility_public_explanation: StringResource by lazy {
      StringResource("string:visibility_public_explanation", "visibility_public_explanation", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 28877, 65), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16101, 65)))
}

/**
 * Only an unqualified item exists for this key, so no language qualifier can pick anything else.
 * Every locale, Russian included, reads bytes 16290 to 16329 of the values table.
 */
val Res.string.visibility_undefined: StringResource by lazy {
      StringResource("string:visibility_undefined", "visibility_undefined", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16290, 40)))
}

/**
 * Like the entry above, this one has a single default item (offset 16201, length 88). Its slice
 * ends at 16288, just before visibility_undefined at 16290, so the explanation again comes before
 * its label.
 */
val Res.string.visibility_undefined_explanation: StringResource by lazy {
      StringResource("string:visibility_undefined_explanation", "visibility_undefined_explanation", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16201, 88)))
}

val Res.string.whats_new_title: StringResource by lazy {
      StringResource("string:whats_new_title", "whats_new_title", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29036, 51), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16366, 39)))
}

val Res.string.workout_spot_info_title: StringResource by lazy {
      StringResource("string:workout_spot_info_title", "workout_spot_info_title", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29088, 91), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16406, 59)))
}

/**
 * This has the highest offsets of any declared entry: Russian covers 29180 to 29258 and the
 * default covers 16466 to 16512.
 */
val Res.string.workout_spots_title: StringResource by lazy {
      StringResource("string:workout_spots_title", "workout_spots_title", setOf(ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 29180, 79), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16466, 47)))
}

/**
 * Registers every handle declared above under its key. Reading each property inside this function
 * forces its lazy build, so one call creates all 73 StringResource objects. The function only adds
 * to the map: it neither clears nor reads it, and put replaces any value already stored under the
 * same key. Calling it needs the InternalResourceApi opt-in, and `internal` limits callers to this
 * module.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each key string is written separately from the key inside the StringResource it maps to. A
  // lookup by name only finds the right entry when the two match exactly, as they do on every line
  // shown.
  map.put("rating_equip_1", Res.string.rating_equip_1)
  map.put("rating_equip_2", Res.string.rating_equip_2)
  map.put("rating_equip_3", Res.string.rating_equip_3)
  map.put("rating_equip_4", Res.string.rating_equip_4)
  map.put("rating_equip_5", Res.string.rating_equip_5)
  map.put("rating_spot_0", Res.string.rating_spot_0)
  map.put("rating_spot_1", Res.string.rating_spot_1)
  map.put("rating_spot_2", Res.string.rating_spot_2)
  map.put("rating_spot_3", Res.string.rating_spot_3)
  map.put("rating_spot_4", Res.string.rating_spot_4)
  map.put("rating_spot_5", Res.string.rating_spot_5)
  // This is the string entry whose key is "ru". Registering it does not change how variants are
  // picked for any other entry.
  map.put("ru", Res.string.ru)
  map.put("select_completed_session", Res.string.select_completed_session)
  map.put("spot_access_free", Res.string.spot_access_free)
  map.put("spot_access_paid", Res.string.spot_access_paid)
  map.put("spot_access_type", Res.string.spot_access_type)
  map.put("spot_add_equipment", Res.string.spot_add_equipment)
  map.put("spot_add_photo", Res.string.spot_add_photo)
  map.put("spot_description", Res.string.spot_description)
  map.put("spot_edit_equipment", Res.string.spot_edit_equipment)
  map.put("spot_equipment", Res.string.spot_equipment)
  map.put("spot_indoor", Res.string.spot_indoor)
  map.put("spot_is_indoor", Res.string.spot_is_indoor)
  map.put("spot_name", Res.string.spot_name)
  map.put("spot_none", Res.string.spot_none)
  map.put("spot_outdoor", Res.string.spot_outdoor)
  map.put("spot_photos", Res.string.spot_photos)
  map.put("spot_publisher", Res.string.spot_publisher)
  map.put("spot_rating", Res.string.spot_rating)
  map.put("spot_surface_type", Res.string.spot_surface_type)
  map.put("surface_asphalt", Res.string.surface_asphalt)
  map.put("surface_concrete", Res.string.surface_concrete)
  map.put("surface_grass", Res.string.surface_grass)
  map.put("surface_gravel", Res.string.surface_gravel)
  map.put("surface_other", Res.string.surface_other)
  map.put("surface_rubber", Res.string.surface_rubber)
  map.put("surface_sand", Res.string.surface_sand)
  map.put("surface_soil", Res.string.surface_soil)
  map.put("surface_woodchips", Res.string.surface_woodchips)
  map.put("text_label", Res.string.text_label)
  map.put("title_label", Res.string.title_label)
  map.put("user_block", Res.string.user_block)
  map.put("user_follow", Res.string.user_follow)
  map.put("user_follow_back", Res.string.user_follow_back)
  map.put("user_followers", Res.string.user_followers)
  map.put("user_following", Res.string.user_following)
  map.put("user_friends", Res.string.user_friends)
  map.put("user_make_friend", Res.string.user_make_friend)
  map.put("user_network", Res.string.user_network)
  map.put("user_status_following", Res.string.user_status_following)
  map.put("user_unblock", Res.string.user_unblock)
  map.put("user_unfollow", Res.string.user_unfollow)
  map.put("user_unfriend", Res.string.user_unfriend)
  map.put("video_lq_url_label", Res.string.video_lq_url_label)
  map.put("video_url_label", Res.string.video_url_label)
  // The visibility entries are registered in declaration order, which differs from their order in
  // the tables. Registration does not depend on offsets, so reordering these lines has no effect
  // on lookups.
  map.put("visibility", Res.string.visibility)
  map.put("visibility_default", Res.string.visibility_default)
  map.put("visibility_default_explanation", Res.string.visibility_default_explanation)
  map.put("visibility_followers", Res.string.visibility_followers)
  map.put("visibility_followers_explanation", Res.string.visibility_followers_explanation)
  map.put("visibility_friends", Res.string.visibility_friends)
  map.put("visibility_friends_explanation", Res.string.visibility_friends_explanation)
  map.put("visibility_mutual", Res.string.visibility_mutual)
  map.put("visibility_mutual_explanation", Res.string.visibility_mutual_explanation)
  map.put("visibility_private", Res.string.visibility_private)
  map.put("visibility_private_explanation", Res.string.visibility_private_explanation)
  map.put("visibility_public", Res.string.visibility_public)
  map.put("visibility_public_explanation", Res.string.visibility_public_explanation)
  // These two keys map to the single-item resources declared above. Looking them up yields the
  // default text whatever the locale.
  map.put("visibility_undefined", Res.string.visibility_undefined)
  map.put("visibility_undefined_explanation", Res.string.visibility_undefined_explanation)
  map.put("whats_new_title", Res.string.whats_new_title)
  map.put("workout_spot_info_title", Res.string.workout_spot_info_title)
  // This is the last of 73 puts, one for each property declared in the file. A new property
  // reaches name-based lookup only if a matching put is added here.
  map.put("workout_spots_title", Res.string.workout_spots_title)
}
