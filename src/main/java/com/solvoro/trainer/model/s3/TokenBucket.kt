/*
 * Token bucket over a mutable TokenBucketState: each call first refills fractional tokens by
 * elapsed milliseconds, then reads or spends from that same state.
 */
package com.solvoro.trainer.model.s3

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.math.min

class TokenBucket(val state: TokenBucketState, timeUnit: TimeUnit) {

    /**
     * Starts full, with the refill clock set to the current time.
     */
    constructor(permitsPerTimeUnit: Int, timeUnit: TimeUnit): this(
        TokenBucketState(
            permitsPerTimeUnit = permitsPerTimeUnit,
            lastRefillTime = DateTimeUtils.nowMillis(),
            tokens = permitsPerTimeUnit.toDouble()
        ),
        timeUnit
    )

    private val millisPerTimeUnit = timeUnit.toMillis().toDouble()

    fun tryAcquire(): Boolean {
        refillTokens()
        return if (state.tokens >= 1.0) {
            state.tokens -= 1.0
            true
        } else {
            false
        }
    }

    fun tokenUsed(): Int {
        refillTokens()
        // Fractional tokens are truncated, so 10 permits with 7.4 tokens left reports 3 used.
        return state.permitsPerTimeUnit - state.tokens.toInt()
    }

    // Adds tokens proportional to the time elapsed since the last refill, capped at the bucket capacity.
    private fun refillTokens() {
        val now = DateTimeUtils.nowMillis()
        val elapsedMillis = now - state.lastRefillTime
        // Example: 60 permits per Minute and 1500 ms elapsed add 1.5 tokens.
        val newTokens = (elapsedMillis / millisPerTimeUnit) * state.permitsPerTimeUnit
        state.tokens = min(state.tokens + newTokens, state.permitsPerTimeUnit.toDouble())
        // Reset even when capped, so time spent full earns nothing.
        state.lastRefillTime = now
    }

}
