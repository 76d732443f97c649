package com.solvoro.trainer

import com.solvoro.trainer.model.s3.RateLimiterState
import com.solvoro.trainer.model.s3.RwRateLimiterState
import com.solvoro.trainer.model.s3.TokenBucketState

/**
 * Request limits of the storage client: reads and writes per second, minute, hour and day, the
 * same numbers the local stub client uses. Each read builds a new, full state, because the saved
 * state is applied onto it in place.
 */
object RequestLimits {
    val rwLimits: RwRateLimiterState
        get() = RwRateLimiterState(
            RateLimiterState(TokenBucketState(10), TokenBucketState(100), TokenBucketState(1000), TokenBucketState(2000)),
            RateLimiterState(TokenBucketState(5), TokenBucketState(50), TokenBucketState(100), TokenBucketState(200)),
        )
}
