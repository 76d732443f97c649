/*
 * Registers a new user through the view model's API client and applies the returned user.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.api.auth.RegisterUserRequestDto

/**
 * RegisterUserAction: Register new user
 */
class RegisterUserAction(private val viewModel: UserViewModel, private val registerUserRequest: RegisterUserRequestDto) {

    suspend operator fun invoke() {
        val dto = viewModel.apiClient.registerNewUser(registerUserRequest)
        // Passes true here, while SyncUserFromServerAction passes false.
        viewModel.updateUserFromDto(dto.user, true)
    }
}
