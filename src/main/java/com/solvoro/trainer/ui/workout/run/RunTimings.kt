package com.solvoro.trainer.ui.workout.run

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Length of one standard UI animation in milliseconds (Compose's default tween duration). The
 * task switch in the run screen lasts seven of these.
 */
internal const val defaultAnimationDuration: Long = 300L

/**
 * A context that runs its coroutines one at a time, in the order they were launched, so scroll
 * requests of the run screen never overtake one another.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
internal fun getMonotonicCoroutineContext(): CoroutineContext = Dispatchers.Default.limitedParallelism(1)
