/*
 * Serializable request payload that holds only a list of product strings.
 */
package com.solvoro.trainer.api.explicit_access_management

import kotlinx.serialization.Serializable

@Serializable
data class GrantExplicitAccessRequest(val products: List<String>)
