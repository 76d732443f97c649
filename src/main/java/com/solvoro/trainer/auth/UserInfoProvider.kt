package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserPublicInfoDto

interface UserInfoProvider {
    /**
     * Like SocialApi.getUserInfo, but null when the user's info can't be had.
     */
    suspend fun getUserInfo(id: Long): UserPublicInfoDto?
}
