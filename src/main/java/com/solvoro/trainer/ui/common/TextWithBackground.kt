/*
 * Draws content on a colored, shaped background, with a text-specific variant on top. Each
 * function has two overloads: the one taking a corner size builds a RoundedCornerShape and
 * delegates to the one taking a Shape. The text variant places a padded Text inside
 * ViewOnBackground, so every path ends in the same Box.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.theme.TrueColors

/**
 * Since cornerSize has no default, a call that passes neither cornerSize nor shape resolves to the
 * Shape overload. This overload has no textAlign, so the text's alignment stays null.
 */
@Composable
fun TextWithBackground(
    text: String,
    textColor: Color = Color.White,
    backgroundColor: Color = TrueColors.transparentBackground,
    cornerSize: Dp,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    fontWeight: FontWeight? = null,
    internalPadding: Dp = 8.dp,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current
){
    // For example, cornerSize = 12.dp gives all four corners a 12dp radius, and internalPadding =
    // 8.dp becomes 8dp on every side.
    TextWithBackground(
        text = text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        shape = RoundedCornerShape(cornerSize),
        modifier = modifier,
        contentAlignment = contentAlignment,
        fontWeight = fontWeight,
        internalPadding = PaddingValues(internalPadding),
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}

@Composable
fun TextWithBackground(
    text: String,
    textColor: Color = Color.White,
    backgroundColor: Color = TrueColors.transparentBackground,
    shape: Shape = RectangleShape,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    fontWeight: FontWeight? = null,
    internalPadding: PaddingValues = PaddingValues(8.dp),
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null
){
    // The Text is passed as the box content, so its internal padding lies inside the painted area.
    ViewOnBackground(
        backgroundColor = backgroundColor,
        shape = shape,
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Padding goes on the Text rather than the outer modifier, so the gap between the text and
        // the background edge is filled with backgroundColor.
        Text(
            text = text,
            modifier = Modifier.padding(internalPadding),
            color = textColor,
            fontWeight = fontWeight,
            textAlign = textAlign,
            maxLines = maxLines,
            minLines = minLines,
            style = style
        )
    }

}

@Composable
fun ViewOnBackground(
    backgroundColor: Color,
    cornerSize: Dp,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
){
    // Same delegation as the text variant: a single radius applied to all four corners.
    ViewOnBackground(
        backgroundColor = backgroundColor,
        shape = RoundedCornerShape(cornerSize),
        modifier = modifier,
        contentAlignment = contentAlignment,
        content = content
    )
}
@Composable
fun ViewOnBackground(
    backgroundColor: Color,
    shape: Shape = RectangleShape,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
){
    // The caller's modifier comes before background, so padding the caller adds leaves unpainted
    // space outside the shape. The shape only shapes the painted fill; content is not clipped to
    // it.
    Box(
        modifier = modifier
            .background(backgroundColor, shape),
        contentAlignment = contentAlignment
    ){
        content()
    }
}
