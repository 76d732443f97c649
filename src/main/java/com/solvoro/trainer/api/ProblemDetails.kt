/*
 * Serializable error body with all fields optional, so absent JSON keys decode as null.
 */
package com.solvoro.trainer.api

import kotlinx.serialization.Serializable

@Serializable
data class ProblemDetails(
    val type: String? = null,
    val title: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val instance: String? = null,
    val errorCode: String? = null,
)
