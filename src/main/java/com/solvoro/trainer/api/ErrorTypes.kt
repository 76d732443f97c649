package com.solvoro.trainer.api

/**
 * Problem type URIs for specific error conditions.
 */
object ErrorTypes {
    /**
     * This URI is compared as a plain string, so it must match the server's type exactly.
     */
    const val VERSION_NOT_SUPPORTED = "https://app.example/errors/version-not-supported"
}
