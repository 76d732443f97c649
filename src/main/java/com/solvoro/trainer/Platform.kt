package com.solvoro.trainer

/**
 * The platforms the shared code tells apart.
 */
enum class Platform {
    Android,
    IOS,
}
