package com.solvoro.trainer.ui.workout.run

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Length of one standard UI animation in milliseconds (Compose's default tween duration). The
 * task switch in the run screen lasts seven of these.
 */
internal const val defaultAnimationDuration: Long = 300L

/**
 * The main thread's context with its frame clock, so the run screen's scroll animations can be
 * started from the model, outside any composition.
 */
internal fun getMonotonicCoroutineContext(): CoroutineContext = AndroidUiDispatcher.Main
