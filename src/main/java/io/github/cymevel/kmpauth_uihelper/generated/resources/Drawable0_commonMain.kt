/*
 * Declares the three drawables. Each one has a Res.drawable accessor and an init function that
 * builds a DrawableResource with the id "drawable:<name>" and one XML file under the drawable
 * folder. The accessors and the collector both read the lazy fields of CommonMainDrawable0, so
 * each init function runs at most once.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Keys drop the "drawable:" prefix of the ids, for example "ic_google" rather than
 * "drawable:ic_google". Because put replaces an entry that has the same key, calling this again
 * leaves the map unchanged.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("ic_apple_logo_black", CommonMainDrawable0.ic_apple_logo_black)
  map.put("ic_apple_logo_white", CommonMainDrawable0.ic_apple_logo_white)
  map.put("ic_google", CommonMainDrawable0.ic_google)
}

public val Res.drawable.ic_apple_logo_black: DrawableResource
  get() = CommonMainDrawable0.ic_apple_logo_black
/**
 * The empty qualifier set and the -1 values are passed to ResourceItem as they stand. This item is
 * the only one listed for the id.
 */
@InternalResourceApi
internal fun init_ic_apple_logo_black(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_apple_logo_black",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/drawable/ic_apple_logo_black.xml", -1, -1),
    )
)

public val Res.drawable.ic_apple_logo_white: DrawableResource
  get() = CommonMainDrawable0.ic_apple_logo_white
@InternalResourceApi
internal fun init_ic_apple_logo_white(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_apple_logo_white",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/drawable/ic_apple_logo_white.xml", -1, -1),
    )
)

public val Res.drawable.ic_google: DrawableResource
  get() = CommonMainDrawable0.ic_google
@InternalResourceApi
internal fun init_ic_google(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_google",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/drawable/ic_google.xml", -1, -1),
    )
)
