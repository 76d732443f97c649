/*
 * Serializable paging metadata: page number, page and item totals, plus a last-page flag kept
 * separately from those counts.
 */
package com.solvoro.trainer.api.elements

import kotlinx.serialization.Serializable

@Serializable
data class PagingInfo(
    val pageNumber: Int,
    val totalPages: Int,
    val totalItems: Long,
    val isLast: Boolean
)
