/*
 * Pairs two separate RateLimiter instances so reads and writes are throttled independently;
 * getState reassembles both into one serializable snapshot, and writesCount reports usage for the
 * write side only.
 */
package com.solvoro.trainer.model.s3

open class RwRateLimiter(state: RwRateLimiterState) : IRateLimiter {

    private val readLimiter = RateLimiter(state.readState)
    private val writeLimiter = RateLimiter(state.writeState)

    override fun tryAcquireRead(): Boolean {
        return readLimiter.tryAcquire()
    }

    override fun tryAcquireWrite(): Boolean {
        return writeLimiter.tryAcquire()
    }

    override fun getState(): RwRateLimiterState {
        return RwRateLimiterState(readState = readLimiter.getState(), writeState = writeLimiter.getState())
    }

    override fun writesCount(unit: TimeUnit): Int {
        return writeLimiter.tokensUsed(unit)
    }
}
