package com.solvoro.trainer.api

/**
 * Being const, the header name can also appear in annotations and other compile-time constants.
 */
object ApiCommon {
    // Header name carrying the client version.
    const val ClientVersionHeader: String = "Client-Version"
}
