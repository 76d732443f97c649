package com.solvoro.trainer.ui.widgets.muscles

/**
 * The side of the body a muscles map shows.
 */
enum class MusclesSide {
    Front,
    Back
}
