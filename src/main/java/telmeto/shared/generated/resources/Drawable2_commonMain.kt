/*
 * Declares four drawables, visible only within this module, as lazily built extension properties
 * on Res.drawable and makes them findable by name. Each wraps one XML file under this package's MD
 * prefix with no qualifiers. _collectCommonMainDrawable2Resources adds all four to a caller's map.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Drawables that callers name and the generated files above lack.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * With offset and size both -1, the library reads the whole file,
 * composeResources/telmeto.shared.generated.resources/drawable/female.xml. It is the only item, so
 * it serves every configuration.
 */
internal val Res.drawable.female: DrawableResource by lazy {
      DrawableResource("drawable:female", setOf(
          ResourceItem(setOf(), "${MD}drawable/female.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_stop_red_48: DrawableResource by lazy {
      DrawableResource("drawable:ic_stop_red_48", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_stop_red_48.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_timeline_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_timeline_24", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_timeline_24.xml", -1, -1),
      ))
    }

internal val Res.drawable.male: DrawableResource by lazy {
      DrawableResource("drawable:male", setOf(
          ResourceItem(setOf(), "${MD}drawable/male.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  map.put("female", Res.drawable.female)
  map.put("ic_stop_red_48", Res.drawable.ic_stop_red_48)
  map.put("ic_timeline_24", Res.drawable.ic_timeline_24)
  map.put("male", Res.drawable.male)
}
