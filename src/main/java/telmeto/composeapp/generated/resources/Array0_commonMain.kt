/*
 * Declares the one string-array resource and the collector that registers it into the all-arrays
 * map.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringArrayResource

private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"
@OptIn(ExperimentalResourceApi::class)
public val Res.array.whats_new_text: StringArrayResource by lazy {
      // Two variants are given: one qualified for language ru and one with no qualifiers, each
      // pointing into its own .cvr file with its own number pair.
      StringArrayResource("string-array:whats_new_text", "whats_new_text",
          setOf(
            ResourceItem(setOf(LanguageQualifier("ru")), "${MD}values-ru/strings.commonMain.cvr", 10, 15315),
            ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 7435),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainArray0Resources(map: MutableMap<String, StringArrayResource>) {
  // Keyed by the bare name, without the string-array: prefix used in the id.
  map.put("whats_new_text", Res.array.whats_new_text)
}
