/*
 * Serializable page of outgoing follow requests: users' public info with paging data.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class OutgoingFollowRequestsDto(val users: List<UserPublicInfoDto>, val pagingInfo: PagingInfo)
