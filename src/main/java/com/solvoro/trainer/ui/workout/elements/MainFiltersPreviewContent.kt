/*
 * Holds an index and passes it with the composer and changed flags to mainFiltersPreview.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer

class MainFiltersPreviewContent(
    val index: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        mainFiltersPreview(index, composer, changed)
    }
}
