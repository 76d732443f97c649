/*
 * Three fixed ownership categories, whose ordinals follow declaration order.
 */
package com.solvoro.trainer.ui.workout.elements

enum class ElementOwnershipType {
    Personal,
    ThirdParty,
    Predefined
}
