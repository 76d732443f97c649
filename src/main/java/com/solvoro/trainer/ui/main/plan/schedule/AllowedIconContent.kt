/*
 * Wraps a modifier, an icon resource id and a description resource id into invokable composable
 * content that forwards them, with the composer and flags, to `AllowedIcon$lambda$0`.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class AllowedIconContent(
    private val modifier: Modifier,
    private val iconRes: Int,
    private val descriptionRes: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `AllowedIcon$lambda$0`(modifier, iconRes, descriptionRes, composer, changed)
    }
}
