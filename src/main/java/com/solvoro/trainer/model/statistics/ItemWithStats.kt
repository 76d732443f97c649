package com.solvoro.trainer.model.statistics

/**
 * The statistics for the item (only the identity - no details) of the exercise, routine or element.
 */
data class ItemWithStats(val id : Long, val stats: ElementStats)
