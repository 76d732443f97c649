package com.solvoro.trainer.ui.common

/**
 * The total is summed as Double, then narrowed to Float; an empty list gives zero.
 */
data class ChartDataCollection<T>(
    var items: List<ChartData<T>>
) {
    // Computed once from the initial items; not updated when items is reassigned.
    internal val totalAmount = items.sumOf{ it.amount.toDouble() }.toFloat()
}
