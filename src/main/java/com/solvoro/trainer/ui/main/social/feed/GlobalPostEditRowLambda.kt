package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * typeIconRes is fixed; the RowScope comes from the caller on each invoke.
 */
class GlobalPostEditRowLambda(
    private val typeIconRes: String
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        declaredVisibleText: RowScope,
        composer: Composer,
        changed: Int
    ) {
        rowLambda(this.typeIconRes, declaredVisibleText, composer, changed)
    }
}
