package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.ui.utils.keepScreenOn

private fun releaseScreenOn() {
    // Passes false to keepScreenOn, the opposite of keeping the screen on.
    keepScreenOn(false)
}
