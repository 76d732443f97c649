/*
 * Builds lazily, name-keyed lookup maps for each resource category by handing one fresh mutable
 * map to that category's collector functions, each of which puts its own entries; the map is
 * returned typed as a read-only Map and cached after first access.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
      val map = mutableMapOf<String, DrawableResource>()
      // Collectors run in the listed order, so if two of them put the same key, the later one
      // wins.
      _collectCommonMainDrawable0Resources(map)
      _collectCommonMainDrawable1Resources(map)
      map
    }

public val Res.allStringResources: Map<String, StringResource> by lazy {
      val map = mutableMapOf<String, StringResource>()
      _collectCommonMainString0Resources(map)
      _collectCommonMainString1Resources(map)
      _collectCommonMainString2Resources(map)
      map
    }

public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
      val map = mutableMapOf<String, StringArrayResource>()
      _collectCommonMainArray0Resources(map)
      map
    }

public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
      // No collector is called for plurals, so this map stays empty and any lookup in it yields
      // null.
      mutableMapOf<String, PluralStringResource>()
    }

public val Res.allFontResources: Map<String, FontResource> by lazy {
      val map = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(map)
      map
    }
