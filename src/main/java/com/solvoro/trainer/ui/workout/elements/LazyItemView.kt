/*
 * Renders one lazy-list row, folding scope and index change checks into its flags before running
 * itemView or skipping the group.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LazyItemView(
    private val items: List<*>,
    private val itemView: (Int, Any?, Composer, Int) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Пропускаем рекомпозицию, если scope и индекс не изменились
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With changed = 0 and nothing changed, dirty is 18, 18 and 0x93 is 18, not 146, so the
        // row still runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val item = items[index]
            composer.startReplaceGroup(315638120)
            // Index flags move into the first slot: dirty 34 gives (34 shr 3) and 0xe = 4.
            itemView(index, item, composer, ((dirty and 0x7e) shr 3) and 0xe)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
