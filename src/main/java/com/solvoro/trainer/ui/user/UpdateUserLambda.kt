/*
 * Sends a user's profile fields, including lastModified, to the server, then writes the same user
 * locally.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.api.auth.UpdateUserDetailsDto
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.User

class UpdateUserLambda(private val viewModel: UserViewModel, private val updated: User) {

    suspend operator fun invoke() {
        // If this call throws, the local write below never runs.
        viewModel.apiClient.updateUserDetails(
            UpdateUserDetailsDto(
                username = updated.username,
                fullName = updated.fullName,
                bio = updated.bio,
                dateOfBirth = updated.dateOfBirth,
                height = updated.height,
                gender = updated.gender,
                measurementSystem = updated.measurementSystem,
                profilePicture = updated.profilePicture,
                isVerified = updated.isVerified,
                lastModified = updated.lastModified
            )
        )
        // The returned changed flag is ignored here, unlike in UpdateUserFromDtoLambda.
        UserService.updateUserData(updated)
    }
}
