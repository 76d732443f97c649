/*
 * Plays a local video file inside Compose by wrapping a platform VideoView, which loops the clip,
 * starts on its own, skips audio focus and reports playback errors to onError.
 */
package com.solvoro.trainer.ui.media.video

import android.content.Context
import android.media.AudioManager
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import co.touchlab.kermit.Logger
import okio.Path

@Composable
internal fun VideoPlayer(
    modifier: Modifier,
    file: Path,
    onError: () -> Unit
) {
    // The view is built once in factory and update is empty, so a later file argument does not
    // reload the video.
    AndroidView(
        factory = { context ->
            VideoView(context).apply {
                setVideoPath(file.toString())
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
                setOnErrorListener { mp, what, extra ->
                    Logger.d { "VideoPlayer. Error playing video: $what, $extra" }
                    onError()
                    // Returning true marks the error as handled, so no completion callback follows
                    // it.
                    true
                }
                setOnPreparedListener { mp ->
                    mp.isLooping = true
                }
                // autostart
                start()
            }
        },
        modifier = modifier,
        update = {
            // update the AndroidView properties if needed
        }
    )
}

private fun showMediaControls(videoView: VideoView, context: Context) {
    val mMediaController = MediaController(context)
    mMediaController.setAnchorView(videoView)
    videoView.setMediaController(mMediaController)
}
