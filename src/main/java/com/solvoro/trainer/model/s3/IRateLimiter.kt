/*
 * A limiter that grants read and write permits separately and exposes its state.
 */
package com.solvoro.trainer.model.s3

interface IRateLimiter {
    fun tryAcquireWrite(): Boolean

    fun tryAcquireRead(): Boolean

    fun writesCount(unit: TimeUnit): Int

    fun getState(): RwRateLimiterState
}
