/*
 * Serializable user count plus its save time, checked to decide whether cached users can still be
 * reused.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class UsersCacheInfo(
    val totalUsers: Int = 0,
    val timestamp: Long = 0L
) {
    /**
     * Both checks must pass, so a stored 40 against a current 41 fails even when fresh.
     */
    fun isValid(currentTotal: Int): Boolean =
        totalUsers == currentTotal && isFresh()

    fun isFresh(): Boolean =
        (DateTimeUtils.nowMillis() - timestamp) < 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
}
