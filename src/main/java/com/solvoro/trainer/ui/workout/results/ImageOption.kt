/*
 * Five image choices; ordinals follow declaration order.
 */
package com.solvoro.trainer.ui.workout.results

enum class ImageOption {
    Camera,
    Gallery,
    Session,
    TtLogo,
    None,
}
