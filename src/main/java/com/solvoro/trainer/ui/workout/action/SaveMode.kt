/*
 * Declares two save modes, and their declaration order sets each ordinal value.
 */
package com.solvoro.trainer.ui.workout.action

enum class SaveMode {
    Overwrite,
    CreateNew,
}
