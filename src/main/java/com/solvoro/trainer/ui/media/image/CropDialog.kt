/*
 * Shows an image-cropping dialog that lets the user switch between the style's aspect ratios. It
 * also compresses a bitmap to JPEG under a byte limit. CropperDialog keeps the selected aspect and
 * a cropper style derived from it in shared state, and the dialog's control slot reads and writes
 * both. ControlsForMultipleAspects and AspectsSelector only draw buttons and report clicks back
 * through a callback. The JPEG helper stands apart from the dialog.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.CropState
import com.attafitamim.krop.core.crop.CropperStyle
import com.attafitamim.krop.core.crop.cropperStyle
import com.attafitamim.krop.core.crop.DefaultCropperStyle
import com.attafitamim.krop.ui.ButtonsBar
import com.attafitamim.krop.ui.DefaultControls
import com.attafitamim.krop.ui.ImageCropperDialog
import com.attafitamim.krop.ui.isVerticalPickerControls

@Composable
fun CropperDialog(
    state: CropState,
    style: CropperStyle = DefaultCropperStyle,
    dialogProperties: DialogProperties =
        DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
) {
    // Starts on the style's first aspect, or null when the style has none. Keyed on style, so a
    // new style resets the choice.
    val selectedAspectState = remember(style) { mutableStateOf(style.aspects.firstOrNull()) }
    val selectedAspect = selectedAspectState.value

    // Restricts the cropper to the selected aspect, or to all aspects when none is selected
    val styleState = remember(selectedAspect) {
        mutableStateOf(
            cropperStyle(
                shapes = style.shapes,
                aspects = selectedAspectState.value?.let { listOf(it) } ?: style.aspects
            )
        )
    }

    ImageCropperDialog(
        state,
        styleState.value,
        dialogProperties
    ) { cropState ->
        val aspects = style.aspects

        // With zero or one aspect there is nothing to choose, so only the stock controls appear.
        if (aspects.size < 2) DefaultControls(cropState)
        else {
            val currentAspect = selectedAspectState.value
            val onAspectSelected = remember(
                style, cropState, selectedAspectState, styleState
            ) {
                { aspect: AspectRatio ->
                    selectedAspectState.value = aspect
                    // The style must be replaced before setInitialState runs, because that call
                    // reads styleState.value and would otherwise reset the crop with the old
                    // aspect list.
                    styleState.value = cropperStyle(
                        shapes = style.shapes,
                        aspects = listOf(aspect)
                    )
                    cropState.setInitialState(styleState.value)
                }
            }

            ControlsForMultipleAspects(
                state = cropState,
                aspects = aspects,
                currentAspect = currentAspect,
                onAspectSelected = onAspectSelected
            )
        }
    }
}

/**
 * Places the stock controls and the aspect buttons side by side: on the right edge when the picker
 * controls are vertical, and at the bottom otherwise.
 */
@Composable
private fun BoxScope.ControlsForMultipleAspects(
    state: CropState,
    aspects: List<AspectRatio>,
    currentAspect: AspectRatio?,
    onAspectSelected: (AspectRatio) -> Unit,
) {
    Row(
        modifier = Modifier
            .align(
                if (isVerticalPickerControls()) Alignment.CenterEnd
                else Alignment.BottomCenter
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            DefaultControls(state)
        }

        AspectsSelector(
            aspects = aspects,
            currentAspect = currentAspect,
            onAspectSelected = onAspectSelected
        )
    }
}

@Composable
private fun AspectsSelector(
    aspects: List<AspectRatio>,
    currentAspect: AspectRatio?,
    onAspectSelected: (AspectRatio) -> Unit
) {
    ButtonsBar {
        for (aspect in aspects) {
            // Uses equality, so a null currentAspect leaves every button unhighlighted.
            val isSelected: Boolean = currentAspect == aspect

            // Remembered per aspect, so each button keeps the same click lambda across
            // recompositions while the callback is unchanged.
            val onClick = remember(onAspectSelected, aspect) {
                { onAspectSelected(aspect) }
            }

            IconButton(
                onClick = onClick
            ) {
                Text(
                    text = "${aspect.x}:${aspect.y}",
                    color = if (isSelected) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * Encodes the bitmap as JPEG, lowering the quality step by step while the result
 * is larger than [maxResultBytesSize] and the quality stays above 0.3.
 */
fun ImageBitmap.toJpegByteArray(quality: Double, maxResultBytesSize: Long): ByteArray? {
    // The first try uses the caller's quality unchanged, while later tries start from that quality
    // clamped to 0.2..1.0. A null result ends the search and is returned.
    var jpg: ByteArray? = this.toJpegByteArray(quality)
    if (jpg != null && jpg.size.toLong() <= maxResultBytesSize) return jpg
    var q = quality.coerceIn(0.2, 1.0)
    while (true) {
        q *= 0.9
        // Each pass cuts q by 10% before this check, so no retry runs at or below 0.3 and the
        // returned bytes may still exceed the limit. For example, quality 0.5 encodes at 0.5,
        // 0.45, 0.405, 0.3645 and 0.328, then stops at 0.295 and returns the 0.328 result. Quality
        // 0.3 gives q 0.27 at once and returns the first result.
        if (jpg == null || jpg.size.toLong() <= maxResultBytesSize || !(q > 0.3)) return jpg
        jpg = this.toJpegByteArray(q)
    }
}
