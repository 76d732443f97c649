/*
 * Logs in through the view model's API client, then either starts registration or applies the
 * returned user with reloading requested.
 */
package com.solvoro.trainer.ui.user

import dev.gitlive.firebase.auth.FirebaseUser

class UpdateSignedInUserLambda(private val viewModel: UserViewModel, private val user: FirebaseUser?) {

    suspend operator fun invoke() {
        val dto = viewModel.apiClient.login()
        if (!dto.isUserRegistered()) {
            // Without registration data, nothing further happens.
            val registering = dto.registering ?: return
            registering.profilePicture = user?.photoURL
            viewModel.startRegistration(registering)
        } else {
            viewModel.updateUserFromDto(dto.user!!, true)
        }
    }
}
