/*
 * Holds one page of PostDto items together with its PagingInfo, kotlinx-serializable.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfilePostsDto (
    val items: List<PostDto>,
    @SerialName("paging_info")
    val pagingInfo: PagingInfo,
)
