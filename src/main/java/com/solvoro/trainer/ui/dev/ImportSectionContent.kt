/*
 * Binds a view model and an index into a content function that forwards both, with composer and
 * flags, to importSectionLambda2.
 */
package com.solvoro.trainer.ui.dev

import androidx.compose.runtime.Composer

class ImportSectionContent(
    private val model: DevModeViewModel,
    private val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        importSectionLambda2(model, index, composer, changed)
    }
}
