package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserPublicInfoDto

interface UserInfoProvider {
    /**
     * Same signature as SocialApi.getUserInfo.
     */
    suspend fun getUserInfo(id: Long): UserPublicInfoDto
}
