/*
 * Fetches one page of incoming follow requests with the caller's token and decodes the response as
 * an IncomingFollowRequestsDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.IncomingFollowRequestsDto
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.fetchIncomingFollowRequests(
	token: String,
	page: Int,
	pageSize: Int,
): IncomingFollowRequestsDto = httpClient.get("$apiUrl/api/social/follow-requests/incoming") {
	configureRequestHeaders(token)
	expectSuccess
	url {
		// Page and page size go into the query through the client's pageParameters helper.
		pageParameters(
			page = page,
			pageSize = pageSize,
		)
	}
}.body<IncomingFollowRequestsDto>()
