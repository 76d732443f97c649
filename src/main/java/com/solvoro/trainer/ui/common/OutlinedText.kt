package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * Text in [color] with an outline in [shadowColor], so it stays readable over pictures. The
 * outline is the same text drawn first with [strokeStyle].
 */
@Composable
fun OutlinedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    shadowColor: Color = Color.Black,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    strokeStyle: Stroke = Stroke(width = 2f),
) {
    Box(modifier) {
        Text(
            text = text, color = shadowColor, fontWeight = fontWeight, maxLines = maxLines, minLines = minLines,
            overflow = TextOverflow.Ellipsis, style = style.copy(drawStyle = strokeStyle)
        )
        Text(
            text = text, color = color, fontWeight = fontWeight, maxLines = maxLines, minLines = minLines,
            overflow = TextOverflow.Ellipsis, style = style
        )
    }
}

/**
 * This size in pixels at the current screen density.
 */
@Composable
fun Dp.toPixels(): Float = with(LocalDensity.current) { this@toPixels.toPx() }
