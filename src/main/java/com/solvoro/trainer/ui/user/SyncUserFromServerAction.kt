package com.solvoro.trainer.ui.user

import com.solvoro.trainer.api.auth.UserDto

/**
 * SyncUserFromServerAction: Gets the user info from the server by calling its API
 * and updates the local user
 */
class SyncUserFromServerAction(private val viewModel: UserViewModel) {

    suspend operator fun invoke(): UserDto? {
        // If fetching fails, the exception propagates and the local user stays unchanged.
        val userInfo = viewModel.apiClient.getCurrentUserInfo() ?: return null
        viewModel.updateUserFromDto(userInfo, false)
        return userInfo
    }
}
