/*
 * Builds reusable Compose buttons for a date-based screen: a chip that jumps to today, a share
 * button, a date row with a return button, and an image-plus-text button. The ButtonWithImage
 * overloads all lead to one slot-based version. The resource overload resolves its string and
 * drawable, then calls the Painter overload. The Painter and ImageVector overloads each wrap their
 * image in a lambda that takes a Modifier. The slot version lays out the image and then the text
 * in a Row inside a Material3 Button.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.utils.DateTimeUtils

import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.back_to_current_day
import telmeto.shared.generated.resources.ic_return_back_24
import telmeto.shared.generated.resources.share
import telmeto.shared.generated.resources.today

@Composable
fun TodayButton(
    showButton: Boolean,
    onClick: () -> Unit
) {
    // The chip animates in and out as showButton changes instead of appearing or disappearing
    // abruptly.
    AnimatedVisibility(visible = showButton) {
        // selected is always true, so the chip always draws in its selected style and works only
        // as a clickable label.
        FilterChip(selected = true,
            label = { Text(stringResource(Res.string.today), maxLines = 1) },
            onClick = onClick,
        )
    }
}

@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(onClick = onClick, modifier = modifier) {
        // The icon's content description is the fixed literal "share", not the localized share
        // string used for the visible text.
        Icon(Icons.Default.Share, "share")
        Text(stringResource(Res.string.share))
    }
}

@Composable
fun ColumnScope.BackToCurrentDateButton(
    currentDate: LocalDate,
    showButton: Boolean,
    onClick: () -> Unit
) {
    // align(Alignment.End) exists only because this is a ColumnScope extension, so callers must
    // invoke it inside a Column; it pushes the whole row to the column's end edge.
    AnimatedVisibility(visible = showButton, modifier = Modifier.align(Alignment.End)) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the date text take all the width the button leaves, and the text is
            // centered within that space.
            Text(
                text = DateTimeUtils.shortStr(currentDate),
                modifier = Modifier.padding(end = 8.dp).weight(1f),
                textAlign = TextAlign.Center
            )
            // This resolves to the Painter overload, with the icon loaded through painterResource.
            ButtonWithImage(
                onClick=onClick,
                modifier = Modifier.wrapContentSize(Alignment.CenterEnd).padding(end = 8.dp),
                text = stringResource(Res.string.back_to_current_day),
                image = painterResource(Res.drawable.ic_return_back_24)
            )
        }
    }
}

@Composable
fun ButtonWithImage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textResource: StringResource,
    drawable: DrawableResource,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding
) {
    val text = stringResource(textResource)
    // The positional arguments match the Painter overload's parameter order, where contentPadding
    // comes before image.
    ButtonWithImage(onClick, modifier, text, contentPadding, painterResource(drawable))
}

@Composable
fun ButtonWithImage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    image: Painter
) {
    // The trailing lambda selects the slot overload, and the button text doubles as the image's
    // content description.
    ButtonWithImage(onClick, modifier, text, contentPadding) {
            rowModifier: Modifier -> Image(painter = image, modifier = rowModifier, contentDescription = text)
    }
}

@Composable
fun ButtonWithImage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    imageVector: ImageVector
) {
    ButtonWithImage(onClick, modifier, text, contentPadding) {
            rowModifier: Modifier -> Image(imageVector = imageVector, modifier = rowModifier, contentDescription = text)
    }
}

@Composable
fun ButtonWithImage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    image: @Composable (Modifier) -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The Row aligns its children to Top, so each image is centered only through the
            // modifier passed to the slot; a slot lambda that ignores its Modifier parameter loses
            // that centering.
            image(Modifier.align(Alignment.CenterVertically))
            // The 4 dp start padding separates the text from the image, and the text is centered
            // vertically the same way as the image.
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically)
            )
        }
    }
}
