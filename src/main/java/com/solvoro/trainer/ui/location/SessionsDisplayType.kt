/*
 * Chooses showing sessions as individual points or as a heat map.
 */
package com.solvoro.trainer.ui.location

enum class SessionsDisplayType {
    Points,
    HeatMap
}
