/*
 * Serializable wrapper holding a single UserDto, serialized under the key user.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserDetailsResultDto(
    val user: UserDto
)
