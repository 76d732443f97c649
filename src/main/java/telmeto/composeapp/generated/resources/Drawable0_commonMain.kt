/*
 * Declares three drawable resources as lazy extension properties on Res.drawable, each wrapping
 * one unqualified XML file under the shared MD prefix, plus a collector that registers all three
 * by name.
 */
@file:OptIn(InternalResourceApi::class)

package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix for every resource path in this file; it matches the one hard-coded in Res.
 */
private const val MD: String = "composeResources/telmeto.composeapp.generated.resources/"
@OptIn(ExperimentalResourceApi::class)
public val Res.drawable.ic_apple_logo_black: DrawableResource by lazy {
      // One item with no qualifiers, so every configuration resolves to the same file; the -1, -1
      // pair differs from the .cvr entries, which carry real numbers.
      DrawableResource("drawable:ic_apple_logo_black", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_apple_logo_black.xml", -1, -1),
      ))
    }

@OptIn(ExperimentalResourceApi::class)
public val Res.drawable.ic_apple_logo_white: DrawableResource by lazy {
      DrawableResource("drawable:ic_apple_logo_white", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_apple_logo_white.xml", -1, -1),
      ))
    }

@OptIn(ExperimentalResourceApi::class)
public val Res.drawable.ic_google: DrawableResource by lazy {
      DrawableResource("drawable:ic_google", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_google.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("ic_apple_logo_black", Res.drawable.ic_apple_logo_black)
  map.put("ic_apple_logo_white", Res.drawable.ic_apple_logo_white)
  map.put("ic_google", Res.drawable.ic_google)
}
