package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only `false` values on to [collector]; used by [FalseOnlyFlow].
 */
internal class FalseOnlyCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True is dropped; false is forwarded, suspending until downstream returns.
        if (!value) collector.emit(value)
    }
}
