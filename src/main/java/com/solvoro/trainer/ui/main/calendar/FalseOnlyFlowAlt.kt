package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits only the `false` values of [flow].
 */
internal class FalseOnlyFlowAlt(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect re-collects the source flow through a fresh filtering collector.
        flow.collect(FalseOnlyCollectorAlt(collector))
    }
}
