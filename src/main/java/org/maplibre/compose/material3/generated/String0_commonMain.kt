/*
 * Declares the module's localized strings as lazily built StringResource descriptors. Each
 * descriptor lists items that pair a set of language qualifiers, and for Chinese also a region,
 * with a strings file under the MD prefix and a byte offset and size inside that file. At runtime
 * the Compose resources library chooses the item whose qualifiers best fit the current
 * environment. If no qualified item fits, it uses the item with the empty qualifier set. Nothing
 * is built until a property is first read, and the collector function at the end reads all eight
 * properties and stores each one under its key in a map the caller supplies.
 */
package org.maplibre.compose.material3.generated

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common prefix of every path below. Each item adds a values directory and file name to it, for
 * example values-ar/strings.commonMain.cvr. Changing this one constant moves every lookup at once,
 * so it has to match where the packaged strings files actually are, or none of the strings
 * declared here can be read.
 */
private const val MD: String = "composeResources/org.maplibre.compose.material3.generated/"

/**
 * The opt-in covers the ExperimentalResourceApi members used in this declaration. The lazy
 * delegate builds the descriptor and its whole item set on the first read only. Kotlin's default
 * lazy mode synchronizes that first initialization, so threads that read the property at the same
 * time share one instance.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.attribution: StringResource by lazy {
      // The first argument is the id, which has a string: type prefix, and the second is the bare
      // key; the collector below uses the same key for the map. In each ResourceItem the last two
      // numbers are the offset and size of the entry inside the named file. In values-ar,
      // attribution covers 10 + 55 = 65, so the Arabic compass entry starts at 66, one byte after
      // it. A locale with no item here, such as af, falls back to the unqualified item at offset
      // 10 with size 39.
      StringResource("string:attribution", "attribution", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10, 55),
      ResourceItem(setOf(LanguageQualifier("be")), "${MD}values-be/strings.commonMain.cvr", 10, 59),
      ResourceItem(setOf(LanguageQualifier("ca")), "${MD}values-ca/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("cs")), "${MD}values-cs/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("cy")), "${MD}values-cy/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("da")), "${MD}values-da/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("el")), "${MD}values-el/strings.commonMain.cvr", 10, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("es")), "${MD}values-es/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("et")), "${MD}values-et/strings.commonMain.cvr", 10, 67),
      ResourceItem(setOf(LanguageQualifier("eu")), "${MD}values-eu/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("fa")), "${MD}values-fa/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("fr")), "${MD}values-fr/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("ga")), "${MD}values-ga/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("gl")), "${MD}values-gl/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("hr")), "${MD}values-hr/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("id")), "${MD}values-id/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("it")), "${MD}values-it/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("ko")), "${MD}values-ko/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("kw")), "${MD}values-kw/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("ml")), "${MD}values-ml/strings.commonMain.cvr", 10, 91),
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("pl")), "${MD}values-pl/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("pt")), "${MD}values-pt/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("ro")), "${MD}values-ro/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 10, 59),
      ResourceItem(setOf(LanguageQualifier("sk")), "${MD}values-sk/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("sl")), "${MD}values-sl/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("sr")), "${MD}values-sr/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("sv")), "${MD}values-sv/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("uk")), "${MD}values-uk/strings.commonMain.cvr", 10, 55),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "${MD}values-zh-rHK/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("MO")), "${MD}values-zh-rMO/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "${MD}values-zh-rTW/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 39),
      )
  )
}

/**
 * Same lazy, build-once pattern as the other properties in this file. Compass has the widest set
 * of locales here, so most of these items point into files that hold no other entry listed above
 * it.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.compass: StringResource by lazy {
      // Where a locale also has an attribution item, compass begins one byte after attribution
      // ends. In values-de, for example, 10 + 43 = 53, so compass starts at 54; in values-ml, 10 +
      // 91 = 101, so it starts at 102. Where compass is the first entry in its file, as in
      // values-af, the offset is 10. The three Chinese region items and plain zh each point into
      // their own file at 54 with size 27. The library prefers a region item when both language
      // and region match and uses plain zh for other Chinese regions.
      StringResource("string:compass", "compass", setOf(
          ResourceItem(setOf(LanguageQualifier("af")), "${MD}values-af/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("an")), "${MD}values-an/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 66, 31),
      ResourceItem(setOf(LanguageQualifier("ast")), "${MD}values-ast/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("az")), "${MD}values-az/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("azb")), "${MD}values-azb/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("ba")), "${MD}values-ba/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("be")), "${MD}values-be/strings.commonMain.cvr", 70, 31),
      ResourceItem(setOf(LanguageQualifier("bg")), "${MD}values-bg/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("bho")), "${MD}values-bho/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("bn")), "${MD}values-bn/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("br")), "${MD}values-br/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("bs")), "${MD}values-bs/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("bxr")), "${MD}values-bxr/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("ca")), "${MD}values-ca/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("cdo")), "${MD}values-cdo/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("ckb")), "${MD}values-ckb/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("cs")), "${MD}values-cs/strings.commonMain.cvr", 50, 23),
      ResourceItem(setOf(LanguageQualifier("cv")), "${MD}values-cv/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("cy")), "${MD}values-cy/strings.commonMain.cvr", 50, 27),
      ResourceItem(setOf(LanguageQualifier("da")), "${MD}values-da/strings.commonMain.cvr", 50, 23),
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(LanguageQualifier("el")), "${MD}values-el/strings.commonMain.cvr", 66, 31),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 50, 27),
      ResourceItem(setOf(LanguageQualifier("eo")), "${MD}values-eo/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("es")), "${MD}values-es/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("et")), "${MD}values-et/strings.commonMain.cvr", 78, 27),
      ResourceItem(setOf(LanguageQualifier("eu")), "${MD}values-eu/strings.commonMain.cvr", 54, 31),
      ResourceItem(setOf(LanguageQualifier("fa")), "${MD}values-fa/strings.commonMain.cvr", 58, 35),
      ResourceItem(setOf(LanguageQualifier("fi")), "${MD}values-fi/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("fo")), "${MD}values-fo/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("fr")), "${MD}values-fr/strings.commonMain.cvr", 62, 27),
      ResourceItem(setOf(LanguageQualifier("fy")), "${MD}values-fy/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("ga")), "${MD}values-ga/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("gan")), "${MD}values-gan/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("gcr")), "${MD}values-gcr/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("gd")), "${MD}values-gd/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("gl")), "${MD}values-gl/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("gu")), "${MD}values-gu/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("ha")), "${MD}values-ha/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("hbs")), "${MD}values-hbs/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("he")), "${MD}values-he/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("hr")), "${MD}values-hr/strings.commonMain.cvr", 54, 23),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("hy")), "${MD}values-hy/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("ia")), "${MD}values-ia/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("id")), "${MD}values-id/strings.commonMain.cvr", 50, 23),
      ResourceItem(setOf(LanguageQualifier("io")), "${MD}values-io/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("is")), "${MD}values-is/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("it")), "${MD}values-it/strings.commonMain.cvr", 62, 27),
      ResourceItem(setOf(LanguageQualifier("ja")), "${MD}values-ja/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("jam")), "${MD}values-jam/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("jbo")), "${MD}values-jbo/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("jv")), "${MD}values-jv/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("ka")), "${MD}values-ka/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("kaa")), "${MD}values-kaa/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("kg")), "${MD}values-kg/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("kk")), "${MD}values-kk/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("km")), "${MD}values-km/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("kn")), "${MD}values-kn/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("ko")), "${MD}values-ko/strings.commonMain.cvr", 50, 27),
      ResourceItem(setOf(LanguageQualifier("kw")), "${MD}values-kw/strings.commonMain.cvr", 50, 31),
      ResourceItem(setOf(LanguageQualifier("ky")), "${MD}values-ky/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("la")), "${MD}values-la/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("lo")), "${MD}values-lo/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("lt")), "${MD}values-lt/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("lv")), "${MD}values-lv/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("mg")), "${MD}values-mg/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("mk")), "${MD}values-mk/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("ml")), "${MD}values-ml/strings.commonMain.cvr", 102, 43),
      ResourceItem(setOf(LanguageQualifier("mn")), "${MD}values-mn/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("mr")), "${MD}values-mr/strings.commonMain.cvr", 10, 51),
      ResourceItem(setOf(LanguageQualifier("ms")), "${MD}values-ms/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("my")), "${MD}values-my/strings.commonMain.cvr", 10, 87),
      ResourceItem(setOf(LanguageQualifier("nb")), "${MD}values-nb/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("ne")), "${MD}values-ne/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 54, 23),
      ResourceItem(setOf(LanguageQualifier("nn")), "${MD}values-nn/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("no")), "${MD}values-no/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("oc")), "${MD}values-oc/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("om")), "${MD}values-om/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("or")), "${MD}values-or/strings.commonMain.cvr", 10, 39),
      ResourceItem(setOf(LanguageQualifier("pa")), "${MD}values-pa/strings.commonMain.cvr", 10, 55),
      ResourceItem(setOf(LanguageQualifier("pam")), "${MD}values-pam/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("pap")), "${MD}values-pap/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("pl")), "${MD}values-pl/strings.commonMain.cvr", 50, 23),
      ResourceItem(setOf(LanguageQualifier("pnb")), "${MD}values-pnb/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("ps")), "${MD}values-ps/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("pt")), "${MD}values-pt/strings.commonMain.cvr", 58, 27),
      ResourceItem(setOf(LanguageQualifier("qu")), "${MD}values-qu/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("ro")), "${MD}values-ro/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 70, 31),
      ResourceItem(setOf(LanguageQualifier("sd")), "${MD}values-sd/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("se")), "${MD}values-se/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("si")), "${MD}values-si/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("sk")), "${MD}values-sk/strings.commonMain.cvr", 50, 23),
      ResourceItem(setOf(LanguageQualifier("sl")), "${MD}values-sl/strings.commonMain.cvr", 42, 23),
      ResourceItem(setOf(LanguageQualifier("sq")), "${MD}values-sq/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("sr")), "${MD}values-sr/strings.commonMain.cvr", 62, 31),
      ResourceItem(setOf(LanguageQualifier("su")), "${MD}values-su/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("sv")), "${MD}values-sv/strings.commonMain.cvr", 50, 27),
      ResourceItem(setOf(LanguageQualifier("sw")), "${MD}values-sw/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("ta")), "${MD}values-ta/strings.commonMain.cvr", 10, 55),
      ResourceItem(setOf(LanguageQualifier("te")), "${MD}values-te/strings.commonMain.cvr", 10, 47),
      ResourceItem(setOf(LanguageQualifier("tg")), "${MD}values-tg/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("th")), "${MD}values-th/strings.commonMain.cvr", 10, 43),
      ResourceItem(setOf(LanguageQualifier("tl")), "${MD}values-tl/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 54, 23),
      ResourceItem(setOf(LanguageQualifier("tt")), "${MD}values-tt/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("uk")), "${MD}values-uk/strings.commonMain.cvr", 66, 31),
      ResourceItem(setOf(LanguageQualifier("ur")), "${MD}values-ur/strings.commonMain.cvr", 10, 35),
      ResourceItem(setOf(LanguageQualifier("uz")), "${MD}values-uz/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("vi")), "${MD}values-vi/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("war")), "${MD}values-war/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("wuu")), "${MD}values-wuu/strings.commonMain.cvr", 10, 27),
      ResourceItem(setOf(LanguageQualifier("yi")), "${MD}values-yi/strings.commonMain.cvr", 10, 31),
      ResourceItem(setOf(LanguageQualifier("yue")), "${MD}values-yue/strings.commonMain.cvr", 10, 23),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "${MD}values-zh-rHK/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("MO")), "${MD}values-zh-rMO/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "${MD}values-zh-rTW/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 54, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50, 27),
      )
  )
}

/**
 * Only English and the unqualified fallback define this entry, so every other locale, including
 * ones with their own compass text, reads the fallback range.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.feet_symbol: StringResource by lazy {
      // Both items use the same range, 78 with size 23, because in both files compass ends at 50 +
      // 27 = 77. If either file's earlier entries change length, the offsets here must change for
      // that file only, and the two lines would then differ.
      StringResource("string:feet_symbol", "feet_symbol", setOf(
          ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 78, 23),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 78, 23),
      )
  )
}

/**
 * The locales with an item here are the same as for meters_symbol below, so a locale either gets
 * both unit symbols from its own file or both from the fallback.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.kilometers_symbol: StringResource by lazy {
      // Tracing values-ru: attribution ends at 10 + 59 = 69, compass occupies 70 to 100, and this
      // entry starts at 102 with size 33, so meters starts at 136. The English and fallback items
      // are 29 bytes long rather than 33. A locale such as fr has attribution and compass items
      // but none here, so it gets the unqualified range 102 with size 29. In files where this is
      // the first entry, such as values-av, the offset is 10.
      StringResource("string:kilometers_symbol", "kilometers_symbol", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 98, 33),
      ResourceItem(setOf(LanguageQualifier("av")), "${MD}values-av/strings.commonMain.cvr", 10, 33),
      ResourceItem(setOf(LanguageQualifier("ba")), "${MD}values-ba/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("be")), "${MD}values-be/strings.commonMain.cvr", 102, 33),
      ResourceItem(setOf(LanguageQualifier("bg")), "${MD}values-bg/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("ce")), "${MD}values-ce/strings.commonMain.cvr", 10, 33),
      ResourceItem(setOf(LanguageQualifier("cu")), "${MD}values-cu/strings.commonMain.cvr", 10, 33),
      ResourceItem(setOf(LanguageQualifier("cv")), "${MD}values-cv/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 102, 29),
      ResourceItem(setOf(LanguageQualifier("hy")), "${MD}values-hy/strings.commonMain.cvr", 58, 33),
      ResourceItem(setOf(LanguageQualifier("ka")), "${MD}values-ka/strings.commonMain.cvr", 54, 33),
      ResourceItem(setOf(LanguageQualifier("kk")), "${MD}values-kk/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("ky")), "${MD}values-ky/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("mk")), "${MD}values-mk/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("mn")), "${MD}values-mn/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 102, 33),
      ResourceItem(setOf(LanguageQualifier("sd")), "${MD}values-sd/strings.commonMain.cvr", 46, 33),
      ResourceItem(setOf(LanguageQualifier("tg")), "${MD}values-tg/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("th")), "${MD}values-th/strings.commonMain.cvr", 54, 33),
      ResourceItem(setOf(LanguageQualifier("tt")), "${MD}values-tt/strings.commonMain.cvr", 42, 33),
      ResourceItem(setOf(LanguageQualifier("uk")), "${MD}values-uk/strings.commonMain.cvr", 98, 33),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "${MD}values-zh-rHK/strings.commonMain.cvr", 82, 33),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("MO")), "${MD}values-zh-rMO/strings.commonMain.cvr", 82, 33),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "${MD}values-zh-rTW/strings.commonMain.cvr", 82, 33),
      ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 82, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 102, 29),
      )
  )
}

/**
 * Defined only for English and the fallback, at identical ranges, so every locale resolves to the
 * same stored text unless the English file is later changed to differ.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.library_name: StringResource by lazy {
      // In both files kilometers ends at 102 + 29 = 131, so this entry begins at 132. Its 44 bytes
      // are what push meters_symbol in those two files out to 177, while other locales place
      // meters directly after kilometers.
      StringResource("string:library_name", "library_name", setOf(
          ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 132, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 132, 44),
      )
  )
}

/**
 * Built lazily like the others. Its item set matches kilometers_symbol locale by locale, which
 * keeps both symbols resolving to the same file for any given environment.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.meters_symbol: StringResource by lazy {
      // Each offset follows from the kilometers entry in the same file. In values-av, 10 + 33 = 43
      // gives 44; in values-ru, 102 + 33 = 135 gives 136. English and the fallback start at 177
      // instead, because library_name sits between the two unit symbols only in those files. Every
      // size here is 25 bytes.
      StringResource("string:meters_symbol", "meters_symbol", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 132, 29),
      ResourceItem(setOf(LanguageQualifier("av")), "${MD}values-av/strings.commonMain.cvr", 44, 25),
      ResourceItem(setOf(LanguageQualifier("ba")), "${MD}values-ba/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("be")), "${MD}values-be/strings.commonMain.cvr", 136, 25),
      ResourceItem(setOf(LanguageQualifier("bg")), "${MD}values-bg/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("ce")), "${MD}values-ce/strings.commonMain.cvr", 44, 25),
      ResourceItem(setOf(LanguageQualifier("cu")), "${MD}values-cu/strings.commonMain.cvr", 44, 25),
      ResourceItem(setOf(LanguageQualifier("cv")), "${MD}values-cv/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 177, 25),
      ResourceItem(setOf(LanguageQualifier("hy")), "${MD}values-hy/strings.commonMain.cvr", 92, 25),
      ResourceItem(setOf(LanguageQualifier("ka")), "${MD}values-ka/strings.commonMain.cvr", 88, 25),
      ResourceItem(setOf(LanguageQualifier("kk")), "${MD}values-kk/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("ky")), "${MD}values-ky/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("mk")), "${MD}values-mk/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("mn")), "${MD}values-mn/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 136, 25),
      ResourceItem(setOf(LanguageQualifier("sd")), "${MD}values-sd/strings.commonMain.cvr", 80, 25),
      ResourceItem(setOf(LanguageQualifier("tg")), "${MD}values-tg/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("th")), "${MD}values-th/strings.commonMain.cvr", 88, 25),
      ResourceItem(setOf(LanguageQualifier("tt")), "${MD}values-tt/strings.commonMain.cvr", 76, 25),
      ResourceItem(setOf(LanguageQualifier("uk")), "${MD}values-uk/strings.commonMain.cvr", 132, 25),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "${MD}values-zh-rHK/strings.commonMain.cvr", 116, 25),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("MO")), "${MD}values-zh-rMO/strings.commonMain.cvr", 116, 25),
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "${MD}values-zh-rTW/strings.commonMain.cvr", 116, 25),
      ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 116, 25),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 177, 25),
      )
  )
}

/**
 * Only English and the fallback define this entry, and both point to the same range.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.miles_symbol: StringResource by lazy {
      // In both files meters ends at 177 + 25 = 202, so this entry begins at 203 and has 24 bytes.
      StringResource("string:miles_symbol", "miles_symbol", setOf(
          ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 203, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 203, 24),
      )
  )
}

/**
 * Like miles and feet, this entry exists only in the English and fallback files, at the same range
 * in each.
 */
@OptIn(ExperimentalResourceApi::class)
internal val Res.string.yards_symbol: StringResource by lazy {
      // In both files miles ends at 203 + 24 = 227, so this entry begins at 228. It is the last
      // range declared for those two files.
      StringResource("string:yards_symbol", "yards_symbol", setOf(
          ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 228, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 228, 24),
      )
  )
}

/**
 * Fills the caller's map with every string declared above, keyed by its bare key. Each right-hand
 * side reads a lazy property, so one call builds any descriptor not yet built, and afterwards the
 * map holds the same instances the properties return. MutableMap.put replaces any value already
 * stored under the same key, and the previous value it returns is ignored. Callers must opt in to
 * InternalResourceApi to call this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each literal key here equals the key argument of the matching StringResource, so a lookup by
  // key returns the descriptor declared for that key. Renaming one side without the other breaks
  // that match.
  map.put("attribution", Res.string.attribution)
  map.put("compass", Res.string.compass)
  map.put("feet_symbol", Res.string.feet_symbol)
  // This read builds the kilometers descriptor together with all of its locale items, if no
  // earlier read has done so.
  map.put("kilometers_symbol", Res.string.kilometers_symbol)
  map.put("library_name", Res.string.library_name)
  // The meters registration sits next to kilometers and forces the second of the two unit symbols
  // that share the same locale set.
  map.put("meters_symbol", Res.string.meters_symbol)
  map.put("miles_symbol", Res.string.miles_symbol)
  // The eight keys are all different, so in an empty map every put adds a new entry and the order
  // of the calls does not change the result.
  map.put("yards_symbol", Res.string.yards_symbol)
}
