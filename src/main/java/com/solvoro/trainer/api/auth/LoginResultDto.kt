/*
 * Serializable login reply; both fields become null when absent from input.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.Serializable

@Serializable
data class LoginResultDto(
    val user: UserDto? = null,
    val registering: UserDto? = null,
) {
    /**
     * Only user counts here; registering is ignored.
     */
    fun isUserRegistered(): Boolean {
        return user != null
    }
}
