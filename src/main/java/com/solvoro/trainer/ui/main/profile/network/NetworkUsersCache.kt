/*
 * Immutable, serializable cache of user pages keyed by page number, plus cache info. updatePage
 * returns a new copy where that page number's entry is replaced, or added, with the users, paging
 * data and current time in millis.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlinx.serialization.Serializable

@Serializable
data class NetworkUsersCache(
    val users: Map<Int, UsersPageWithTimestamp> = emptyMap(),
    val info: UsersCacheInfo = UsersCacheInfo()
) {
    fun updatePage(page: PagingInfo, pageUsers: List<UserPublicInfoDto>): NetworkUsersCache {
        // Copy the map so this instance stays unchanged.
        val newUsers = this.users.toMutableMap()
        newUsers[page.pageNumber] = UsersPageWithTimestamp(pageUsers, page, DateTimeUtils.nowMillis())
        return this.copy(users = newUsers)
    }

}
