/*
 * Holds a view model, navigator, modifier, callback and two integers, then forwards them unchanged
 * to feedViewLambda28, together with the supplied Composer and integer.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.main.IRootNavigator

internal class FeedViewLambda31(
    private val model: FeedViewModel,
    private val navigator: IRootNavigator,
    private val modifier: Modifier,
    private val function: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(p1: Composer, p2: Int): Any? =
        feedViewLambda28(model, navigator, modifier, function, changed, changed1, p1, p2)
}
