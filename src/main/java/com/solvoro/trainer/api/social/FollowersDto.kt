/*
 * Holds one serializable page of follower users, together with the paging information that comes
 * with it.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class FollowersDto(
    val users: List<UserPublicInfoDto>,
    val pagingInfo: PagingInfo
)
