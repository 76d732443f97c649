/*
 * Fetches one page of the global social feed with the caller's token, optionally from a given
 * instant, and decodes the response as a SubscriberFeedDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.SubscriberFeedDto
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import kotlin.time.Instant

internal suspend fun ApiClientImpl.fetchGlobalFeed(
	token: String,
	page: Int,
	pageSize: Int,
	from: Instant?,
): SubscriberFeedDto = httpClient.get("$apiUrl/api/social/feed/global") {
	configureRequestHeaders(token)
	expectSuccess
	url {
		pageParameters(
			page = page,
			pageSize = pageSize,
		)
		// The from filter is sent only when given, as epoch milliseconds in decimal text.
		if (from != null) {
			parameters.append("from", from.toEpochMilliseconds().toString())
		}
	}
}.body<SubscriberFeedDto>()
