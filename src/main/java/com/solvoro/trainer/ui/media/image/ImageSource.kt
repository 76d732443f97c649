/*
 * Names the two places an image can come from: the camera or the gallery.
 */
package com.solvoro.trainer.ui.media.image

enum class ImageSource {
    Camera,
    Gallery,
}
