/*
 * Pairs a list of UserFileDto with its PagingInfo, made serializable by kotlinx.serialization.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class GetUserFilesResponse(
    val files: List<UserFileDto>,
    val pagingInfo: PagingInfo,
)
