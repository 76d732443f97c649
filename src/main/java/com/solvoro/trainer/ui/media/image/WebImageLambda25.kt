/*
 * Holds an image URL, modifier, content scale, Box content and two integers as a Composer-taking
 * function object that forwards them to webImageWithDialogLambda.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

internal class WebImageLambda25(
    private val url: String,
    private val modifier: Modifier,
    private val scale: ContentScale,
    private val content: @Composable BoxScope.() -> Unit,
    private val flags: Int,
    private val defaultMask: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The composer and changed mask of each call are passed after the captured values.
        webImageWithDialogLambda(url, modifier, scale, content, flags, defaultMask, composer, changed)
    }
}
