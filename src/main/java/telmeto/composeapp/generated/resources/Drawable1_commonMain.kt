/*
 * Defines five drawables as lazily built extension properties on Res.drawable and makes them
 * findable by name. Each property wraps a single XML file under the MD prefix with no qualifiers,
 * so that file is its own default variant. _collectCommonMainDrawable1Resources copies every one
 * into a map the caller supplies, and in doing so builds any lazy value not yet built.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Drawables that callers name and the generated files above lack.
 */
private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"

/**
 * Offset and size are both -1, which the resource library reads as the whole file, here
 * composeResources/telmeto.composeapp.generated.resources/drawable/chart_scatter.xml.
 */
val Res.drawable.chart_scatter: DrawableResource by lazy {
      DrawableResource("drawable:chart_scatter", setOf(
          ResourceItem(setOf(), "${MD}drawable/chart_scatter.xml", -1, -1),
      ))
    }

val Res.drawable.list: DrawableResource by lazy {
      DrawableResource("drawable:list", setOf(
          ResourceItem(setOf(), "${MD}drawable/list.xml", -1, -1),
      ))
    }

val Res.drawable.summary: DrawableResource by lazy {
      DrawableResource("drawable:summary", setOf(
          ResourceItem(setOf(), "${MD}drawable/summary.xml", -1, -1),
      ))
    }

val Res.drawable.trainer_white: DrawableResource by lazy {
      DrawableResource("drawable:trainer_white", setOf(
          ResourceItem(setOf(), "${MD}drawable/trainer_white.xml", -1, -1),
      ))
    }

val Res.drawable.twotone_delete_24: DrawableResource by lazy {
      DrawableResource("drawable:twotone_delete_24", setOf(
          ResourceItem(setOf(), "${MD}drawable/twotone_delete_24.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  map.put("chart_scatter", Res.drawable.chart_scatter)
  map.put("list", Res.drawable.list)
  map.put("summary", Res.drawable.summary)
  map.put("trainer_white", Res.drawable.trainer_white)
  map.put("twotone_delete_24", Res.drawable.twotone_delete_24)
}
