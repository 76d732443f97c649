/*
 * Wraps content in a full-size box where pinch, pan and, optionally, rotate gestures transform it.
 * Each gesture delta is folded into a Transformation held in state and drawn through a graphics
 * layer on the inner box. The outer box records its window position and size in areaInfo, and each
 * time the inner box is positioned its offset is clamped against that area. While areaInfo is
 * still null, limit returns the state unchanged.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
fun TransformArea(alignment: Alignment, applyRotation: Boolean = false, content: @Composable BoxScope.() -> Unit) {
    var state by remember { mutableStateOf(Transformation()) }
    var areaInfo by remember { mutableStateOf<AreaInfo?>(null) }
    // Keyed on applyRotation so the callback is rebuilt when the flag changes; with it off,
    // rotation deltas are dropped and rotation keeps its value.
    val onTransaction = remember(applyRotation) {
        { zoom: Float, pan: Offset, rotation: Float ->
            state = if (applyRotation) state.apply(zoom, pan, rotation) else state.apply(zoom, pan)
        }
    }
    val transformableState = rememberTransformableState(onTransaction)
    Box(Modifier.fillMaxSize().onGloballyPositioned { areaInfo = AreaInfo(it.localToWindow(Offset.Zero), it.size) }) {
        val (scale, rotation, offset) = state
        // Re-clamps the offset on every positioning of the inner box, using its window position
        // and size.
        Box(Modifier.onGloballyPositioned { state = state.limit(areaInfo, it.localToWindow(Offset.Zero), it.size) }
            .graphicsLayer(
                scaleX = scale, scaleY = scale, rotationZ = rotation, translationX = offset.x, translationY = offset.y
            )
            .transformable(transformableState).align(alignment)
        ) {
            content()
        }
    }
}
