/*
 * Clears the Following user list that the social cache holds for the current user, who is looked
 * up through UserService; each call uses a new SocialCache.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.main.profile.network.SocialCache
import com.solvoro.trainer.ui.main.profile.network.UserNetworkType

internal suspend fun clearFollowingCache() {
    SocialCache().clearUsersCache(UserService.currentUser().id, UserNetworkType.Following)
}
