/*
 * Records who filed a report and when, pairing the reporter id with a serializable timestamp.
 */
package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.common.AggregateId
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ReportInfo(val reporterId: AggregateId, val reportedAt: Instant)
