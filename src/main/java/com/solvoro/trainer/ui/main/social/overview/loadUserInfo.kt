/*
 * Looks up the model's user through its userInfoProvider and passes a null result straight
 * through.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.UserPublicInfoDto

internal suspend fun loadUserInfo(model: UserOverviewModel): UserPublicInfoDto? =
    model.userInfoProvider.getUserInfo(model.userId)
