/*
 * Sends a follow request for this user id through the model's api and returns its response.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.FollowResponseDto

internal suspend fun UserOverviewModel.followUserRequest(userId: Long): FollowResponseDto = api.followUser(userId)
