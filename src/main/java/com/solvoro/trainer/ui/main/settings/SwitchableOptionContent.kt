/*
 * Combines a primary and a secondary RowScope content function into a single row content function
 * for a switchable option.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class SwitchableOptionContent(
    private val primary: Function3<RowScope?, Composer?, Int, Unit>,
    private val secondary: Function3<RowScope?, Composer?, Int, Unit>,
) : Function3<RowScope?, Composer?, Int, Unit> {
    override fun invoke(p1: RowScope?, p2: Composer?, p3: Int) {
        // Both parts and all three row arguments go to switchableOptionLambda5 in that order.
        switchableOptionLambda5(primary, secondary, p1, p2, p3)
    }
}
