/*
 * Draws a square icon button whose background colour, not a ripple, shows when it is pressed. One
 * remembered interaction source is handed to clickable and also read back as a pressed flag, so
 * the colour switch and the click handling follow the same touches. Outside padding comes from the
 * caller's modifier, and the shape and inner padding are both derived from size.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Clickable icon of the given size, round or with rounded corners; its background is bgNormal and
 * turns bgTouched while pressed. typedName names the button for accessibility.
 */
@Composable
fun FontAwesomeClickable(
    resource: ImageVector,
    round: Boolean,
    size: Dp,
    tint: Color,
    typedName: String,
    onClick: () -> Unit,
    bgNormal: Color,
    bgTouched: Color,
    modifier: Modifier = Modifier,
) {
    // Remembered so the clickable and the pressed flag below keep sharing one source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The corner radius is a quarter of the size, e.g. 48.dp gives 12.dp corners.
    val shape = if (round) CircleShape else RoundedCornerShape(size / 4)
    // With the indication set to null, the background swap is the only visual feedback of a press.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .background(if (pressed) bgTouched else bgNormal)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // An eighth of the size as padding on each side leaves the icon three quarters of the box,
        // e.g. 48.dp box, 6.dp padding, 36.dp icon.
        Icon(resource, contentDescription = typedName, tint = tint, modifier = Modifier.padding(size / 8))
    }
}
