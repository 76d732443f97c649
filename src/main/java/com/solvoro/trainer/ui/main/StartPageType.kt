package com.solvoro.trainer.ui.main

/**
 * Which page to show first.
 */
enum class StartPageType {
    /**
     * Declaration order sets each constant's ordinal and the order of entries.
     */
    Overview,
    WorkoutRun
}
