/*
 * Pairs a list of ManagementPostDto with its PagingInfo, made serializable by
 * kotlinx.serialization.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class GetPostsResponse(
    val posts: List<ManagementPostDto>,
    val pagingInfo: PagingInfo,
)
