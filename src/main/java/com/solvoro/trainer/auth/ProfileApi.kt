/*
 * Declares suspending calls on the current user's account: settings, details, login, registration,
 * lookup and deletion.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.auth.LoginResultDto
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.RegisterUserResultDto
import com.solvoro.trainer.api.auth.UpdateUserDetailsDto
import com.solvoro.trainer.api.auth.UpdateUserDetailsResultDto
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.model.workout.user.UserSettings

interface ProfileApi {
    /**
     * Takes the UserSettings model but returns a UserDto rather than settings.
     */
    suspend fun updateUserSettings(userSettings: UserSettings): UserDto
    suspend fun deleteUser()
    /**
     * The return type is nullable, so callers must handle a null result, unlike the other lookups
     * here.
     */
    suspend fun getCurrentUserInfo(): UserDto?
    suspend fun login(): LoginResultDto
    suspend fun registerNewUser(registerUserRequestDto: RegisterUserRequestDto): RegisterUserResultDto
    suspend fun updateUserDetails(updateUserDetailsDto: UpdateUserDetailsDto): UpdateUserDetailsResultDto
}
