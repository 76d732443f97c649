/*
 * Exposes the settings view model as RowScope content, so a row can be drawn from it wherever
 * Compose expects a lambda.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class ViewModelRowContent(private val model: SettingsViewModel) : Function3<RowScope?, Composer?, Int, Unit> {
    override fun invoke(p1: RowScope?, p2: Composer?, p3: Int) {
        viewModelRow(model, p1, p2, p3)
    }
}
