/*
 * Sends a relation change for one subject to the server as a JSON POST and decodes the reply into
 * the updated relation.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.SocialRelationDto
import com.solvoro.trainer.api.social.UpdateRelationDto
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.doUpdateRelations(
        token: String,
        subjectId: Long,
        update: UpdateRelationDto
    ): SocialRelationDto {
        // For subjectId 42 the path is /api/social/relations/42/update, and the change goes out as
        // a POST to that sub-path.
        val relative = "/api/social/relations/${subjectId}/update"
        val url = "$apiUrl$relative"
        return httpClient.post(url) {
            configureRequestHeaders(this, token)
            contentType(ContentType.Application.Json)
            setBody(update)
        }.body()
    }
