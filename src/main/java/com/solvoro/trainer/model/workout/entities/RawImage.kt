/*
 * Holds named image bytes together with a format type, defaulting to Jpeg.
 */
package com.solvoro.trainer.model.workout.entities

class RawImage(val name: String, val image: ByteArray, val type: ImageType = ImageType.Jpeg) {
}
