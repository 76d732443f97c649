/*
 * One serializable page of users with its paging info and save time, reusable only while it is
 * under a day old.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class UsersPageWithTimestamp(
    val users: List<UserPublicInfoDto>,
    val pagingInfo: PagingInfo,
    val ts: Long
) {
    /**
     * The comparison is strict, so an age of exactly 86,400,000 ms already counts as stale.
     */
    fun isFresh(): Boolean =
        (DateTimeUtils.nowMillis() - ts) < 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
}
