/*
 * Sends the wanted relation set for a user to the api and returns the server's SocialRelationDto.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.SocialRelation
import com.solvoro.trainer.api.social.SocialRelationDto
import com.solvoro.trainer.api.social.UpdateRelationDto

/**
 * Only the request's relations list is sent, wrapped in an UpdateRelationDto.
 */
internal suspend fun UserOverviewModel.invertFriendshipRequest(
    userId: Long,
    relationsRequest: SocialRelation,
): SocialRelationDto =
    api.updateRelations(
        userId,
        UpdateRelationDto(relationsRequest.relations),
    )
