/*
 * Holds one reusable composable lambda that draws the Google icon inside a row.
 */
package com.solvoro.trainer.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsGoogleButtonKt {
    val googleIconContent: @Composable RowScope.() -> Unit = {
        GoogleIcon()
    }
}
