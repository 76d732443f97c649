/*
 * Serializable class with no properties, so an instance carries no data beyond its type.
 */
package com.solvoro.trainer.api.explicit_access_management

import kotlinx.serialization.Serializable

@Serializable
class GrantFullAccessRequest
