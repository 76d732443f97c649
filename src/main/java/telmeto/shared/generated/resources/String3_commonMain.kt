/*
 * Declares lazily built StringResource handles for a set of UI string keys and registers them in a
 * map that the caller supplies. Each handle lists two entries in packed .cvr string tables. One
 * entry carries the "ru" language qualifier and the other has no qualifiers. Each entry points at
 * a byte range, given as an offset and a size, inside its table file. When text is requested, the
 * Compose resources library picks the entry whose qualifiers fit the current environment and falls
 * back to the unqualified one. Nothing is built until a property is first read, and the collector
 * at the end reads every property.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix for every ResourceItem below. For example, joined with
 * "values-ru/strings.commonMain.cvr" it gives
 * "composeResources/telmeto.shared.generated.resources/values-ru/strings.commonMain.cvr". It is
 * private, so it is visible only here. Changing it moves every lookup in this file at once.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * Callers must opt in to InternalResourceApi to read this property. The lazy delegate builds the
 * StringResource on the first read and hands back that same instance afterwards. Kotlin's default
 * lazy mode synchronizes the first build, so concurrent first reads end up with one object.
 */
@InternalResourceApi
internal val Res.string.menu_chart_title: StringResource by lazy {
      // The Russian text sits at offset 25191 with size 44, which is bytes 25191 through 25234 of
      // the ru table. The default text is bytes 15640 through 15671. Under an environment that
      // does not match the "ru" qualifier, the library uses the item whose qualifier set is empty.
      StringResource(
  id = "string:menu_chart_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25191, 44),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15640, 32),
    ),
  key = "menu_chart_title"
)
}

/**
 * The id here is "string:" followed by the key, and the key equals the property name. Keep all
 * three aligned when renaming: the collector at the end registers each resource under a literal
 * string, not under this key field.
 */
@InternalResourceApi
internal val Res.string.menu_settings_title: StringResource by lazy {
      // In both tables the ranges in this file form one chain, with no overlaps. Each range starts
      // one byte after the previous one ends. Here, 25191 + 44 = 25235, so this entry starts at
      // 25236. Likewise, 15640 + 32 = 15672, so the default entry starts at 15673.
      StringResource(
  id = "string:menu_settings_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25236, 51),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15673, 39),
    ),
  key = "menu_settings_title"
)
}

@InternalResourceApi
internal val Res.string.min_distance: StringResource by lazy {
      // The ru range has 80 bytes (25288 to 25367) and the default range only 36 (15713 to 15748).
      // Sizes count bytes of the stored table entry, so the two languages need not match. Neither
      // size can be derived from the other.
      StringResource(
  id = "string:min_distance",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25288, 80),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15713, 36),
    ),
  key = "min_distance"
)
}

@InternalResourceApi
internal val Res.string.min_reps: StringResource by lazy {
      // The ru range is 25369 + 76 = 25445 and the default range is 15750 + 28 = 15778. If the
      // text in either .cvr file changes length, this offset and size, and the offsets of every
      // entry stored after it in that table, must change with it. Otherwise they point at the
      // wrong bytes.
      StringResource(
  id = "string:min_reps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25369, 76),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15750, 28),
    ),
  key = "min_reps"
)
}

/**
 * The lazy initializer only builds this descriptor and reads no text. The library reads the text
 * later from bytes 25446 to 25505 for ru, or from 15779 to 15806 otherwise.
 */
@InternalResourceApi
internal val Res.string.min_time: StringResource by lazy {
      StringResource(
  id = "string:min_time",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25446, 60),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15779, 28),
    ),
  key = "min_time"
)
}

@InternalResourceApi
internal val Res.string.min_weight: StringResource by lazy {
      // Its ranges end at 25565 and 15842 (exclusive). The next bytes used in each table belong to
      // minutes_full at 25566 and 15843, not to minutes. The order inside the tables is not the
      // declaration order here.
      StringResource(
  id = "string:min_weight",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25507, 58),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15808, 34),
    ),
  key = "min_weight"
)
}

@InternalResourceApi
internal val Res.string.minutes: StringResource by lazy {
      // This entry sits after minutes_full in both tables: 25566 + 36 = 25602 and 15843 + 32 =
      // 15875, so it starts at 25603 and 15876. Both of its items are 19 bytes long.
      StringResource(
  id = "string:minutes",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25603, 19),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15876, 19),
    ),
  key = "minutes"
)
}

@InternalResourceApi
internal val Res.string.minutes_full: StringResource by lazy {
      // This entry is declared after minutes but stored before it: its ranges run 25566 to 25601
      // in the ru table and 15843 to 15874 in the default table.
      StringResource(
  id = "string:minutes_full",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25566, 36),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15843, 32),
    ),
  key = "minutes_full"
)
}

@InternalResourceApi
internal val Res.string.monday: StringResource by lazy {
      // The ru range is 25623 + 46 = 25669 and the default range is 15896 + 22 = 15918. The month
      // entry begins one byte later in each table, at 25670 and 15919.
      StringResource(
  id = "string:monday",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25623, 46),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15896, 22),
    ),
  key = "monday"
)
}

@InternalResourceApi
internal val Res.string.month: StringResource by lazy {
      // The ru range is 25670 to 25698 (29 bytes) and the default range is 15919 to 15939 (21
      // bytes).
      StringResource(
  id = "string:month",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25670, 29),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15919, 21),
    ),
  key = "month"
)
}

@InternalResourceApi
internal val Res.string.msg_password_reset_sent: StringResource by lazy {
      // This is one of the longer pairs: 147 ru bytes (25700 to 25846) against 67 default bytes
      // (15941 to 16007).
      StringResource(
  id = "string:msg_password_reset_sent",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25700, 147),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 15941, 67),
    ),
  key = "msg_password_reset_sent"
)
}

@InternalResourceApi
internal val Res.string.msg_verification_sent: StringResource by lazy {
      // Its ranges end at 25965 and 16070 (exclusive). The next range in each table is muscles_abs
      // at 25966 and 16071, not muscles, even though muscles is declared first.
      StringResource(
  id = "string:msg_verification_sent",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25848, 117),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16009, 61),
    ),
  key = "msg_verification_sent"
)
}

@InternalResourceApi
internal val Res.string.muscles: StringResource by lazy {
      // This entry is declared before the other muscle keys, but its ranges come after
      // muscles_upper_trapezius in both tables. In the ru table, 27281 + 75 = 27356, so this entry
      // starts at 27357. In the default table, 17018 + 51 = 17069, so it starts at 17070.
      StringResource(
  id = "string:muscles",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27357, 31),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17070, 27),
    ),
  key = "muscles"
)
}

@InternalResourceApi
internal val Res.string.muscles_abs: StringResource by lazy {
      // The muscles_* group opens the run of muscle ranges in both tables, at 25966 for ru and
      // 16071 for the default table.
      StringResource(
  id = "string:muscles_abs",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 25966, 35),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16071, 23),
    ),
  key = "muscles_abs"
)
}

@InternalResourceApi
internal val Res.string.muscles_anterior_deltoids: StringResource by lazy {
      // The ru range is 26002 + 73 = 26075 and the default range is 16095 + 57 = 16152. The biceps
      // entry starts one byte later in each table.
      StringResource(
  id = "string:muscles_anterior_deltoids",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26002, 73),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16095, 57),
    ),
  key = "muscles_anterior_deltoids"
)
}

@InternalResourceApi
internal val Res.string.muscles_biceps: StringResource by lazy {
      StringResource(
  id = "string:muscles_biceps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26076, 38),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16153, 30),
    ),
  key = "muscles_biceps"
)
}

@InternalResourceApi
internal val Res.string.muscles_calves: StringResource by lazy {
      // The ru range is 26115 to 26164 (50 bytes) and the default range is 16184 to 16213 (30
      // bytes).
      StringResource(
  id = "string:muscles_calves",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26115, 50),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16184, 30),
    ),
  key = "muscles_calves"
)
}

@InternalResourceApi
internal val Res.string.muscles_external_rotators: StringResource by lazy {
      // The sizes, 73 and 57, equal those of muscles_anterior_deltoids, but the offsets differ.
      // Each item still needs its own offset, so one entry cannot be copied to make another.
      StringResource(
  id = "string:muscles_external_rotators",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26166, 73),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16215, 57),
    ),
  key = "muscles_external_rotators"
)
}

@InternalResourceApi
internal val Res.string.muscles_focus: StringResource by lazy {
      // The ru range is 26240 + 73 = 26313 and the default range is 16273 + 45 = 16318. The
      // forearms entry follows at 26314 and 16319.
      StringResource(
  id = "string:muscles_focus",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26240, 73),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16273, 45),
    ),
  key = "muscles_focus"
)
}

@InternalResourceApi
internal val Res.string.muscles_forearms: StringResource by lazy {
      StringResource(
  id = "string:muscles_forearms",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26314, 52),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16319, 36),
    ),
  key = "muscles_forearms"
)
}

@InternalResourceApi
internal val Res.string.muscles_full_body: StringResource by lazy {
      // The ru range is 26367 to 26411 and the default range is 16356 to 16392.
      StringResource(
  id = "string:muscles_full_body",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26367, 45),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16356, 37),
    ),
  key = "muscles_full_body"
)
}

@InternalResourceApi
internal val Res.string.muscles_glutes: StringResource by lazy {
      StringResource(
  id = "string:muscles_glutes",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26413, 42),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16394, 30),
    ),
  key = "muscles_glutes"
)
}

@InternalResourceApi
internal val Res.string.muscles_hamstrings: StringResource by lazy {
      // The ru range is 26456 + 58 = 26514 and the default range is 16425 + 42 = 16467. The hip
      // flexors entry starts at 26515 and 16468.
      StringResource(
  id = "string:muscles_hamstrings",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26456, 58),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16425, 42),
    ),
  key = "muscles_hamstrings"
)
}

@InternalResourceApi
internal val Res.string.muscles_hip_flexors: StringResource by lazy {
      StringResource(
  id = "string:muscles_hip_flexors",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26515, 67),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16468, 43),
    ),
  key = "muscles_hip_flexors"
)
}

@InternalResourceApi
internal val Res.string.muscles_lateral_deltoids: StringResource by lazy {
      // The ru range is 26583 to 26650 (68 bytes) and the default range is 16512 to 16567 (56
      // bytes).
      StringResource(
  id = "string:muscles_lateral_deltoids",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26583, 68),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16512, 56),
    ),
  key = "muscles_lateral_deltoids"
)
}

@InternalResourceApi
internal val Res.string.muscles_lats: StringResource by lazy {
      StringResource(
  id = "string:muscles_lats",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26652, 48),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16569, 28),
    ),
  key = "muscles_lats"
)
}

@InternalResourceApi
internal val Res.string.muscles_lower_chest: StringResource by lazy {
      // The ru range is 26701 + 63 = 26764 and the default range is 16598 + 43 = 16641. The lower
      // trapezius entry begins at 26765 and 16642.
      StringResource(
  id = "string:muscles_lower_chest",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26701, 63),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16598, 43),
    ),
  key = "muscles_lower_chest"
)
}

@InternalResourceApi
internal val Res.string.muscles_lower_trapezius: StringResource by lazy {
      StringResource(
  id = "string:muscles_lower_trapezius",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26765, 71),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16642, 51),
    ),
  key = "muscles_lower_trapezius"
)
}

@InternalResourceApi
internal val Res.string.muscles_lumbar: StringResource by lazy {
      // The ru range is 26837 to 26882 and the default range is 16694 to 16723.
      StringResource(
  id = "string:muscles_lumbar",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26837, 46),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16694, 30),
    ),
  key = "muscles_lumbar"
)
}

@InternalResourceApi
internal val Res.string.muscles_obliques: StringResource by lazy {
      StringResource(
  id = "string:muscles_obliques",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26884, 40),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16725, 36),
    ),
  key = "muscles_obliques"
)
}

@InternalResourceApi
internal val Res.string.muscles_posterior_deltoids: StringResource by lazy {
      // The ru range is 26925 + 70 = 26995 and the default range is 16762 + 58 = 16820. The
      // quadriceps entry follows at 26996 and 16821.
      StringResource(
  id = "string:muscles_posterior_deltoids",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26925, 70),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16762, 58),
    ),
  key = "muscles_posterior_deltoids"
)
}

@InternalResourceApi
internal val Res.string.muscles_quadriceps: StringResource by lazy {
      StringResource(
  id = "string:muscles_quadriceps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 26996, 58),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16821, 42),
    ),
  key = "muscles_quadriceps"
)
}

@InternalResourceApi
internal val Res.string.muscles_serratus: StringResource by lazy {
      // The ru range is 27055 to 27102 and the default range is 16864 to 16899.
      StringResource(
  id = "string:muscles_serratus",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27055, 48),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16864, 36),
    ),
  key = "muscles_serratus"
)
}

@InternalResourceApi
internal val Res.string.muscles_tibialis: StringResource by lazy {
      StringResource(
  id = "string:muscles_tibialis",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27104, 64),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16901, 36),
    ),
  key = "muscles_tibialis"
)
}

@InternalResourceApi
internal val Res.string.muscles_triceps: StringResource by lazy {
      // The ru range is 27169 + 43 = 27212 and the default range is 16938 + 35 = 16973. The upper
      // chest entry starts at 27213 and 16974.
      StringResource(
  id = "string:muscles_triceps",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27169, 43),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16938, 35),
    ),
  key = "muscles_triceps"
)
}

@InternalResourceApi
internal val Res.string.muscles_upper_chest: StringResource by lazy {
      StringResource(
  id = "string:muscles_upper_chest",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27213, 67),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 16974, 43),
    ),
  key = "muscles_upper_chest"
)
}

@InternalResourceApi
internal val Res.string.muscles_upper_trapezius: StringResource by lazy {
      // This is the last muscles_* range in both tables. It ends at 27356 and 17069 (exclusive),
      // and the plain muscles entry follows it at 27357 and 17070.
      StringResource(
  id = "string:muscles_upper_trapezius",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27281, 75),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17018, 51),
    ),
  key = "muscles_upper_trapezius"
)
}

@InternalResourceApi
internal val Res.string.name: StringResource by lazy {
      // Both items are 20 bytes long. The ru range, 27389 to 27408, starts one byte after the
      // muscles range ends at 27388 (exclusive).
      StringResource(
  id = "string:name",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27389, 20),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17098, 20),
    ),
  key = "name"
)
}

@InternalResourceApi
internal val Res.string.new_category: StringResource by lazy {
      StringResource(
  id = "string:new_category",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27410, 60),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17119, 36),
    ),
  key = "new_category"
)
}

@InternalResourceApi
internal val Res.string.new_exercise: StringResource by lazy {
      // The ru range is 27471 + 56 = 27527 and the default range is 17156 + 36 = 17192. The
      // new_workout entry starts at 27528 and 17193.
      StringResource(
  id = "string:new_exercise",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27471, 56),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17156, 36),
    ),
  key = "new_exercise"
)
}

@InternalResourceApi
internal val Res.string.new_workout: StringResource by lazy {
      StringResource(
  id = "string:new_workout",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27528, 63),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17193, 35),
    ),
  key = "new_workout"
)
}

@InternalResourceApi
internal val Res.string.next: StringResource by lazy {
      // This entry is stored after next_exercise: 27592 + 77 = 27669 and 17229 + 41 = 17270, so
      // its ranges start at 27670 and 17271.
      StringResource(
  id = "string:next",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27670, 28),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17271, 20),
    ),
  key = "next"
)
}

@InternalResourceApi
internal val Res.string.next_exercise: StringResource by lazy {
      StringResource(
  id = "string:next_exercise",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27592, 77),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17229, 41),
    ),
  key = "next_exercise"
)
}

@InternalResourceApi
internal val Res.string.no: StringResource by lazy {
      // Its ranges sit after notifications (30681 + 53 = 30734 and 19142 + 41 = 19183), not next
      // to the no_* keys declared right after it.
      StringResource(
  id = "string:no",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30735, 18),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19184, 14),
    ),
  key = "no"
)
}

@InternalResourceApi
internal val Res.string.no_access_to_element: StringResource by lazy {
      // Both items are 80 bytes long, at 27699 in the ru table and 17292 in the default table.
      StringResource(
  id = "string:no_access_to_element",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27699, 80),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17292, 80),
    ),
  key = "no_access_to_element"
)
}

@InternalResourceApi
internal val Res.string.no_elements_found: StringResource by lazy {
      // Its ranges end at 27833 and 17418 (exclusive). The next range in each table belongs to
      // not_available_details, which is stored ahead of not_available.
      StringResource(
  id = "string:no_elements_found",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27780, 53),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17373, 45),
    ),
  key = "no_elements_found"
)
}

@InternalResourceApi
internal val Res.string.not_available: StringResource by lazy {
      // This entry comes after not_available_details in both tables: 27834 + 425 = 28259 and 17419
      // + 209 = 17628, so it starts at 28260 and 17629.
      StringResource(
  id = "string:not_available",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 28260, 49),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17629, 41),
    ),
  key = "not_available"
)
}

@InternalResourceApi
internal val Res.string.not_available_details: StringResource by lazy {
      // The ru item is 425 bytes and the default item is 209 bytes. Longer messages like this one
      // take wide ranges, and later offsets in the same table move with any change to their
      // length.
      StringResource(
  id = "string:not_available_details",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 27834, 425),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17419, 209),
    ),
  key = "not_available_details"
)
}

@InternalResourceApi
internal val Res.string.not_enough_data_to_save_element: StringResource by lazy {
      // The ru range is 28310 to 28536 (227 bytes) and the default range is 17671 to 17813 (143
      // bytes).
      StringResource(
  id = "string:not_enough_data_to_save_element",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 28310, 227),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17671, 143),
    ),
  key = "not_enough_data_to_save_element"
)
}

@InternalResourceApi
internal val Res.string.not_enough_data_to_start_element: StringResource by lazy {
      // The ru range is 28538 + 208 = 28746 and the default range is 17815 + 132 = 17947. The
      // not_registered_info entry begins one byte later in each table.
      StringResource(
  id = "string:not_enough_data_to_start_element",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 28538, 208),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17815, 132),
    ),
  key = "not_enough_data_to_start_element"
)
}

@InternalResourceApi
internal val Res.string.not_registered: StringResource by lazy {
      // This entry follows not_registered_info in both tables: 28747 + 579 = 29326 and 17948 + 267
      // = 18215, so it starts at 29327 and 18216.
      StringResource(
  id = "string:not_registered",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29327, 78),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18216, 54),
    ),
  key = "not_registered"
)
}

@InternalResourceApi
internal val Res.string.not_registered_info: StringResource by lazy {
      // At 579 ru bytes and 267 default bytes, this is the second-largest pair in this file, after
      // plan_info_text.
      StringResource(
  id = "string:not_registered_info",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 28747, 579),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 17948, 267),
    ),
  key = "not_registered_info"
)
}

@InternalResourceApi
internal val Res.string.notes: StringResource by lazy {
      StringResource(
  id = "string:notes",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29406, 33),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18271, 21),
    ),
  key = "notes"
)
}

@InternalResourceApi
internal val Res.string.notification_action_next: StringResource by lazy {
      // The notification_action_* entries are stored next, prev, pause, play here, so their
      // offsets follow that order only as declared: next 29440, pause 29489, play 29539, prev
      // 29600 in the ru table.
      StringResource(
  id = "string:notification_action_next",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29440, 48),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18293, 40),
    ),
  key = "notification_action_next"
)
}

@InternalResourceApi
internal val Res.string.notification_action_pause: StringResource by lazy {
      StringResource(
  id = "string:notification_action_pause",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29489, 49),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18334, 41),
    ),
  key = "notification_action_pause"
)
}

@InternalResourceApi
internal val Res.string.notification_action_play: StringResource by lazy {
      // The ru item is 60 bytes and the default item is 40 bytes. Its ranges end at 29599 and
      // 18416 (exclusive), and the prev entry starts at 29600 and 18417.
      StringResource(
  id = "string:notification_action_play",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29539, 60),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18376, 40),
    ),
  key = "notification_action_play"
)
}

@InternalResourceApi
internal val Res.string.notification_action_prev: StringResource by lazy {
      StringResource(
  id = "string:notification_action_prev",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29600, 48),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18417, 40),
    ),
  key = "notification_action_prev"
)
}

@InternalResourceApi
internal val Res.string.notification_channel_additional_description: StringResource by lazy {
      // The ru range is 29649 to 29971 (323 bytes) and the default range is 18458 to 18644 (187
      // bytes).
      StringResource(
  id = "string:notification_channel_additional_description",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29649, 323),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18458, 187),
    ),
  key = "notification_channel_additional_description"
)
}

@InternalResourceApi
internal val Res.string.notification_channel_additional_name: StringResource by lazy {
      StringResource(
  id = "string:notification_channel_additional_name",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 29973, 104),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18646, 80),
    ),
  key = "notification_channel_additional_name"
)
}

@InternalResourceApi
internal val Res.string.notification_channel_description: StringResource by lazy {
      // The ru range is 30078 + 256 = 30334 and the default range is 18727 + 156 = 18883. The
      // channel name entry begins at 30335 and 18884.
      StringResource(
  id = "string:notification_channel_description",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30078, 256),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18727, 156),
    ),
  key = "notification_channel_description"
)
}

@InternalResourceApi
internal val Res.string.notification_channel_name: StringResource by lazy {
      // Both items are 49 bytes long.
      StringResource(
  id = "string:notification_channel_name",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30335, 49),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18884, 49),
    ),
  key = "notification_channel_name"
)
}

@InternalResourceApi
internal val Res.string.notification_style: StringResource by lazy {
      // This entry is stored after both style variants: 30451 + 61 = 30512 and 18976 + 45 = 19021,
      // so it starts at 30513 and 19022.
      StringResource(
  id = "string:notification_style",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30513, 70),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19022, 50),
    ),
  key = "notification_style"
)
}

@InternalResourceApi
internal val Res.string.notification_style_style1: StringResource by lazy {
      // This is the first of the style entries in both tables, at 30385 in the ru table and 18934
      // in the default table.
      StringResource(
  id = "string:notification_style_style1",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30385, 65),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18934, 41),
    ),
  key = "notification_style_style1"
)
}

@InternalResourceApi
internal val Res.string.notification_style_style2: StringResource by lazy {
      StringResource(
  id = "string:notification_style_style2",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30451, 61),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 18976, 45),
    ),
  key = "notification_style_style2"
)
}

@InternalResourceApi
internal val Res.string.notification_workout_in_progress: StringResource by lazy {
      // The ru range is 30584 to 30679 and the default range is 19073 to 19140. The notifications
      // entry follows one byte later.
      StringResource(
  id = "string:notification_workout_in_progress",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30584, 96),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19073, 68),
    ),
  key = "notification_workout_in_progress"
)
}

@InternalResourceApi
internal val Res.string.notifications: StringResource by lazy {
      StringResource(
  id = "string:notifications",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30681, 53),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19142, 41),
    ),
  key = "notifications"
)
}

@InternalResourceApi
internal val Res.string.ok: StringResource by lazy {
      // Both items are 14 bytes long. The ru item starts at 30754, one byte after the no entry
      // ends at 30753 (exclusive).
      StringResource(
  id = "string:ok",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30754, 14),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19199, 14),
    ),
  key = "ok"
)
}

@InternalResourceApi
internal val Res.string.or: StringResource by lazy {
      // This entry is stored after or_sign_in_with_email: 30769 + 61 = 30830 and 19214 + 57 =
      // 19271, so it starts at 30831 and 19272.
      StringResource(
  id = "string:or",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30831, 18),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19272, 14),
    ),
  key = "or"
)
}

@InternalResourceApi
internal val Res.string.or_sign_in_with_email: StringResource by lazy {
      StringResource(
  id = "string:or_sign_in_with_email",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30769, 61),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19214, 57),
    ),
  key = "or_sign_in_with_email"
)
}

@InternalResourceApi
internal val Res.string.password: StringResource by lazy {
      // The ru range is 30850 to 30881 and the default range is 19287 to 19314.
      StringResource(
  id = "string:password",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30850, 32),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19287, 28),
    ),
  key = "password"
)
}

@InternalResourceApi
internal val Res.string.paused: StringResource by lazy {
      StringResource(
  id = "string:paused",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30883, 30),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19316, 22),
    ),
  key = "paused"
)
}

@InternalResourceApi
internal val Res.string.permission_enable_in_settings: StringResource by lazy {
      // The ru range is 30914 + 165 = 31079 and the default range is 19339 + 89 = 19428. The next
      // range in each table is permission_required_message, not permission_required.
      StringResource(
  id = "string:permission_enable_in_settings",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 30914, 165),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19339, 89),
    ),
  key = "permission_enable_in_settings"
)
}

@InternalResourceApi
internal val Res.string.permission_required: StringResource by lazy {
      // This entry is stored after permission_required_message: 31080 + 175 = 31255 and 19429 + 91
      // = 19520, so it starts at 31256 and 19521.
      StringResource(
  id = "string:permission_required",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31256, 83),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19521, 55),
    ),
  key = "permission_required"
)
}

@InternalResourceApi
internal val Res.string.permission_required_message: StringResource by lazy {
      StringResource(
  id = "string:permission_required_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31080, 175),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19429, 91),
    ),
  key = "permission_required_message"
)
}

@InternalResourceApi
internal val Res.string.personal: StringResource by lazy {
      // The ru range is 31340 to 31363 and the default range is 19577 to 19596.
      StringResource(
  id = "string:personal",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31340, 24),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19577, 20),
    ),
  key = "personal"
)
}

@InternalResourceApi
internal val Res.string.plain_view: StringResource by lazy {
      StringResource(
  id = "string:plain_view",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31365, 58),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19598, 34),
    ),
  key = "plain_view"
)
}

@InternalResourceApi
internal val Res.string.plan: StringResource by lazy {
      // This entry is declared first of the plan keys but stored after
      // plan_schedule_fragment_label: 32948 + 68 = 33016 and 20181 + 56 = 20237, so it starts at
      // 33017 and 20238.
      StringResource(
  id = "string:plan",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33017, 24),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20238, 20),
    ),
  key = "plan"
)
}

@InternalResourceApi
internal val Res.string.plan_content: StringResource by lazy {
      StringResource(
  id = "string:plan_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31424, 64),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19633, 40),
    ),
  key = "plan_content"
)
}

@InternalResourceApi
internal val Res.string.plan_info_text: StringResource by lazy {
      // This is the largest pair in this file: 1130 ru bytes (31489 to 32618) and 318 default
      // bytes (19674 to 19991). Its end moves every ru offset from 32620 upward.
      StringResource(
  id = "string:plan_info_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 31489, 1130),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19674, 318),
    ),
  key = "plan_info_text"
)
}

@InternalResourceApi
internal val Res.string.plan_overview_fragment_label: StringResource by lazy {
      // The ru range is 32620 + 64 = 32684 and the default range is 19993 + 56 = 20049. The
      // progress graph entry starts at 32685 and 20050.
      StringResource(
  id = "string:plan_overview_fragment_label",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 32620, 64),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 19993, 56),
    ),
  key = "plan_overview_fragment_label"
)
}

@InternalResourceApi
internal val Res.string.plan_progress_graph: StringResource by lazy {
      StringResource(
  id = "string:plan_progress_graph",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 32685, 63),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20050, 47),
    ),
  key = "plan_progress_graph"
)
}

@InternalResourceApi
internal val Res.string.plan_purchase_info: StringResource by lazy {
      // The ru range is 32749 to 32946 (198 bytes) and the default range is 20098 to 20179 (82
      // bytes).
      StringResource(
  id = "string:plan_purchase_info",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 32749, 198),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20098, 82),
    ),
  key = "plan_purchase_info"
)
}

@InternalResourceApi
internal val Res.string.plan_schedule_fragment_label: StringResource by lazy {
      StringResource(
  id = "string:plan_schedule_fragment_label",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 32948, 68),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20181, 56),
    ),
  key = "plan_schedule_fragment_label"
)
}

@InternalResourceApi
internal val Res.string.play_exercise_video: StringResource by lazy {
      // The ru range is 33042 + 151 = 33193 and the default range is 20259 + 75 = 20334. The plot
      // mode entries follow it.
      StringResource(
  id = "string:play_exercise_video",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33042, 151),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20259, 75),
    ),
  key = "play_exercise_video"
)
}

@InternalResourceApi
internal val Res.string.plot_mode_average: StringResource by lazy {
      // The three plot_mode_* entries are stored in the order average, max, sum: 33194, 33236 and
      // 33270 in the ru table, and 20335, 20365 and 20391 in the default table.
      StringResource(
  id = "string:plot_mode_average",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33194, 41),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20335, 29),
    ),
  key = "plot_mode_average"
)
}

@InternalResourceApi
internal val Res.string.plot_mode_max: StringResource by lazy {
      StringResource(
  id = "string:plot_mode_max",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33236, 33),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20365, 25),
    ),
  key = "plot_mode_max"
)
}

@InternalResourceApi
internal val Res.string.plot_mode_sum: StringResource by lazy {
      StringResource(
  id = "string:plot_mode_sum",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33270, 37),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20391, 29),
    ),
  key = "plot_mode_sum"
)
}

@InternalResourceApi
internal val Res.string.points: StringResource by lazy {
      // The ru range is 33308 to 33337 and the default range is 20421 to 20442.
      StringResource(
  id = "string:points",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33308, 30),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20421, 22),
    ),
  key = "points"
)
}

@InternalResourceApi
internal val Res.string.predefined: StringResource by lazy {
      StringResource(
  id = "string:predefined",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33339, 38),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20444, 34),
    ),
  key = "predefined"
)
}

@InternalResourceApi
internal val Res.string.preparation_plans: StringResource by lazy {
      StringResource(
  id = "string:preparation_plans",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33378, 61),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20479, 41),
    ),
  key = "preparation_plans"
)
}

@InternalResourceApi
internal val Res.string.prerequisites: StringResource by lazy {
      // The ru range is 33440 + 85 = 33525 and the default range is 20521 + 41 = 20562. The preset
      // entries begin at 33526 and 20563.
      StringResource(
  id = "string:prerequisites",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33440, 85),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20521, 41),
    ),
  key = "prerequisites"
)
}

@InternalResourceApi
internal val Res.string.preset_muscle_ups: StringResource by lazy {
      StringResource(
  id = "string:preset_muscle_ups",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33526, 57),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20563, 41),
    ),
  key = "preset_muscle_ups"
)
}

@InternalResourceApi
internal val Res.string.preset_pull_ups: StringResource by lazy {
      StringResource(
  id = "string:preset_pull_ups",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33584, 55),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20605, 35),
    ),
  key = "preset_pull_ups"
)
}

@InternalResourceApi
internal val Res.string.preset_push_pull: StringResource by lazy {
      // The ru range is 33640 to 33723 (84 bytes) and the default range is 20641 to 20680 (40
      // bytes).
      StringResource(
  id = "string:preset_push_pull",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33640, 84),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20641, 40),
    ),
  key = "preset_push_pull"
)
}

@InternalResourceApi
internal val Res.string.preset_push_ups: StringResource by lazy {
      StringResource(
  id = "string:preset_push_ups",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33725, 47),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20682, 35),
    ),
  key = "preset_push_ups"
)
}

@InternalResourceApi
internal val Res.string.preset_true_cali: StringResource by lazy {
      // The ru range is 33773 + 60 = 33833 and the default range is 20718 + 36 = 20754. The
      // privacy policy entry starts at 33834 and 20755.
      StringResource(
  id = "string:preset_true_cali",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33773, 60),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20718, 36),
    ),
  key = "preset_true_cali"
)
}

@InternalResourceApi
internal val Res.string.privacy_policy: StringResource by lazy {
      StringResource(
  id = "string:privacy_policy",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33834, 94),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20755, 42),
    ),
  key = "privacy_policy"
)
}

@InternalResourceApi
internal val Res.string.privacy_settings: StringResource by lazy {
      // This entry is stored after privacy_settings_description: 33929 + 252 = 34181 and 20798 +
      // 144 = 20942, so it starts at 34182 and 20943.
      StringResource(
  id = "string:privacy_settings",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 34182, 80),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20943, 48),
    ),
  key = "privacy_settings"
)
}

@InternalResourceApi
internal val Res.string.privacy_settings_description: StringResource by lazy {
      StringResource(
  id = "string:privacy_settings_description",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 33929, 252),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20798, 144),
    ),
  key = "privacy_settings_description"
)
}

@InternalResourceApi
internal val Res.string.pro_feature_advanced_analysis: StringResource by lazy {
      // The ru range is 34263 + 145 = 34408 and the default range is 20992 + 113 = 21105. These
      // are the highest range ends among the items in this file.
      StringResource(
  id = "string:pro_feature_advanced_analysis",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("ru")),
    MD + "values-ru/strings.commonMain.cvr", 34263, 145),
      ResourceItem(emptySet(),
    MD + "values/strings.commonMain.cvr", 20992, 113),
    ),
  key = "pro_feature_advanced_analysis"
)
}

/**
 * Fills the caller's map with one entry per property declared above, in declaration order. It
 * neither clears nor reads the map first, so put replaces any existing entry under the same key.
 * Reading each property here forces its lazy initializer, so after one call every resource in this
 * file has been built.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Each key string matches the key field of the resource stored with it. A mismatch would store a
  // resource under a name that differs from its own key.
  map.put("menu_chart_title", Res.string.menu_chart_title)
  map.put("menu_settings_title", Res.string.menu_settings_title)
  map.put("min_distance", Res.string.min_distance)
  map.put("min_reps", Res.string.min_reps)
  map.put("min_time", Res.string.min_time)
  map.put("min_weight", Res.string.min_weight)
  map.put("minutes", Res.string.minutes)
  map.put("minutes_full", Res.string.minutes_full)
  map.put("monday", Res.string.monday)
  map.put("month", Res.string.month)
  map.put("msg_password_reset_sent", Res.string.msg_password_reset_sent)
  map.put("msg_verification_sent", Res.string.msg_verification_sent)
  // This entry is registered before the muscles_* entries, following declaration order. Its later
  // position in the tables has no effect on the map.
  map.put("muscles", Res.string.muscles)
  map.put("muscles_abs", Res.string.muscles_abs)
  map.put("muscles_anterior_deltoids", Res.string.muscles_anterior_deltoids)
  map.put("muscles_biceps", Res.string.muscles_biceps)
  map.put("muscles_calves", Res.string.muscles_calves)
  map.put("muscles_external_rotators", Res.string.muscles_external_rotators)
  map.put("muscles_focus", Res.string.muscles_focus)
  map.put("muscles_forearms", Res.string.muscles_forearms)
  map.put("muscles_full_body", Res.string.muscles_full_body)
  map.put("muscles_glutes", Res.string.muscles_glutes)
  map.put("muscles_hamstrings", Res.string.muscles_hamstrings)
  map.put("muscles_hip_flexors", Res.string.muscles_hip_flexors)
  map.put("muscles_lateral_deltoids", Res.string.muscles_lateral_deltoids)
  map.put("muscles_lats", Res.string.muscles_lats)
  map.put("muscles_lower_chest", Res.string.muscles_lower_chest)
  map.put("muscles_lower_trapezius", Res.string.muscles_lower_trapezius)
  map.put("muscles_lumbar", Res.string.muscles_lumbar)
  map.put("muscles_obliques", Res.string.muscles_obliques)
  map.put("muscles_posterior_deltoids", Res.string.muscles_posterior_deltoids)
  map.put("muscles_quadriceps", Res.string.muscles_quadriceps)
  map.put("muscles_serratus", Res.string.muscles_serratus)
  map.put("muscles_tibialis", Res.string.muscles_tibialis)
  map.put("muscles_triceps", Res.string.muscles_triceps)
  map.put("muscles_upper_chest", Res.string.muscles_upper_chest)
  map.put("muscles_upper_trapezius", Res.string.muscles_upper_trapezius)
  // Short keys such as name, next and no are registered here as plain strings. The map has no
  // namespacing beyond the key itself, so a second put with the same key overwrites the first.
  map.put("name", Res.string.name)
  map.put("new_category", Res.string.new_category)
  map.put("new_exercise", Res.string.new_exercise)
  map.put("new_workout", Res.string.new_workout)
  map.put("next", Res.string.next)
  map.put("next_exercise", Res.string.next_exercise)
  map.put("no", Res.string.no)
  map.put("no_access_to_element", Res.string.no_access_to_element)
  map.put("no_elements_found", Res.string.no_elements_found)
  // The not_available entry is registered before not_available_details, following declaration
  // order, although the tables store them the other way round.
  map.put("not_available", Res.string.not_available)
  map.put("not_available_details", Res.string.not_available_details)
  map.put("not_enough_data_to_save_element", Res.string.not_enough_data_to_save_element)
  map.put("not_enough_data_to_start_element", Res.string.not_enough_data_to_start_element)
  map.put("not_registered", Res.string.not_registered)
  map.put("not_registered_info", Res.string.not_registered_info)
  map.put("notes", Res.string.notes)
  map.put("notification_action_next", Res.string.notification_action_next)
  map.put("notification_action_pause", Res.string.notification_action_pause)
  map.put("notification_action_play", Res.string.notification_action_play)
  map.put("notification_action_prev", Res.string.notification_action_prev)
  // This single put continues onto the next line. The key and the property are still passed
  // together as one pair.
  map.put("notification_channel_additional_description",
      Res.string.notification_channel_additional_description)
  map.put("notification_channel_additional_name", Res.string.notification_channel_additional_name)
  map.put("notification_channel_description", Res.string.notification_channel_description)
  map.put("notification_channel_name", Res.string.notification_channel_name)
  map.put("notification_style", Res.string.notification_style)
  map.put("notification_style_style1", Res.string.notification_style_style1)
  map.put("notification_style_style2", Res.string.notification_style_style2)
  map.put("notification_workout_in_progress", Res.string.notification_workout_in_progress)
  map.put("notifications", Res.string.notifications)
  // The ok and or entries register resources whose items are as short as 14 bytes. Size has no
  // bearing on registration.
  map.put("ok", Res.string.ok)
  map.put("or", Res.string.or)
  map.put("or_sign_in_with_email", Res.string.or_sign_in_with_email)
  map.put("password", Res.string.password)
  map.put("paused", Res.string.paused)
  map.put("permission_enable_in_settings", Res.string.permission_enable_in_settings)
  map.put("permission_required", Res.string.permission_required)
  map.put("permission_required_message", Res.string.permission_required_message)
  map.put("personal", Res.string.personal)
  map.put("plain_view", Res.string.plain_view)
  map.put("plan", Res.string.plan)
  map.put("plan_content", Res.string.plan_content)
  // This puts the largest resource into the map. It is still only a descriptor here, and no table
  // bytes are read by this call.
  map.put("plan_info_text", Res.string.plan_info_text)
  map.put("plan_overview_fragment_label", Res.string.plan_overview_fragment_label)
  map.put("plan_progress_graph", Res.string.plan_progress_graph)
  map.put("plan_purchase_info", Res.string.plan_purchase_info)
  map.put("plan_schedule_fragment_label", Res.string.plan_schedule_fragment_label)
  map.put("play_exercise_video", Res.string.play_exercise_video)
  map.put("plot_mode_average", Res.string.plot_mode_average)
  map.put("plot_mode_max", Res.string.plot_mode_max)
  map.put("plot_mode_sum", Res.string.plot_mode_sum)
  map.put("points", Res.string.points)
  map.put("predefined", Res.string.predefined)
  map.put("preparation_plans", Res.string.preparation_plans)
  map.put("prerequisites", Res.string.prerequisites)
  map.put("preset_muscle_ups", Res.string.preset_muscle_ups)
  map.put("preset_pull_ups", Res.string.preset_pull_ups)
  map.put("preset_push_pull", Res.string.preset_push_pull)
  map.put("preset_push_ups", Res.string.preset_push_ups)
  map.put("preset_true_cali", Res.string.preset_true_cali)
  map.put("privacy_policy", Res.string.privacy_policy)
  map.put("privacy_settings", Res.string.privacy_settings)
  map.put("privacy_settings_description", Res.string.privacy_settings_description)
  // This is the last registration. Once it runs, the map holds an entry for every key declared in
  // this file.
  map.put("pro_feature_advanced_analysis", Res.string.pro_feature_advanced_analysis)
}
