/*
 * Serializable request body wrapping a single notes string, encoded through kotlinx.serialization.
 */
package com.solvoro.trainer.api.explicit_access_management

import kotlinx.serialization.Serializable

@Serializable
internal data class SetAccessNotesRequest(
    val notes: String
)
