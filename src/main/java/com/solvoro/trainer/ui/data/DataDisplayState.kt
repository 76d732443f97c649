/*
 * Holds the sort order, the display filter and a flag for unavailable items.
 */
package com.solvoro.trainer.ui.data

data class DataDisplayState(
    val sortType: SortType = SortType.Usage,
    val hasUnavailableItems: Boolean = false,
    val filter: DisplayFilter = DisplayFilter(),
)
