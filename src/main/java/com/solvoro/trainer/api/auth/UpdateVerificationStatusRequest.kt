/*
 * Serializable body with one Boolean flag, serialized under the snake_case key is_verified.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateVerificationStatusRequest(
    @SerialName("is_verified") val isVerified: Boolean
)
