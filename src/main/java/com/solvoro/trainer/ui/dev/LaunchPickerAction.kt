/*
 * Turns a FileKit picker launcher into a no-argument callback that passes it to launchPicker.
 */
package com.solvoro.trainer.ui.dev

import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher

class LaunchPickerAction(private val launcher: PickerResultLauncher) : () -> Unit {
    override fun invoke() {
        launchPicker(launcher)
    }
}
