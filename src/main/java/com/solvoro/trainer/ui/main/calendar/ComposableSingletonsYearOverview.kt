/*
 * Holds three fixed composable bodies for the year overview as values of a singleton object: a
 * back arrow, a map-view switch icon and a loading indicator. The map icon requires a RowScope
 * receiver. The indicator requires an AnimatedVisibilityScope receiver, which fits it to be the
 * content of an animated visibility block. None takes parameters or keeps state.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The back arrow comes from the AutoMirrored set, so it flips in right-to-left layouts. In the
 * progress indicator the modifier order matters: size fixes a 48dp box, and background paints a
 * circle across all 48dp. The padding, applied last, insets the spinner to 32dp and leaves a round
 * backdrop around its 3dp ring. That backdrop is the theme surface color at 0.8 alpha, so content
 * behind it shows faintly.
 */
@Suppress("ktlint:standard:function-naming")
public object ComposableSingletonsYearOverview {
    /** Back icon. */
    internal val `lambda-1`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }

    /** Switch to map view Icon in year overview. */
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Map,
                contentDescription = "Switch to map view",
            )
        }

    /** Progress indicator shown while loading. */
    internal val `lambda-5`: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            CircularProgressIndicator(
                modifier =
                    Modifier
                        .size(48.dp)
                        .background(
                            color =
                                MaterialTheme.colorScheme.surface
                                    .copy(alpha = 0.8f),
                            shape = CircleShape,
                        ).padding(8.dp),
                strokeWidth = 3.dp,
            )
        }
}
