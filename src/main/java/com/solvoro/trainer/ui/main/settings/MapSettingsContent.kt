/*
 * Captures a modifier, the persistent store and an Int flag value, so the map settings part can be
 * handed over as a Composer/Int function.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.storage.IPersistentState

class MapSettingsContent(
    private val modifier: Modifier,
    private val state: IPersistentState,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The captured values come first, followed by the Compose arguments.
        mapSettingsLambda4(modifier, state, flags, p1, p2)
    }
}
