package com.solvoro.trainer.ui.theme

/**
 * The theme chosen in the settings. It is stored by name, so entries must not be renamed.
 */
enum class ThemeType {
    SystemDefault,
    Light,
    MidContrastLight,
    HighContrastLight,
    Dark,
    MidContrastDark,
    HighContrastDark;

    /**
     * SystemDefault counts as light here; isDarkTheme() asks the system for it instead.
     */
    fun isDark(): Boolean = this == Dark || this == MidContrastDark || this == HighContrastDark
}
