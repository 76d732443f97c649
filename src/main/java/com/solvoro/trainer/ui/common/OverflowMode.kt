package com.solvoro.trainer.ui.common

/**
 * Where an [ActionItem] goes in [ActionMenu]: always as an icon, as an icon while slots are free,
 * always in the overflow menu, or nowhere.
 */
enum class OverflowMode {
    NEVER_OVERFLOW,
    IF_NECESSARY,
    ALWAYS_OVERFLOW,
    NOT_SHOWN
}
