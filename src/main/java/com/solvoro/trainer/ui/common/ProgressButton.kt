/*
 * Draws buttons and bars whose background fills from the left with a two-colour gradient, in
 * proportion to an integer progress counted in thousandths. Each public composable first compares
 * progress with ProgressButtonMaxValue and ProgressButtonNoValue. A complete or missing value gets
 * a plain look without the gradient. Any other value is turned into a remembered width fraction
 * and handed to the private MovingBackground, which paints under the content Row.
 * getTaskTimeProgress builds that integer from Requirements and elapsed time, and maps a missing
 * result to the sentinel.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Requirements

import kotlin.time.Duration

/**
 * Progress is measured in thousandths, so this value means a full bar; any progress at or above it
 * drops the gradient and shows the plain style.
 */
const val ProgressButtonMaxValue = 1000
/**
 * Sentinel for no progress; the composables treat it like a full bar and show the plain style
 * instead of a gradient.
 */
const val ProgressButtonNoValue = -1

/**
 * Full or absent progress renders a standard Material3 Button, while a partial value builds a
 * bordered, clipped Box that imitates the button shape with the gradient fill behind the content.
 */
@Composable
fun ProgressButton(
    progress: Int,
    modifier: Modifier = Modifier,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    gradientColor1: Color = MaterialTheme.colorScheme.primary,
    gradientColor2: Color = MaterialTheme.colorScheme.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: (() -> Unit) = {},
    content: @Composable RowScope.() -> Unit = {}
) {
    // Example: 1000 or 1200 gives a plain Button, -1 also gives a plain Button, and 500 gives the
    // gradient path at half width.
    if ((progress >= ProgressButtonMaxValue) || (progress == ProgressButtonNoValue)) {
        Button(
            onClick = onClick,
            modifier = modifier,
            contentPadding = contentPadding,
            content = content
        )
    } else {
        // Keyed on progress so the fraction is recomputed when it changes: 250 gives a fill of 0.25
        // of the width.
        val progressState = remember(progress) { mutableFloatStateOf(progress / ProgressButtonMaxValue.toFloat()) }
        // The border and the clip share ButtonDefaults.shape, so the gradient corners line up with
        // the outline a plain Button would have.
        Box(
            modifier
                .border(4.dp, borderColor, ButtonDefaults.shape)
                .clip(ButtonDefaults.shape)
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // The click is attached inside the clipped box, so the pressed area follows the button
            // shape.
            Box(
                modifier
                    .padding(0.dp)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.TopStart
            ) {
                // Box stacks its children in call order, so the gradient is drawn first and the
                // padded content box lies on top of it.
                MovingBackground(progressState.floatValue, gradientColor1, gradientColor2)
                Box(
                    modifier
                        .padding(contentPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Centring the Row inside the padded box keeps the content in the middle while
                    // the gradient grows from the left edge.
                    Row (
                        modifier = Modifier
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = content,
                    )
                }
            }
        }
    }
}

/**
 * Bar variant with an 8dp rounded shape and a backgroundColor visible where the gradient has not
 * yet filled. The click handler is optional, and the bar only becomes clickable when a handler is
 * given.
 */
@Composable
fun CustomProgressBar(
    progress: Int,
    modifier: Modifier = Modifier,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    gradientColor1: Color = MaterialTheme.colorScheme.primary,
    gradientColor2: Color = MaterialTheme.colorScheme.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    backgroundColor: Color = Color.Transparent,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {}
) {
    val shape = RoundedCornerShape(8.dp)
    // With a null onClick this stays the caller's modifier, so no clickable behaviour is added to
    // the bar.
    var modifierWithOnClick = modifier
    if (onClick != null) {
        modifierWithOnClick = modifier.clickable(onClick = onClick)
    }
    // A full or absent value draws the border and background only, and skips MovingBackground.
    if ((progress >= ProgressButtonMaxValue) || (progress == ProgressButtonNoValue)) {
        Box(
            modifierWithOnClick
                .border(4.dp, borderColor, shape)
                .clip(shape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifierWithOnClick
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {
                Row (
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = content,
                )
            }
        }
    } else {
        // Keyed on progress like the other variants, so a value of 750 gives a fill of 0.75 of the
        // width.
        val progressState = remember(progress) { mutableFloatStateOf(progress / ProgressButtonMaxValue.toFloat()) }
        // The outer box takes the plain modifier here, and the click sits on the inner box below.
        Box(
            modifier
                .border(4.dp, borderColor, shape)
                .clip(shape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifierWithOnClick
                    .padding(0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The gradient goes beneath the content box, filling the fraction that was
                // computed above.
                MovingBackground(progressState.floatValue, gradientColor1, gradientColor2)
                Box(
                    modifier
                        .padding(contentPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row (
                        modifier = Modifier
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = content,
                    )
                }
            }
        }
    }
}

/**
 * Button variant with a 16dp rounded shape and a custom backgroundColor. onClick defaults to an
 * empty lambda, so both paths are always clickable.
 */
@Composable
fun CustomProgressButton(
    progress: Int,
    modifier: Modifier = Modifier,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    gradientColor1: Color = MaterialTheme.colorScheme.primary,
    gradientColor2: Color = MaterialTheme.colorScheme.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    backgroundColor: Color = Color.Transparent,
    onClick: (() -> Unit) = {},
    content: @Composable RowScope.() -> Unit = {}
) {
    val shape = RoundedCornerShape(16.dp)
    if ((progress >= ProgressButtonMaxValue) || (progress == ProgressButtonNoValue)) {
        // In the full path the click is attached to the outer box before the clip, whereas in the
        // partial path it sits on the inner, already clipped box.
        Box(
            modifier
                .border(4.dp, borderColor, shape)
                .clickable(onClick = onClick)
                .clip(shape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {
                Row (
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = content,
                )
            }
        }
    } else {
        // Keyed on progress. Dividing by ProgressButtonMaxValue turns thousandths into a width
        // fraction, so 400 fills 0.4.
        val progressState = remember(progress) { mutableFloatStateOf(progress / ProgressButtonMaxValue.toFloat()) }
        Box(
            modifier
                .border(4.dp, borderColor, shape)
                .clip(shape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // The click goes on the box that also holds the gradient, so the whole filled and
            // unfilled area reacts to taps.
            Box(
                modifier
                    .padding(0.dp)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.TopStart
            ) {
                // The fraction is read from the remembered float state, which is rebuilt whenever
                // progress changes.
                MovingBackground(progressState.floatValue, gradientColor1, gradientColor2)
                Box(
                    modifier
                        .padding(contentPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row (
                        modifier = Modifier
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = content,
                    )
                }
            }
        }
    }
}

/**
 * Declared on BoxScope so it can use matchParentSize. That lets the gradient take the size of the
 * surrounding Box without adding to that Box's measured size, which is set by the content box
 * drawn after it.
 */
@Composable
private fun BoxScope.MovingBackground(
    progress: Float,
    gradientColor1: Color,
    gradientColor2: Color
) {
    // The brush is remembered with the colours as keys, so it is rebuilt when either colour
    // changes.
    val brush = remember(gradientColor1, gradientColor2) { Brush.linearGradient(listOf(gradientColor1, gradientColor2)) }
    // matchParentSize sizes this box to its parent after measuring, so the fill fraction is taken
    // of the content's own width.
    Box(
        modifier = Modifier.matchParentSize(),

        ) {
        // Fills the parent's height and the given fraction of its width with the gradient
        Surface(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(brush = brush),
            color = Color.Transparent,
            contentColor = Color.Transparent,
        ) {  }
    }
}

/**
 * Converts the value from Requirements into thousandths for the composables above. A null result
 * becomes ProgressButtonNoValue, so the button shows its plain style.
 */
fun getTaskTimeProgress(required: Requirements, timePassed: Duration) : Int {
    val progress = required.getTaskTimeProgress(timePassed)
    // The product is cut to an Int with toInt, so 0.4567 becomes 456, and any result of 1.0 or
    // more gives at least 1000 and the plain style.
    return if (progress == null) ProgressButtonNoValue else (progress * ProgressButtonMaxValue).toInt()
}
