package com.dk.kuiver.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Visual style for the default edge-label badge.
 *
 * @property textColor Text color.
 * @property backgroundColor Badge background fill.
 * @property borderColor Optional outline; `null` for no border.
 * @property borderWidth Outline width when `borderColor` is set.
 * @property cornerRadius Corner radius for the pill background.
 * @property padding Inner padding around the label text.
 * @property fontSize Font size in SP.
 * @property overflow Text overflow policy.
 * @property maxLines Maximum number of lines before truncation.
 */
@Stable
data class EdgeLabelStyle(
    val textColor: Color = Color.Unspecified,
    val backgroundColor: Color = Color.Unspecified,
    val borderColor: Color? = null,
    val borderWidth: Dp = 1.dp,
    val cornerRadius: Dp = 10.dp,
    val padding: Dp = 4.dp,
    val fontSize: TextUnit = 10.sp,
    val overflow: TextOverflow = TextOverflow.Ellipsis,
    val maxLines: Int = 1,
)

/**
 * Default edge-label badge. Wraps text in a rounded pill using [style].
 */
@Composable
internal fun DefaultEdgeLabel(
    label: String,
    modifier: Modifier = Modifier,
    style: EdgeLabelStyle = EdgeLabelStyle(),
) {
    /**
     * One shape is shared by the fill and the border so the outline follows the same rounded
     * corners.
     */
    val shape = RoundedCornerShape(style.cornerRadius)
    /**
     * Order matters: background and border come before padding, so the fill and outline surround
     * the padded text rather than sitting inside it. When borderColor is null no border is added
     * and borderWidth has no effect.
     */
    val chrome = modifier
        .background(style.backgroundColor, shape)
        .then(
            if (style.borderColor != null) Modifier.border(style.borderWidth, style.borderColor, shape)
            else Modifier,
        )
        .padding(style.padding)

    Box(modifier = chrome, contentAlignment = Alignment.Center) {
        // Text color is supplied lazily so it can be read without recomposing the text.
        val textColorProducer = remember(style) { ColorProducer { style.textColor } }
        // The producer is rebuilt whenever any style field changes, since the data class compares
        // by value. With the defaults, long labels stay on one line and end in an ellipsis.
        BasicText(
            text = label,
            style = TextStyle(color = style.textColor, fontSize = style.fontSize),
            overflow = style.overflow,
            maxLines = style.maxLines,
            color = textColorProducer,
        )
    }
}
