/*
 * Declares the two orientation choices, Horizontal and Vertical, as a closed set.
 */
package com.solvoro.trainer.ui.widgets.level

enum class LevelViewOrientation {
    Horizontal,
    Vertical
}
