/*
 * Turns a fraction into a signed value: unchanged for LeftToRight, negated for RightToLeft.
 */
package com.solvoro.trainer.ui.common.effects

enum class InitialMoveDirection {
    LeftToRight,
    RightToLeft;

    fun transform(fraction: Float): Float {
        return when (this) {
            LeftToRight -> fraction
            RightToLeft -> -fraction
        }
    }
}
