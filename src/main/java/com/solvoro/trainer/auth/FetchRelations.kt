package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.SocialRelationDto
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Requests the social relation for one subject, with subjectId placed in the URL path, and decodes
 * the body as SocialRelationDto.
 */
internal suspend fun ApiClientImpl.fetchRelations(
    token: String,
    subjectId: Long,
): SocialRelationDto {
    return httpClient.get("$apiUrl/api/social/relations/$subjectId") {
        configureRequestHeaders(token)
    }.body()
}
