/*
 * Declares the single font. Its accessor and the collector both read
 * CommonMainFont0.roboto_medium. That lazy field calls init_roboto_medium once and builds
 * "font:roboto_medium" from one TTF file.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("roboto_medium", CommonMainFont0.roboto_medium)
}

public val Res.font.roboto_medium: FontResource
  get() = CommonMainFont0.roboto_medium
@InternalResourceApi
internal fun init_roboto_medium(): FontResource = org.jetbrains.compose.resources.FontResource(
  "font:roboto_medium",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/font/roboto_medium.ttf", -1, -1),
    )
)
