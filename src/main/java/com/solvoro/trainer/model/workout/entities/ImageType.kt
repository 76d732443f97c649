/*
 * Lists the two image encodings, JPEG and PNG.
 */
package com.solvoro.trainer.model.workout.entities

enum class ImageType {
    Jpeg,
    Png
}
