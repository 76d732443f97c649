/*
 * Serializable request holding optional user, file-type and from/to filters, with paging that
 * defaults to page 0 of 20 items.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.model.s3.FileType
import kotlinx.serialization.Serializable

@Serializable
data class GetUsersFilesRequest(
    val userIds: List<Long>? = null,
    val fileType: FileType? = null,
    val from: Long? = null,
    val to: Long? = null,
    val pageNumber: Int = 0,
    val pageSize: Int = 20
)
