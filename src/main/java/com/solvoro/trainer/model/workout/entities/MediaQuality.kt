/*
 * Media.getVideo maps low to videoLq and high to video.
 */
package com.solvoro.trainer.model.workout.entities

enum class MediaQuality { low, high }
