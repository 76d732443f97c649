package com.solvoro.trainer.api

/**
 * Signals that this client build is not supported, carrying the server's
 * ProblemDetails body.
 */
data class UnsupportedClientException(
    val problemDetails: ProblemDetails,
    val inner: Throwable,
) : RuntimeException(problemDetails.detail, inner)
