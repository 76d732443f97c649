/*
 * Time windows used by the bucket refill logic, each convertible to its length in milliseconds.
 */
package com.solvoro.trainer.model.s3

import kotlin.time.DurationUnit
import kotlin.time.toDuration

enum class TimeUnit {
    Second, Minute, Hour, Day;

    /**
     * Yields 1000, 60000, 3600000 and 86400000 respectively.
     */
    fun toMillis(): Long {
        return when (this) {
            Second -> 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            Minute -> 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
            Hour -> 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds
            Day -> 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        }
    }

}
