/*
 * Serializable holder for a Google sign-in result; only idToken has no default.
 */
package com.solvoro.trainer.auth

import kotlinx.serialization.Serializable

@Serializable
data class GoogleUser(
    val idToken: String,
    val displayName: String = "",
    val profilePicUrl: String? = null,
    val accessToken: String? = null
)
