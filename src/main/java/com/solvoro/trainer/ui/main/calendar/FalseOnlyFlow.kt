/*
 * Wraps a Boolean flow so that each collection passes through a collector that forwards only false
 * values.
 */
package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FalseOnlyFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FalseOnlyCollector(collector))
    }
}
