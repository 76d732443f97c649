package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.theme.ThemeType

/**
 * Theme change callback. It forwards the chosen theme, which may be null, with the view model and
 * selection state.
 */
class ThemeSelection(
    private val model: SettingsViewModel,
    private val state: MutableState<ThemeType?>,
) : Function1<ThemeType?, Unit> {
    override fun invoke(p1: ThemeType?) {
        themeChanged(model, state, p1)
    }
}
