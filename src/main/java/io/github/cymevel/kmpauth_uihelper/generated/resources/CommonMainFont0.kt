/*
 * Holds the one font, built by init_roboto_medium on first read and shared by its accessor and the
 * collector.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
internal object CommonMainFont0 {
  public val roboto_medium: FontResource by
      lazy { init_roboto_medium() }
}
