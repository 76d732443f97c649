/*
 * Holds one serializable page of followed users, shaped exactly like the followers page, with its
 * paging information.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class FollowingDto(
    val users: List<UserPublicInfoDto>,
    val pagingInfo: PagingInfo
)
