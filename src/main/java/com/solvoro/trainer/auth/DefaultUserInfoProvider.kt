/*
 * Looks up a user's public info by id, preferring the social cache and falling back to the API
 * client, whose non-null result is then cached.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.ui.main.profile.network.SocialCache
import kotlin.coroutines.cancellation.CancellationException

class DefaultUserInfoProvider(private val apiClient: ApiClient, private val socialCache: SocialCache = SocialCache()) : UserInfoProvider {
    override suspend fun getUserInfo(id: Long): UserPublicInfoDto? {
        // Ids -1 and 0 return null without any cache or network lookup.
        if (id == -1L || id == 0L) return null
        var userInfo: UserPublicInfoDto? = null
        val cachedUser = socialCache.getUser(id)
        if (cachedUser != null)
            userInfo = cachedUser
        else {
            try {
                val user = apiClient.getUserInfo(id)
                if (user != null) {
                    userInfo = user
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; any other exception
                // leaves the result null.
                throw e
            } catch (e: Exception) {
                // continue
            }
            if (userInfo != null) socialCache.saveUser(userInfo)
        }
        return userInfo
    }

}
