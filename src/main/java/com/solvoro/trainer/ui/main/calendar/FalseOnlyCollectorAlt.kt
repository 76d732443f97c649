package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only `false` values on to [collector]; used by [FalseOnlyFlowAlt].
 */
internal class FalseOnlyCollectorAlt(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Drops every true; each false is forwarded and suspends until downstream returns.
        if (!value) collector.emit(value)
    }
}
