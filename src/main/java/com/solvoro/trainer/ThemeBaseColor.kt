package com.solvoro.trainer

/**
 * The base color of the app theme. It is stored by name, so entries must not be renamed.
 */
enum class ThemeBaseColor {
    Red,
    Blue,
    Green,
    Yellow
}
