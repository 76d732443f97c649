/*
 * Wraps a callback so that calling launch runs the supplied onLaunch action.
 */
package com.solvoro.trainer.ui.media.image

class ImagePickerLauncher(
    private val onLaunch: () -> Unit,
) {
    fun launch() {
        onLaunch()
    }
}
