/*
 * Serializable response holding an access mode, encoded through AccessModeSerializer, which
 * decodes to NONE when the field is absent.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessModeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CheckAccessResponse(
    @Serializable(with = AccessModeSerializer::class)
    val access: AccessMode = AccessMode.NONE
)
