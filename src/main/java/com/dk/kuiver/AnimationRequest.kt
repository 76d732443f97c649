/*
 * Immutable value pairing a target scale and offset with a version number.
 */
package com.dk.kuiver

import androidx.compose.ui.geometry.Offset

data class AnimationRequest(
    val scale: Float,
    val offset: Offset,
    val version: Int,
)
