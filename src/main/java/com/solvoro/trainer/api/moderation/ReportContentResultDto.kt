package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.common.AggregateId
import kotlinx.serialization.Serializable

/**
 * Result DTO returned when reporting content.
 * Only contains the id of the created task.
 */
@Serializable
data class ReportContentResultDto(
    val id: AggregateId,
)
