/*
 * Wraps additionalView as column content, binding a fixed index and TrainingElement so it fits a
 * (ColumnScope, Composer, Int) slot.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.TrainingElement

internal class AdditionalViewContent(
    private val additionalView: (Int, TrainingElement, Composer, Int) -> Unit,
    private val index: Int,
    private val item: TrainingElement
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // For changed = 16, (16 and 0x11) equals 16, so the first argument is false and the body
        // may be skipped.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            additionalView(index, item, composer, 0)
            return
        }
        composer.skipToGroupEnd()
    }
}
