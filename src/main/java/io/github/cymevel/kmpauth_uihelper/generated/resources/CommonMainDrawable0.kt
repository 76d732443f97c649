/*
 * Holds the three drawables, each built by its init function the first time it is read, so the
 * accessors and the collector share one instance.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
internal object CommonMainDrawable0 {
  public val ic_apple_logo_black: DrawableResource by
      lazy { init_ic_apple_logo_black() }

  public val ic_apple_logo_white: DrawableResource by
      lazy { init_ic_apple_logo_white() }

  public val ic_google: DrawableResource by lazy { init_ic_google() }
}
