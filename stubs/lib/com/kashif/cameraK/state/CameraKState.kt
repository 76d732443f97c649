// Stand-in for CameraK (io.github.kashif-mehmood-km:camerak): a camera is a device and is not rebuilt.
// The camera is always ready, and its controller hands back a placeholder picture.
package com.kashif.cameraK.state

import com.kashif.cameraK.controller.CameraController

sealed class CameraKState {
    data object Initializing : CameraKState()

    class Ready(val controller: CameraController) : CameraKState()

    class Error(val exception: Exception) : CameraKState()
}
