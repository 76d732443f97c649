/*
 * Holds a target width and height plus a compression quality that defaults to 0.9.
 */
package com.solvoro.trainer.ui.media.image

data class ResizeOptions(
    val width: Int,
    val height: Int,
    val compressionQuality: Double = 0.9,
)
