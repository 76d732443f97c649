// Stand-in for Kuiver's viewer settings (io.github.justdeko:kuiver, not served here), own code.
package com.dk.kuiver.renderer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.isCtrlPressed

/**
 * Scale limits, animations and input settings of the viewer. A scroll event zooms when
 * [zoomConditionDesktop] accepts it (by default with Ctrl held) and pans otherwise.
 */
data class KuiverViewerConfig(
    val fontLoadingDelayMs: Long = PlatformDefaults.defaultFontLoadingDelayMs,
    val showDebugBounds: Boolean = false,
    val minScale: Float = 0.1f,
    val maxScale: Float = 5f,
    val panVelocity: Float = PlatformDefaults.defaultPanVelocity,
    val scaleAnimationSpec: AnimationSpec<Float> = tween(300),
    val animateInitialPlacement: Boolean = false,
    val enterAnimationSpec: AnimationSpec<Float>? = tween(300),
    val edgeAnimationSpec: AnimationSpec<Offset> = spring(),
    val nodeAnimationSpec: AnimationSpec<Offset> = spring(),
    val zoomConditionDesktop: (PointerEvent) -> Boolean = { it.keyboardModifiers.isCtrlPressed },
)
