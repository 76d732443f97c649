/*
 * Renders a generic selectable card: caller-supplied content in a rounded, clickable box, with a
 * border and a radial tint when selected, and a title label pinned to the bottom-left corner.
 * Clicking does not change any local state; it only reports the toggled value through onSelected,
 * so the caller owns the selected flag and must pass it back in.
 */
package com.solvoro.trainer.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.theme.TrueColors

@Composable
fun <T> SelectableItemView(
    modifier: Modifier,
    item: T,
    title: String,
    border: Dp,
    cornerSize: Dp,
    selected: Boolean,
    onSelected: (Boolean) -> Unit,
    view: @Composable BoxScope.(T, PaddingValues) -> Unit
) {
    val elementSelectedColor = TrueColors.elementSelectedColor()

    // The border is only added for selected items; unselected ones keep the caller's modifier as
    // given.
    val mod = if (selected) modifier.border(
        width = border,
        color = elementSelectedColor,
        shape = RoundedCornerShape(cornerSize)
    ) else modifier
    // Clicking sends the inverse of the current flag, so an item shown as selected reports false.
    val mod2 = mod.clip(RoundedCornerShape(cornerSize))
        .clickable(onClick = { onSelected(!selected) })
    Box(mod2, contentAlignment = Alignment.TopStart) {
        // The content receives padding equal to the border width so it can stay clear of the
        // border.
        view(item, PaddingValues(border))
        val mod3 = Modifier.align(Alignment.BottomStart)
            .padding(border)
        if (selected) {
            // Highlight fading in towards the edges of the selected item
            val brush = remember {
                // The tint stays fully transparent out to 40% of the radius, then ramps to the
                // selected color at 30% alpha at the edge.
                Brush.radialGradient(
                    0.0f to Color.Transparent,
                    0.4f to Color.Transparent,
                    1.0f to elementSelectedColor.copy(alpha = 0.3f)
                )
            }
            // Declared after the content so it tints over it, and before the label so the title
            // stays on top.
            Box(
                Modifier.fillMaxSize()
                    .background(brush)
            )
        }
        // mod3 places the title in the bottom-left corner, inset by the border width.
        ViewOnBackground(
            TrueColors.transparentWhiteBackground,
            cornerSize = cornerSize,
            mod3
        ) {
            Text(
                title,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
