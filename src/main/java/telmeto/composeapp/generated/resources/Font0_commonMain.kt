/*
 * Declares three font resources, each a single unqualified .otf file, and a collector that adds
 * them to the font map under keys equal to their property names.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"
@OptIn(ExperimentalResourceApi::class)
public val Res.font.AvenirLTStd_Black: FontResource by lazy {
      // The property and id use underscores while the file name uses hyphens, so renaming one does
      // not rename the other.
      FontResource("font:AvenirLTStd_Black", setOf(
          ResourceItem(setOf(), "${MD}font/AvenirLTStd-Black.otf", -1, -1),
      ))
    }

@OptIn(ExperimentalResourceApi::class)
public val Res.font.AvenirLTStd_Book: FontResource by lazy {
      FontResource("font:AvenirLTStd_Book", setOf(
          ResourceItem(setOf(), "${MD}font/AvenirLTStd-Book.otf", -1, -1),
      ))
    }

@OptIn(ExperimentalResourceApi::class)
public val Res.font.AvenirLTStd_Roman: FontResource by lazy {
      FontResource("font:AvenirLTStd_Roman", setOf(
          ResourceItem(setOf(), "${MD}font/AvenirLTStd-Roman.otf", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("AvenirLTStd_Black", Res.font.AvenirLTStd_Black)
  map.put("AvenirLTStd_Book", Res.font.AvenirLTStd_Book)
  map.put("AvenirLTStd_Roman", Res.font.AvenirLTStd_Roman)
}
