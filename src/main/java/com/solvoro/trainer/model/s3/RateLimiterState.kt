/*
 * Serializable snapshot of four token bucket states, one per time window from seconds to days;
 * applyState pushes another snapshot's values into each bucket in turn.
 */
package com.solvoro.trainer.model.s3

import kotlinx.serialization.Serializable

@Serializable
data class RateLimiterState(
    val secondsBucket: TokenBucketState,
    val minutesBucket: TokenBucketState,
    val hoursBucket: TokenBucketState,
    val daysBucket: TokenBucketState
) {
    fun applyState(state: RateLimiterState) {
        secondsBucket.applyState(state.secondsBucket)
        minutesBucket.applyState(state.minutesBucket)
        hoursBucket.applyState(state.hoursBucket)
        daysBucket.applyState(state.daysBucket)
    }
}
