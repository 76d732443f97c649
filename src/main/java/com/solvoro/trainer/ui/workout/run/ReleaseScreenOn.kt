/*
 * Turns the screen keep-awake setting off by calling keepScreenOn with false.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.ui.utils.keepScreenOn

internal fun releaseScreenOn() {
    keepScreenOn(false)
}
