/*
 * Defines one lazily built StringResource per key as an extension property on Res.string, and a
 * function that puts every one of them into a map the caller supplies, keyed by name. Each
 * resource holds two ResourceItem entries. One is qualified with LanguageQualifier("ru") and the
 * other has an empty qualifier set, and each names a .cvr file plus the byte offset and size of
 * its text inside that file. No text is stored here, only where to find it. A property is built
 * the first time it is read, and the collect function reads every property, so one call to it
 * builds all entries. The file-wide opt-in lets these declarations use the library types marked
 * with InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The first read of this property runs the block and caches the StringResource. Later reads return
 * that same object, and the default lazy mode synchronizes the first run across threads. Worked
 * range: the ru item covers bytes 9192 up to 9192 + 113 = 9305 (exclusive), and the default item
 * covers 5753 up to 5753 + 65 = 5818.
 */
internal val Res.string.clear_confirm: StringResource by lazy {
  // The id is the key behind a "string:" prefix. The key is also the text the collect function
  // below uses as this entry's map key, so renaming one without the other breaks the match between
  // them.
  org.jetbrains.compose.resources.StringResource(
    id = "string:clear_confirm",
    key = "clear_confirm",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9192, 113),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 5753, 65),
    )
  )
}

/**
 * The library chooses between the two items by qualifier. The ru item applies when the resource
 * environment's language is ru, and the item with the empty qualifier set is the fallback for any
 * other language.
 */
internal val Res.string.close_user_activity: StringResource by lazy {
  // The offsets do not continue from clear_confirm here. Its ru item ends at 9305 but this one
  // starts at 9344, and on the default side 5818 is followed by 5841. So an offset cannot be
  // derived from the previous entry at this point and has to match the file itself.
  org.jetbrains.compose.resources.StringResource(
    id = "string:close_user_activity",
    key = "close_user_activity",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9344, 299),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 5841, 167),
    )
  )
}

/**
 * From here on, entries in the ru file mostly begin one byte after the previous one ends. This
 * item runs 9644 + 25 = 9669 and comment starts at 9670. On the default side it runs 6009 + 21 =
 * 6030 and comment starts at 6031.
 */
internal val Res.string.color: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:color",
    key = "color",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9644, 25),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6009, 21),
    )
  )
}

/**
 * Offsets are absolute positions from the start of each .cvr file, not distances from the previous
 * entry. If one entry's stored text changes length, every later offset in that file moves, and
 * each of those ResourceItem lines must change with it.
 */
internal val Res.string.comment: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:comment",
    key = "comment",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9670, 43),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6031, 27),
    )
  )
}

/**
 * Worked step: the ru item ends at 9714 + 78 = 9792 and completed starts at 9793. The default item
 * ends at 6059 + 54 = 6113 and completed starts at 6114.
 */
internal val Res.string.complete_stage: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:complete_stage",
    key = "complete_stage",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9714, 78),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6059, 54),
    )
  )
}

/**
 * Each item carries its own size because the two files hold different text for the same key. Here
 * the ru text is 49 bytes and the default text is 37. The ru range ends at 9842, one byte before
 * configure at 9843.
 */
internal val Res.string.completed: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:completed",
    key = "completed",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9793, 49),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6114, 37),
    )
  )
}

/**
 * The ru item spans 9843 to 9884 inclusive (41 bytes), and the default item spans 6152 to 6180
 * inclusive (29 bytes). confirm_terms follows at 9885 and 6182.
 */
internal val Res.string.configure: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:configure",
    key = "configure",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9843, 41),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6152, 29),
    )
  )
}

/**
 * This is one of the longer entries: 293 bytes in ru and 157 in the default file.
 * considered_result then begins at 9885 + 293 + 1 = 10179 and 6182 + 157 + 1 = 6340.
 */
internal val Res.string.confirm_terms: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:confirm_terms",
    key = "confirm_terms",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 9885, 293),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6182, 157),
    )
  )
}

/**
 * The ru text here (309 bytes) is more than twice the default text (149 bytes). Both ranges end
 * one byte before contacts: at 10488 in ru and 6489 in the default file.
 */
internal val Res.string.considered_result: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:considered_result",
    key = "considered_result",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10179, 309),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6340, 149),
    )
  )
}

/**
 * On the default side this item ends at 6490 + 28 = 6518, and the next default offset used is
 * continue_dialog at 6519. content's default item is not placed here. Only its ru item follows
 * contacts.
 */
internal val Res.string.contacts: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:contacts",
    key = "contacts",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10489, 40),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6490, 28),
    )
  )
}

/**
 * Its default item stands at the end of the default file, after the entries of every group.
 */
internal val Res.string.content: StringResource by lazy {
  // Only the default offset departs from alphabetical order. The ru item at 10530 with 43 bytes
  // ends at 10573, and continue_dialog's ru item follows at 10574, so on the ru side this entry
  // sits in line with its neighbours.
  org.jetbrains.compose.resources.StringResource(
    id = "string:content",
    key = "content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10530, 43),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 44065, 27),
    )
  )
}

/**
 * The default offset 6519 comes straight after contacts (6490 + 28 + 1), not after content. Within
 * the ru file this entry runs 10574 + 159 = 10733, and continue_str starts at 10734.
 */
internal val Res.string.continue_dialog: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:continue_dialog",
    key = "continue_dialog",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10574, 159),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6519, 83),
    )
  )
}

/**
 * Worked step: ru 10734 + 48 = 10782, with cool_down at 10783. Default 6603 + 32 = 6635, with
 * cool_down at 6636.
 */
internal val Res.string.continue_str: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:continue_str",
    key = "continue_str",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10734, 48),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6603, 32),
    )
  )
}

/**
 * The ru item spans 37 bytes from 10783 and the default item spans 29 bytes from 6636. copied_from
 * starts one byte after each of them.
 */
internal val Res.string.cool_down: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:cool_down",
    key = "cool_down",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10783, 37),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6636, 29),
    )
  )
}

/**
 * Ranges: ru 10821 to 10875 inclusive and default 6666 to 6700 inclusive. copied_to_clipboard
 * begins at 10877 and 6702.
 */
internal val Res.string.copied_from: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:copied_from",
    key = "copied_from",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10821, 55),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6666, 35),
    )
  )
}

/**
 * The ru size of 95 bytes against the default size of 55 shows that the two files do not keep
 * matching layouts. Each offset has to be checked against its own file.
 */
internal val Res.string.copied_to_clipboard: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:copied_to_clipboard",
    key = "copied_to_clipboard",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10877, 95),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6702, 55),
    )
  )
}

/**
 * Worked step: ru 10973 + 160 = 11133, with current_exercise at 11134. Default 6758 + 96 = 6854,
 * with current_exercise at 6855.
 */
internal val Res.string.create_elements_hint: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:create_elements_hint",
    key = "create_elements_hint",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 10973, 160),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6758, 96),
    )
  )
}

/**
 * The ru item holds 220 bytes and the default item 112. current_location starts at 11355 and 6968,
 * each one byte past this entry's end.
 */
internal val Res.string.current_exercise: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:current_exercise",
    key = "current_exercise",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11134, 220),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6855, 112),
    )
  )
}

/**
 * The ru item runs 11355 + 44 = 11399 and the default item runs 6968 + 36 = 7004.
 * current_workout_stage follows at 11400 and 7005.
 */
internal val Res.string.current_location: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:current_location",
    key = "current_location",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11355, 44),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 6968, 36),
    )
  )
}

/**
 * Worked step: ru 11400 + 61 = 11461, with customize at 11462. Default 7005 + 49 = 7054, with
 * customize at 7055.
 */
internal val Res.string.current_workout_stage: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:current_workout_stage",
    key = "current_workout_stage",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11400, 61),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7005, 49),
    )
  )
}

/**
 * In both files the entry after this one is date_of_birth, not date. The ru item ends at 11503
 * with date_of_birth at 11504, and the default item ends at 7084 with date_of_birth at 7085.
 */
internal val Res.string.customize: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:customize",
    key = "customize",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11462, 41),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7055, 29),
    )
  )
}

/**
 * Declaration order is alphabetical by key, but here the file order differs. In the ru file,
 * date_of_birth ends at 11504 + 57 = 11561, so date starts at 11562. Then date ends at 11586, and
 * days_total follows at 11587.
 */
internal val Res.string.date: StringResource by lazy {
  // The default item at 7127 likewise follows date_of_birth (7085 + 41 + 1). It is followed by
  // days_total at 7127 + 20 + 1 = 7148.
  org.jetbrains.compose.resources.StringResource(
    id = "string:date",
    key = "date",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11562, 24),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7127, 20),
    )
  )
}

/**
 * This entry comes first among the date and day keys in both files. That explains why its offsets,
 * 11504 and 7085, are lower than date's even though it is declared after date.
 */
internal val Res.string.date_of_birth: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:date_of_birth",
    key = "date_of_birth",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11504, 57),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7085, 41),
    )
  )
}

/**
 * In file order this key comes last of its group. days ends at 11618 + 24 = 11642, so day starts
 * at 11643. On the default side, 7175 + 20 = 7195 puts day at 7196.
 */
internal val Res.string.day: StringResource by lazy {
  // After day, the ru file continues with delete_account_confirm at 11643 + 23 + 1 = 11667. The
  // default file continues at 7196 + 15 + 1 = 7212.
  org.jetbrains.compose.resources.StringResource(
    id = "string:day",
    key = "day",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11643, 23),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7196, 15),
    )
  )
}

/**
 * days sits between days_total and day in both files. Its ru item starts at 11587 + 30 + 1 =
 * 11618, and its default item at 7148 + 26 + 1 = 7175.
 */
internal val Res.string.days: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:days",
    key = "days",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11618, 24),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7175, 20),
    )
  )
}

/**
 * Although declared last of the date and day keys, this is the third entry in file order. It
 * starts right after date, at 11587 in ru and 7148 in the default file.
 */
internal val Res.string.days_total: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:days_total",
    key = "days_total",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11587, 30),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7148, 26),
    )
  )
}

/**
 * The bare key comes after all its suffixed keys in the files. delete_remote ends at 12391 and
 * 7680, so this entry starts at 12392 and 7681. It ends at 12426 and 7703, just before
 * dependencies_info.
 */
internal val Res.string.delete: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete",
    key = "delete",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12392, 34),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7681, 22),
    )
  )
}

/**
 * File order for the delete keys is account_confirm, account_mode, account, confirm_short,
 * confirm, everywhere, locally, remote, and then the bare delete. Here the ru item starts at 11818
 * + 95 + 1 = 11914.
 */
internal val Res.string.delete_account: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_account",
    key = "delete_account",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11914, 78),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7367, 42),
    )
  )
}

/**
 * This is the first delete entry in both files, at 11667 in ru (150 bytes) and 7212 in the default
 * file (90 bytes). delete_account_mode follows at 11818 and 7303.
 */
internal val Res.string.delete_account_confirm: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_account_confirm",
    key = "delete_account_confirm",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11667, 150),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7212, 90),
    )
  )
}

/**
 * Worked step: ru 11818 + 95 = 11913, with delete_account at 11914. Default 7303 + 63 = 7366, with
 * delete_account at 7367.
 */
internal val Res.string.delete_account_mode: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_account_mode",
    key = "delete_account_mode",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11818, 95),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7303, 63),
    )
  )
}

/**
 * This entry follows delete_confirm_short, not the reverse: 11993 + 68 + 1 = 12062 in ru and 7410
 * + 60 + 1 = 7471 in the default file.
 */
internal val Res.string.delete_confirm: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_confirm",
    key = "delete_confirm",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12062, 134),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7471, 74),
    )
  )
}

/**
 * The ru item ends at 12061 and the default item at 7470, each one byte before delete_confirm.
 * Shorter keys land after longer keys that share their prefix.
 */
internal val Res.string.delete_confirm_short: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_confirm_short",
    key = "delete_confirm_short",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 11993, 68),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7410, 60),
    )
  )
}

/**
 * The ru item runs 12197 + 85 = 12282, with delete_locally at 12283. The default item runs 7546 +
 * 57 = 7603, with delete_locally at 7604.
 */
internal val Res.string.delete_everywhere: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_everywhere",
    key = "delete_everywhere",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12197, 85),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7546, 57),
    )
  )
}

/**
 * The ru item covers 58 bytes from 12283 and the default item 38 bytes from 7604. delete_remote
 * follows at 12342 and 7643.
 */
internal val Res.string.delete_locally: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_locally",
    key = "delete_locally",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12283, 58),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7604, 38),
    )
  )
}

/**
 * This is the last suffixed delete entry. It ends at 12391 in ru and 7680 in the default file,
 * directly before the bare delete entry.
 */
internal val Res.string.delete_remote: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:delete_remote",
    key = "delete_remote",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12342, 49),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7643, 37),
    )
  )
}

/**
 * Like delete, the bare key follows its suffixed one. dependencies_info ends at 12427 + 305 =
 * 12732 in ru, so this item starts at 12733. On the default side, 7704 + 165 + 1 = 7870.
 */
internal val Res.string.dependencies: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:dependencies",
    key = "dependencies",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12733, 52),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7870, 36),
    )
  )
}

/**
 * The ru item starts at 12427, directly after delete (12392 + 34 + 1). The default item starts at
 * 7704 (7681 + 22 + 1).
 */
internal val Res.string.dependencies_info: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:dependencies_info",
    key = "dependencies_info",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12427, 305),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7704, 165),
    )
  )
}

/**
 * Worked step: ru 12786 + 43 = 12829, with details at 12830. Default 7907 + 35 = 7942, with
 * details at 7943.
 */
internal val Res.string.description: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:description",
    key = "description",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12786, 43),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7907, 35),
    )
  )
}

/**
 * The ru item spans 12830 to 12868 inclusive and the default item spans 7943 to 7969 inclusive.
 * device_gallery follows at 12870 and 7971.
 */
internal val Res.string.details: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:details",
    key = "details",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12830, 39),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7943, 27),
    )
  )
}

/**
 * After this item, the ru file continues with difficulty_easy at 12870 + 70 + 1 = 12941, not with
 * difficulty. The default file continues at 7971 + 42 + 1 = 8014.
 */
internal val Res.string.device_gallery: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:device_gallery",
    key = "device_gallery",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12870, 70),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 7971, 42),
    )
  )
}

/**
 * The bare key is stored after all five suffixed difficulty keys. difficulty_very_hard ends at
 * 13168 and 8193, so this entry starts at 13169 and 8194.
 */
internal val Res.string.difficulty: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty",
    key = "difficulty",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13169, 42),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8194, 34),
    )
  )
}

/**
 * The suffixed difficulty keys appear in the files in the same order as they are declared here:
 * easy, hard, medium, very_easy, very_hard. This one ends at 12980 in ru and 8045 in the default
 * file.
 */
internal val Res.string.difficulty_easy: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty_easy",
    key = "difficulty_easy",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12941, 39),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8014, 31),
    )
  )
}

/**
 * Worked step: ru 12981 + 39 = 13020, with difficulty_medium at 13021. Default 8046 + 31 = 8077,
 * with difficulty_medium at 8078.
 */
internal val Res.string.difficulty_hard: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty_hard",
    key = "difficulty_hard",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 12981, 39),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8046, 31),
    )
  )
}

/**
 * The ru item covers 41 bytes from 13021 and the default item 33 bytes from 8078.
 * difficulty_very_easy begins at 13063 and 8112.
 */
internal val Res.string.difficulty_medium: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty_medium",
    key = "difficulty_medium",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13021, 41),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8078, 33),
    )
  )
}

/**
 * The ru range is 13063 to 13114 inclusive and the default range is 8112 to 8151 inclusive.
 * difficulty_very_hard follows one byte later in each file.
 */
internal val Res.string.difficulty_very_easy: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty_very_easy",
    key = "difficulty_very_easy",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13063, 52),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8112, 40),
    )
  )
}

/**
 * The ru item ends at 13116 + 52 = 13168 and the default item at 8153 + 40 = 8193. The bare
 * difficulty entry starts one byte after each.
 */
internal val Res.string.difficulty_very_hard: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:difficulty_very_hard",
    key = "difficulty_very_hard",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13116, 52),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8153, 40),
    )
  )
}

/**
 * The ru item (67 bytes) is nearly twice the default item (35 bytes). distance_str follows at
 * 13280 and 8265.
 */
internal val Res.string.disable_day: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:disable_day",
    key = "disable_day",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13212, 67),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8229, 35),
    )
  )
}

/**
 * Worked step: ru 13280 + 44 = 13324, with distance_unit at 13325. Default 8265 + 32 = 8297, with
 * distance_unit at 8298.
 */
internal val Res.string.distance_str: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:distance_str",
    key = "distance_str",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13280, 44),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8265, 32),
    )
  )
}

/**
 * Both items have the same size, 25 bytes, but their offsets differ (13325 and 8298). Equal sizes
 * do not make the two positions interchangeable.
 */
internal val Res.string.distance_unit: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:distance_unit",
    key = "distance_unit",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13325, 25),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8298, 25),
    )
  )
}

/**
 * The ru item runs 13351 + 55 = 13406 and the default item 8324 + 31 = 8355. dob follows at 13407
 * and 8356.
 */
internal val Res.string.do_schedule: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:do_schedule",
    key = "do_schedule",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13351, 55),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8324, 31),
    )
  )
}

/**
 * This key is separate from date_of_birth. It has its own offsets, 13407 in ru and 8356 in the
 * default file, and its own map entry in the collect function.
 */
internal val Res.string.dob: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:dob",
    key = "dob",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13407, 47),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8356, 31),
    )
  )
}

/**
 * The ru item covers 36 bytes from 13455 and the default item 20 bytes from 8388. duration begins
 * at 13492 and 8409.
 */
internal val Res.string.done: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:done",
    key = "done",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13455, 36),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8388, 20),
    )
  )
}

/**
 * After this item, the ru file continues with edit_content at 13492 + 48 + 1 = 13541, not with
 * edit. The default file continues at 8409 + 28 + 1 = 8438.
 */
internal val Res.string.duration: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:duration",
    key = "duration",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13492, 48),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8409, 28),
    )
  )
}

/**
 * The bare key again follows its suffixed ones. edit_title ends at 13712 + 58 = 13770 in ru and
 * 8517 + 30 = 8547 in the default file, so this entry starts at 13771 and 8548.
 */
internal val Res.string.edit: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:edit",
    key = "edit",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13771, 48),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8548, 20),
    )
  )
}

/**
 * This is the first edit entry in file order. It spans 84 bytes in ru and 36 in the default file,
 * and edit_exercise follows at 13626 and 8475.
 */
internal val Res.string.edit_content: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:edit_content",
    key = "edit_content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13541, 84),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8438, 36),
    )
  )
}

/**
 * Worked step: ru 13626 + 85 = 13711, with edit_title at 13712. Default 8475 + 41 = 8516, with
 * edit_title at 8517.
 */
internal val Res.string.edit_exercise: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:edit_exercise",
    key = "edit_exercise",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13626, 85),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8475, 41),
    )
  )
}

/**
 * This is the last suffixed edit entry. It ends one byte before the bare edit entry in both files.
 */
internal val Res.string.edit_title: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:edit_title",
    key = "edit_title",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13712, 58),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8517, 30),
    )
  )
}

/**
 * The ru item starts at 13771 + 48 + 1 = 13820, directly after edit. element_synced follows at
 * 13820 + 94 + 1 = 13915.
 */
internal val Res.string.element_not_synced: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:element_not_synced",
    key = "element_not_synced",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13820, 94),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8569, 50),
    )
  )
}

/**
 * The ru item ends at 13996 and the default item at 8661. elements_limit_reached begins at 13998
 * and 8663.
 */
internal val Res.string.element_synced: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:element_synced",
    key = "element_synced",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13915, 82),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8620, 42),
    )
  )
}

/**
 * The ru item (250 bytes) and the default item (134 bytes) are among the longer texts here.
 * email_verification_msg follows at 14249 and 8798, not email.
 */
internal val Res.string.elements_limit_reached: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:elements_limit_reached",
    key = "elements_limit_reached",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 13998, 250),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8663, 134),
    )
  )
}

/**
 * The bare email key is stored after email_verification_msg. 14249 + 250 + 1 = 14500 in ru, and
 * 8798 + 138 + 1 = 8937 in the default file. Both items here are 21 bytes.
 */
internal val Res.string.email: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:email",
    key = "email",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14500, 21),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8937, 21),
    )
  )
}

/**
 * The ru item has the same 250-byte size as elements_limit_reached's ru item, but the two lie at
 * different offsets, 14249 and 13998. A size alone does not identify an entry.
 */
internal val Res.string.email_verification_msg: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:email_verification_msg",
    key = "email_verification_msg",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14249, 250),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8798, 138),
    )
  )
}

/**
 * Worked step: ru 14522 + 70 = 14592, with end_of_workout at 14593. Default 8959 + 34 = 8993, with
 * end_of_workout at 8994.
 */
internal val Res.string.enable_day: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:enable_day",
    key = "enable_day",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14522, 70),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8959, 34),
    )
  )
}

/**
 * After this item, the ru file continues with equipment_box at 14660 and the default file with
 * equipment_box at 9037. The bare equipment entry comes after all its suffixed keys.
 */
internal val Res.string.end_of_workout: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:end_of_workout",
    key = "end_of_workout",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14593, 66),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 8994, 42),
    )
  )
}

/**
 * The bare equipment key is stored after all fifteen suffixed equipment keys. equipment_weight
 * ends at 15422 and 9675, so this entry starts at 15423 and 9676.
 */
internal val Res.string.equipment: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment",
    key = "equipment",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15423, 49),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9676, 29),
    )
  )
}

/**
 * The suffixed equipment keys appear in the files in the same order as they are declared here.
 * This first one covers 33 bytes from 14660 in ru and 25 bytes from 9037 in the default file.
 */
internal val Res.string.equipment_box: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_box",
    key = "equipment_box",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14660, 33),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9037, 25),
    )
  )
}

/**
 * Worked step: ru 14694 + 35 = 14729, with equipment_high_bar at 14730. Default 9063 + 31 = 9094,
 * with equipment_high_bar at 9095.
 */
internal val Res.string.equipment_chair: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_chair",
    key = "equipment_chair",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14694, 35),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9063, 31),
    )
  )
}

/**
 * The ru item ends at 14771 and the default item at 9132. equipment_jumping_rope follows at 14773
 * and 9134.
 */
internal val Res.string.equipment_high_bar: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_high_bar",
    key = "equipment_high_bar",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14730, 42),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9095, 38),
    )
  )
}

/**
 * The ru item covers 54 bytes and the default item 46. equipment_kettlebell begins at 14773 + 54 +
 * 1 = 14828 and 9134 + 46 + 1 = 9181.
 */
internal val Res.string.equipment_jumping_rope: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_jumping_rope",
    key = "equipment_jumping_rope",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14773, 54),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9134, 46),
    )
  )
}

/**
 * Here the default text (44 bytes) is longer than the ru text (40 bytes). Neither file's sizes can
 * be assumed from the other's.
 */
internal val Res.string.equipment_kettlebell: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_kettlebell",
    key = "equipment_kettlebell",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14828, 40),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9181, 44),
    )
  )
}

/**
 * Worked step: ru 14869 + 61 = 14930, with equipment_monkey_bars at 14931. Default 9226 + 37 =
 * 9263, with equipment_monkey_bars at 9264.
 */
internal val Res.string.equipment_low_bar: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_low_bar",
    key = "equipment_low_bar",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14869, 61),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9226, 37),
    )
  )
}

/**
 * The ru item covers 49 bytes from 14931 and the default item 45 bytes from 9264.
 * equipment_parallel_bars follows at 14981 and 9310.
 */
internal val Res.string.equipment_monkey_bars: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_monkey_bars",
    key = "equipment_monkey_bars",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14931, 49),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9264, 45),
    )
  )
}

/**
 * The default item (51 bytes) is again longer than the ru item (47 bytes). equipment_parallettes
 * starts at 15029 and 9362.
 */
internal val Res.string.equipment_parallel_bars: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_parallel_bars",
    key = "equipment_parallel_bars",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 14981, 47),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9310, 51),
    )
  )
}

/**
 * Both items are 45 bytes long, from 15029 and 9362. equipment_resistance_band begins one byte
 * after each ends.
 */
internal val Res.string.equipment_parallettes: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_parallettes",
    key = "equipment_parallettes",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15029, 45),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9362, 45),
    )
  )
}

/**
 * Worked step: ru 15075 + 73 = 15148, with equipment_rings at 15149. Default 9408 + 53 = 9461,
 * with equipment_rings at 9462.
 */
internal val Res.string.equipment_resistance_band: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_resistance_band",
    key = "equipment_resistance_band",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15075, 73),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9408, 53),
    )
  )
}

/**
 * The ru item spans 15149 to 15187 inclusive and the default item spans 9462 to 9492 inclusive.
 * equipment_roller follows at 15189 and 9494.
 */
internal val Res.string.equipment_rings: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_rings",
    key = "equipment_rings",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15149, 39),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9462, 31),
    )
  )
}

/**
 * The ru item ends at 15229 and the default item at 9526. equipment_swedish_ladder begins at 15230
 * and 9527.
 */
internal val Res.string.equipment_roller: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_roller",
    key = "equipment_roller",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15189, 40),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9494, 32),
    )
  )
}

/**
 * The ru item covers 72 bytes from 15230 and the default item 52 bytes from 9527. equipment_table
 * follows at 15303 and 9580.
 */
internal val Res.string.equipment_swedish_ladder: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_swedish_ladder",
    key = "equipment_swedish_ladder",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15230, 72),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9527, 52),
    )
  )
}

/**
 * Worked step: ru 15303 + 35 = 15338, with equipment_wall at 15339. Default 9580 + 31 = 9611, with
 * equipment_wall at 9612.
 */
internal val Res.string.equipment_table: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_table",
    key = "equipment_table",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15303, 35),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9580, 31),
    )
  )
}

/**
 * The ru item ends at 15377 and the default item at 9642. equipment_weight begins at 15378 and
 * 9643.
 */
internal val Res.string.equipment_wall: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_wall",
    key = "equipment_wall",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15339, 38),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9612, 30),
    )
  )
}

/**
 * This is the last suffixed equipment entry. It ends at 15421 in ru and 9674 in the default file,
 * one byte before the bare equipment entry.
 */
internal val Res.string.equipment_weight: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:equipment_weight",
    key = "equipment_weight",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15378, 44),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9643, 32),
    )
  )
}

/**
 * The ru item starts at 15423 + 49 + 1 = 15473, directly after equipment, and error_date_of_birth
 * follows at 15473 + 184 + 1 = 15658. The error keys keep declaration order in both files.
 */
internal val Res.string.error_cant_edit_measurements: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_cant_edit_measurements",
    key = "error_cant_edit_measurements",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15473, 184),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9706, 104),
    )
  )
}

/**
 * Worked step: ru 15658 + 163 = 15821, with error_email_not_verified at 15822. Default 9811 + 87 =
 * 9898, with error_email_not_verified at 9899.
 */
internal val Res.string.error_date_of_birth: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_date_of_birth",
    key = "error_date_of_birth",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15658, 163),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9811, 87),
    )
  )
}

/**
 * The default item runs from 9899 for 100 bytes to 9998 inclusive. That puts error_empty_arguments
 * exactly at 10000 on the default side.
 */
internal val Res.string.error_email_not_verified: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_email_not_verified",
    key = "error_email_not_verified",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 15822, 188),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 9899, 100),
    )
  )
}

/**
 * The ru item ends at 16083 and the default item at 10048. error_empty_elements_list follows at
 * 16085 and 10050.
 */
internal val Res.string.error_empty_arguments: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_empty_arguments",
    key = "error_empty_arguments",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16011, 73),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10000, 49),
    )
  )
}

/**
 * The ru item covers 169 bytes from 16085 and the default item 105 bytes from 10050.
 * error_empty_name starts at 16255 and 10156.
 */
internal val Res.string.error_empty_elements_list: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_empty_elements_list",
    key = "error_empty_elements_list",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16085, 169),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10050, 105),
    )
  )
}

/**
 * This key is separate from error_name_empty further down. Each has its own offsets and its own
 * map entry, so changing one leaves the other's text untouched.
 */
internal val Res.string.error_empty_name: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_empty_name",
    key = "error_empty_name",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16255, 84),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10156, 52),
    )
  )
}

/**
 * Worked step: ru 16340 + 211 = 16551, with error_height at 16552. Default 10209 + 123 = 10332,
 * with error_height at 10333.
 */
internal val Res.string.error_failed_to_get_account: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_failed_to_get_account",
    key = "error_failed_to_get_account",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16340, 211),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10209, 123),
    )
  )
}

/**
 * This key is separate from error_invalid_height. Its ru item covers 80 bytes from 16552 and its
 * default item 44 bytes from 10333.
 */
internal val Res.string.error_height: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_height",
    key = "error_height",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16552, 80),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10333, 44),
    )
  )
}

/**
 * The ru item runs 16633 + 231 = 16864 and the default item 10378 + 127 = 10505.
 * error_image_upload_fail follows at 16865 and 10506.
 */
internal val Res.string.error_image_name_empty_or_duplicate: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_image_name_empty_or_duplicate",
    key = "error_image_name_empty_or_duplicate",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16633, 231),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10378, 127),
    )
  )
}

/**
 * The ru item ends at 17071 and the default item at 10616. error_invalid_email begins at 17073 and
 * 10618.
 */
internal val Res.string.error_image_upload_fail: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_image_upload_fail",
    key = "error_image_upload_fail",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 16865, 207),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10506, 111),
    )
  )
}

/**
 * Worked step: ru 17073 + 131 = 17204, with error_invalid_full_name at 17205. Default 10618 + 75 =
 * 10693, with error_invalid_full_name at 10694.
 */
internal val Res.string.error_invalid_email: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_invalid_email",
    key = "error_invalid_email",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17073, 131),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10618, 75),
    )
  )
}

/**
 * The ru item covers 155 bytes and the default item 83. error_invalid_height follows at 17361 and
 * 10778.
 */
internal val Res.string.error_invalid_full_name: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_invalid_full_name",
    key = "error_invalid_full_name",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17205, 155),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10694, 83),
    )
  )
}

/**
 * The ru item spans 17361 to 17448 inclusive and the default item spans 10778 to 10833 inclusive.
 * error_invalid_username follows at 17450 and 10835.
 */
internal val Res.string.error_invalid_height: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_invalid_height",
    key = "error_invalid_height",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17361, 88),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10778, 56),
    )
  )
}

/**
 * The ru item (246 bytes) and the default item (154 bytes) end at 17695 and 10988.
 * error_name_empty starts one byte after each.
 */
internal val Res.string.error_invalid_username: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_invalid_username",
    key = "error_invalid_username",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17450, 246),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10835, 154),
    )
  )
}

/**
 * This entry has the same default size as error_invalid_height (56 bytes) but its own offset,
 * 10990. Matching sizes say nothing about which text an item points to.
 */
internal val Res.string.error_name_empty: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_name_empty",
    key = "error_name_empty",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17697, 80),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 10990, 56),
    )
  )
}

/**
 * Worked step: ru 17778 + 202 = 17980, with error_not_selected_category at 17981. Default 11047 +
 * 114 = 11161, with error_not_selected_category at 11162.
 */
internal val Res.string.error_no_exercises: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_no_exercises",
    key = "error_no_exercises",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17778, 202),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 11047, 114),
    )
  )
}

/**
 * The ru item ends at 18067 and the default item at 11224. The next entry starts at 18069 and
 * 11226.
 */
internal val Res.string.error_not_selected_category: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_not_selected_category",
    key = "error_not_selected_category",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 17981, 87),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 11162, 63),
    )
  )
}

/**
 * The key is used exactly as written, in the id, the key and the collect function's map key. All
 * three must keep the same spelling. Both items are 78 bytes long.
 */
internal val Res.string.error_not_selected_measurments: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_not_selected_measurments",
    key = "error_not_selected_measurments",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 18069, 78),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 11226, 78),
    )
  )
}

/**
 * This is the last entry in both ranges listed here. The ru item covers 18148 up to 18148 + 144 =
 * 18292 and the default item covers 11305 up to 11305 + 84 = 11389.
 */
internal val Res.string.error_password_too_short: StringResource by lazy {
  org.jetbrains.compose.resources.StringResource(
    id = "string:error_password_too_short",
    key = "error_password_too_short",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("ru")), "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr", 18148, 144),
      ResourceItem(setOf(), "composeResources/telmeto.shared.generated.resources/values/strings.commonMain.cvr", 11305, 84),
    )
  )
}

/**
 * Callers must also opt in to InternalResourceApi, because this annotation passes the requirement
 * on. The function adds one entry per property declared above and returns nothing. It does not
 * clear the map, so entries already in it stay, and any existing value under one of these keys is
 * replaced, since put overwrites silently.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each put reads the property, so this is where an entry's lazy block runs if nothing read it
  // earlier. The map key is the same text as the resource's own key field.
  map.put("clear_confirm", Res.string.clear_confirm)
  map.put("close_user_activity", Res.string.close_user_activity)
  map.put("color", Res.string.color)
  map.put("comment", Res.string.comment)
  map.put("complete_stage", Res.string.complete_stage)
  map.put("completed", Res.string.completed)
  map.put("configure", Res.string.configure)
  map.put("confirm_terms", Res.string.confirm_terms)
  map.put("considered_result", Res.string.considered_result)
  map.put("contacts", Res.string.contacts)
  // content is registered like any other entry. Its far-off default offset changes nothing about
  // how it enters the map.
  map.put("content", Res.string.content)
  map.put("continue_dialog", Res.string.continue_dialog)
  map.put("continue_str", Res.string.continue_str)
  map.put("cool_down", Res.string.cool_down)
  map.put("copied_from", Res.string.copied_from)
  map.put("copied_to_clipboard", Res.string.copied_to_clipboard)
  map.put("create_elements_hint", Res.string.create_elements_hint)
  map.put("current_exercise", Res.string.current_exercise)
  map.put("current_location", Res.string.current_location)
  map.put("current_workout_stage", Res.string.current_workout_stage)
  map.put("customize", Res.string.customize)
  map.put("date", Res.string.date)
  // date_of_birth and dob are registered under separate keys and point to separate resources. A
  // lookup by one name never yields the other's text.
  map.put("date_of_birth", Res.string.date_of_birth)
  map.put("day", Res.string.day)
  map.put("days", Res.string.days)
  map.put("days_total", Res.string.days_total)
  map.put("delete", Res.string.delete)
  map.put("delete_account", Res.string.delete_account)
  map.put("delete_account_confirm", Res.string.delete_account_confirm)
  map.put("delete_account_mode", Res.string.delete_account_mode)
  map.put("delete_confirm", Res.string.delete_confirm)
  map.put("delete_confirm_short", Res.string.delete_confirm_short)
  map.put("delete_everywhere", Res.string.delete_everywhere)
  map.put("delete_locally", Res.string.delete_locally)
  map.put("delete_remote", Res.string.delete_remote)
  map.put("dependencies", Res.string.dependencies)
  map.put("dependencies_info", Res.string.dependencies_info)
  map.put("description", Res.string.description)
  map.put("details", Res.string.details)
  map.put("device_gallery", Res.string.device_gallery)
  map.put("difficulty", Res.string.difficulty)
  map.put("difficulty_easy", Res.string.difficulty_easy)
  map.put("difficulty_hard", Res.string.difficulty_hard)
  map.put("difficulty_medium", Res.string.difficulty_medium)
  map.put("difficulty_very_easy", Res.string.difficulty_very_easy)
  map.put("difficulty_very_hard", Res.string.difficulty_very_hard)
  map.put("disable_day", Res.string.disable_day)
  map.put("distance_str", Res.string.distance_str)
  map.put("distance_unit", Res.string.distance_unit)
  map.put("do_schedule", Res.string.do_schedule)
  // Registered separately from date_of_birth two dozen lines up. Both keys end up in the map side
  // by side.
  map.put("dob", Res.string.dob)
  map.put("done", Res.string.done)
  map.put("duration", Res.string.duration)
  map.put("edit", Res.string.edit)
  map.put("edit_content", Res.string.edit_content)
  map.put("edit_exercise", Res.string.edit_exercise)
  map.put("edit_title", Res.string.edit_title)
  map.put("element_not_synced", Res.string.element_not_synced)
  map.put("element_synced", Res.string.element_synced)
  map.put("elements_limit_reached", Res.string.elements_limit_reached)
  map.put("email", Res.string.email)
  map.put("email_verification_msg", Res.string.email_verification_msg)
  map.put("enable_day", Res.string.enable_day)
  map.put("end_of_workout", Res.string.end_of_workout)
  map.put("equipment", Res.string.equipment)
  map.put("equipment_box", Res.string.equipment_box)
  map.put("equipment_chair", Res.string.equipment_chair)
  map.put("equipment_high_bar", Res.string.equipment_high_bar)
  map.put("equipment_jumping_rope", Res.string.equipment_jumping_rope)
  map.put("equipment_kettlebell", Res.string.equipment_kettlebell)
  map.put("equipment_low_bar", Res.string.equipment_low_bar)
  map.put("equipment_monkey_bars", Res.string.equipment_monkey_bars)
  map.put("equipment_parallel_bars", Res.string.equipment_parallel_bars)
  map.put("equipment_parallettes", Res.string.equipment_parallettes)
  map.put("equipment_resistance_band", Res.string.equipment_resistance_band)
  map.put("equipment_rings", Res.string.equipment_rings)
  map.put("equipment_roller", Res.string.equipment_roller)
  map.put("equipment_swedish_ladder", Res.string.equipment_swedish_ladder)
  map.put("equipment_table", Res.string.equipment_table)
  map.put("equipment_wall", Res.string.equipment_wall)
  map.put("equipment_weight", Res.string.equipment_weight)
  map.put("error_cant_edit_measurements", Res.string.error_cant_edit_measurements)
  map.put("error_date_of_birth", Res.string.error_date_of_birth)
  map.put("error_email_not_verified", Res.string.error_email_not_verified)
  map.put("error_empty_arguments", Res.string.error_empty_arguments)
  map.put("error_empty_elements_list", Res.string.error_empty_elements_list)
  // error_empty_name and error_name_empty (further down) are two distinct keys. Each maps to its
  // own resource, and neither replaces the other.
  map.put("error_empty_name", Res.string.error_empty_name)
  map.put("error_failed_to_get_account", Res.string.error_failed_to_get_account)
  map.put("error_height", Res.string.error_height)
  map.put("error_image_name_empty_or_duplicate", Res.string.error_image_name_empty_or_duplicate)
  map.put("error_image_upload_fail", Res.string.error_image_upload_fail)
  map.put("error_invalid_email", Res.string.error_invalid_email)
  map.put("error_invalid_full_name", Res.string.error_invalid_full_name)
  map.put("error_invalid_height", Res.string.error_invalid_height)
  map.put("error_invalid_username", Res.string.error_invalid_username)
  // This key differs from error_empty_name only in word order, which is enough for the map to
  // treat the two as separate keys.
  map.put("error_name_empty", Res.string.error_name_empty)
  map.put("error_no_exercises", Res.string.error_no_exercises)
  map.put("error_not_selected_category", Res.string.error_not_selected_category)
  // The map key matches the resource's key exactly as spelled, so a lookup must use this same
  // spelling to find the entry.
  map.put("error_not_selected_measurments", Res.string.error_not_selected_measurments)
  // After this last put, every property declared above has been read and built, and the map holds
  // one entry for each key.
  map.put("error_password_too_short", Res.string.error_password_too_short)
}
