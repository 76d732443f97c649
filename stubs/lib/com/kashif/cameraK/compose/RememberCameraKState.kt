// Stand-in for CameraK (io.github.kashif-mehmood-km:camerak): the camera of the stand-in is ready at once.
package com.kashif.cameraK.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.kashif.cameraK.controller.CameraController
import com.kashif.cameraK.state.CameraKState

@Composable
fun rememberCameraKState(): State<CameraKState> {
    val context = LocalContext.current.applicationContext
    return remember(context) { mutableStateOf(CameraKState.Ready(CameraController(context))) }
}
