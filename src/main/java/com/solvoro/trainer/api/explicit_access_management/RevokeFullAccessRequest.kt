/*
 * Serializable class with no properties, so every instance encodes to an empty structure.
 */
package com.solvoro.trainer.api.explicit_access_management

import kotlinx.serialization.Serializable

@Serializable
internal class RevokeFullAccessRequest
