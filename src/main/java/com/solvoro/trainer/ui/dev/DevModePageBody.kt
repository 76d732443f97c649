/*
 * Packages a view model and root navigator as a Compose content function whose every call forwards
 * them, with the composer and change flags, to devModePageLambda3.
 */
package com.solvoro.trainer.ui.dev

import androidx.compose.runtime.Composer
import com.solvoro.trainer.ui.main.IRootNavigator

class DevModePageBody(
    private val model: DevModeViewModel,
    private val navigator: IRootNavigator,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        devModePageLambda3(model, navigator, composer, changed)
    }
}
