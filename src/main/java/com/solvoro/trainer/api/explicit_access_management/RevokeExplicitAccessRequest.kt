/*
 * Serializable request body holding one list of product strings, encoded through
 * kotlinx.serialization.
 */
package com.solvoro.trainer.api.explicit_access_management

import kotlinx.serialization.Serializable

@Serializable
internal data class RevokeExplicitAccessRequest(
    val products: List<String>
)
