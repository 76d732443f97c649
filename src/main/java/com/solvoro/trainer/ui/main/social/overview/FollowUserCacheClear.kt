package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.main.profile.network.SocialCache
import com.solvoro.trainer.ui.main.profile.network.UserNetworkType

/**
 * Clears the cached list of users that the current user is following.
 */
internal suspend fun clearFollowingCache() {
    // Only the current user's Following list is cleared, keyed by their id.
    SocialCache().clearUsersCache(
        UserService.currentUser().id,
        UserNetworkType.Following,
    )
}
