/*
 * Shows a locally cached copy of a remote video once it has been fetched and play is true, and
 * shows the caller's placeholder otherwise, cross-fading between the two. A LaunchedEffect fetches
 * the file on the IO dispatcher and stores its path in remembered state. The inner player's error
 * callback clears that state and deletes the cached file, which brings the placeholder back.
 */
package com.solvoro.trainer.ui.media.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.touchlab.kermit.Logger

import com.solvoro.trainer.model.workout.entities.MediaQuality

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.Path

@Composable
fun VideoPlayer(
    modifier: Modifier,
    url: String,
    mediaQuality: MediaQuality,
    play: Boolean,
    placeholder: @Composable () -> Unit = {},
) {
    // Keyed on url and quality, so a new url or quality resets the path to null and shows the
    // placeholder until its own fetch finishes.
    val path = remember(url, mediaQuality) { mutableStateOf<Path?>(null) }
    LaunchedEffect(url, mediaQuality) {
        // The factory may return null, in which case the fetch yields null and the placeholder
        // stays visible.
        val fetcher = CachingVideoFetcher.Factory().create(url, mediaQuality)
        path.value = try {
            withContext(Dispatchers.IO) { fetcher?.fetch() }
        } catch (e: Exception) {
            null
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The two visibility conditions are exact complements, so when the state switches, one
        // side fades in over 500 ms while the other fades out over 1000 ms.
        AnimatedVisibility(
            visible = play && path.value != null,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(1000)),
        ) {
            // The null check is needed because the content keeps rendering during the exit fade,
            // after path may already have become null.
            path.value?.let {
                VideoPlayer(
                    Modifier.fillMaxSize(),
                    it,
                    onError = {
                        Logger.e("VideoPlayer onError") { "removing invalid video file" }
                        path.value = null
                        val fetcher = CachingVideoFetcher.Factory().create(url, mediaQuality)
                        fetcher?.clearCacheForVideo()
                    }
                )
            }
        }
        AnimatedVisibility(
            visible = !play || path.value == null,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(1000)),
        ) {
            placeholder()
        }
    }
}

