package com.solvoro.trainer.ui.user

/**
 * SyncUserFromServerAction: Gets the user info from the server by calling its API
 * and updates the local user
 */
class SyncUserFromServerAction(private val viewModel: UserViewModel) {

    suspend operator fun invoke() {
        // If fetching fails, the exception propagates and the local user stays unchanged.
        val userInfo = viewModel.apiClient.getCurrentUserInfo()
        viewModel.updateUserFromDto(userInfo, false)
    }
}
