/*
 * Captures the plan view model, the shared dialog state, a confirm callback and an index. On each
 * invocation it forwards them, with the composer and flags, to `ConfirmSaveSchedule$lambda$5`.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ConfirmSaveScheduleContent(
    private val viewModel: PlanViewModel,
    private val state: MutableState<Dialog?>,
    private val onConfirm: () -> Unit,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `ConfirmSaveSchedule$lambda$5`(this.viewModel, this.state, this.onConfirm, this.index, composer, changed)
    }
}
