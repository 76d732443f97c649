/*
 * Binds a TrainingElement to rightTop as column content, checking whether the scope changed before
 * running or skipping.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.TrainingElement

internal class RightTopContent(
    private val rightTop: (ColumnScope, TrainingElement, Composer, Int) -> Unit,
    private val item: TrainingElement
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Unless the caller already set bit 2 or 4, the composer decides: 4 if scope changed, 2 if
        // not.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // Пропускаем, если scope не изменился
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // Masking with 0xe forwards only the scope flags: dirty 5 passes 4.
            rightTop(scope, item, composer, dirty and 0xe)
            return
        }
        composer.skipToGroupEnd()
    }
}
