/*
 * Serializable pair of read and write limiter states; applyState forwards each half to the
 * matching RateLimiterState.
 */
package com.solvoro.trainer.model.s3

import kotlinx.serialization.Serializable

@Serializable
data class RwRateLimiterState(
    val readState: RateLimiterState,
    val writeState: RateLimiterState,
) {
    fun applyState(state: RwRateLimiterState) {
        readState.applyState(state.readState)
        writeState.applyState(state.writeState)
    }
}
