/*
 * Serializable response body carrying the full list of user records.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.auth.UserDto
import kotlinx.serialization.Serializable

@Serializable
data class GetAllUsersResponse(
    val items: List<UserDto>
)
