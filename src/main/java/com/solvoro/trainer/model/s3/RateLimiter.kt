/*
 * Combines four token buckets, one each for seconds, minutes, hours and days, so a permit is
 * granted only when every bucket grants one. It can be built from plain permit counts or restored
 * from a saved RateLimiterState, and getState gathers each bucket's current state for saving.
 * tokensUsed reports usage for one chosen window.
 */
package com.solvoro.trainer.model.s3

class RateLimiter(secondsState: TokenBucketState,
                         minutesState: TokenBucketState,
                         hoursState: TokenBucketState,
                         daysState: TokenBucketState,
) {
  private val secondsBucket = TokenBucket(secondsState, TimeUnit.Second)
  private val minutesBucket = TokenBucket(minutesState, TimeUnit.Minute)
  private val hoursBucket = TokenBucket(hoursState, TimeUnit.Hour)
  private val daysBucket = TokenBucket(daysState, TimeUnit.Day)

  constructor(permitsPerSecond: Int,
              permitsPerMinute: Int,
              permitsPerHour: Int,
              permitsPerDay: Int) : this(
      TokenBucketState(permitsPerSecond),
      TokenBucketState(permitsPerMinute),
      TokenBucketState(permitsPerHour),
      TokenBucketState(permitsPerDay),
  )

  constructor(state: RateLimiterState) : this(
      state.secondsBucket,
      state.minutesBucket,
      state.hoursBucket,
      state.daysBucket,
  )

  /**
   * The && chain stops at the first bucket that refuses, so later buckets are not asked on that
   * call.
   */
  fun tryAcquire(): Boolean {
    return secondsBucket.tryAcquire() && minutesBucket.tryAcquire() && hoursBucket.tryAcquire() && daysBucket.tryAcquire()
  }

  fun getState(): RateLimiterState = RateLimiterState(
      secondsBucket.state,
      minutesBucket.state,
      hoursBucket.state,
      daysBucket.state,
  )

  fun tokensUsed(unit: TimeUnit): Int {
    return when (unit) {
      TimeUnit.Second -> secondsBucket.tokenUsed()
      TimeUnit.Minute -> minutesBucket.tokenUsed()
      TimeUnit.Hour -> hoursBucket.tokenUsed()
      TimeUnit.Day -> daysBucket.tokenUsed()
    }
  }
}
