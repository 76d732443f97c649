/*
 * Serializable wrapper holding a list of reported-content records.
 */
package com.solvoro.trainer.api.moderation

import kotlinx.serialization.Serializable

@Serializable
data class GetReportsDto(val items: List<GetReportedContentDto>)
