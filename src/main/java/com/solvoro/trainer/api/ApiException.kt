package com.solvoro.trainer.api

/**
 * Generic API error carrying the server's ProblemDetails body.
 */
data class ApiException(
    val problemDetails: ProblemDetails,
    val inner: Throwable,
) : RuntimeException(problemDetails.detail, inner)
