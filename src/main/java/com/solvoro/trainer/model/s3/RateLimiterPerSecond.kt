/*
 * Wraps a single per-second token bucket behind one acquire call.
 */
package com.solvoro.trainer.model.s3

class RateLimiterPerSecond(permitsPerSecond: Int) {
  private val tokenBucket = TokenBucket(permitsPerSecond, TimeUnit.Second)

  fun tryAcquire(): Boolean = tokenBucket.tryAcquire()
}
