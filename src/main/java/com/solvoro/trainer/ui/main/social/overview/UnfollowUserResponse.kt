/*
 * Asks the model's api to unfollow the user with this id and returns the response as is.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.UnfollowUserResponseDto

internal suspend fun unfollowUserResponse(model: UserOverviewModel, userId: Long): UnfollowUserResponseDto =
    model.api.unfollowUser(userId)
