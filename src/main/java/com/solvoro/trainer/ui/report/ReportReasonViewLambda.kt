/*
 * Function object for one report reason: it keeps the reason, selection callback and changed
 * flags, and passes them with the composer to reportReasonViewLambda1.
 */
package com.solvoro.trainer.ui.report

import androidx.compose.runtime.Composer
import com.solvoro.trainer.api.moderation.ReportReason

class ReportReasonViewLambda(
    private val reason: ReportReason,
    private val onSelect: (ReportReason) -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, integer: Int?) =
        reportReasonViewLambda1(reason, onSelect, changed, composer, integer)
}
