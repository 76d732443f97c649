/*
 * Serializable token-bucket snapshot: a fractional token count, last refill time in milliseconds
 * and a fixed permit rate.
 */
package com.solvoro.trainer.model.s3

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlinx.serialization.Serializable

@Serializable
data class TokenBucketState(
    var tokens: Double,
    var lastRefillTime: Long,
    val permitsPerTimeUnit: Int
) {
    /**
     * Starts full, stamped with the current time.
     */
    constructor(permitsPerTimeUnit: Int) : this(
        tokens = permitsPerTimeUnit.toDouble(),
        lastRefillTime = DateTimeUtils.nowMillis(),
        permitsPerTimeUnit = permitsPerTimeUnit
    )

    /**
     * Leaves permitsPerTimeUnit unchanged.
     */
    fun applyState(state: TokenBucketState) {
        this.tokens = state.tokens
        this.lastRefillTime = state.lastRefillTime
    }
}
