/*
 * Wraps a registered user as a serializable object holding one UserDto.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.Serializable

@Serializable
data class RegisterUserResultDto(val user : UserDto)
