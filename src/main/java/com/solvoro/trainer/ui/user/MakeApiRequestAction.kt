package com.solvoro.trainer.ui.user

/**
 * Runs [requestBody], which makes the API call
 */
class MakeApiRequestAction(private val requestBody: suspend () -> Unit) {
    /**
     * Exceptions from requestBody reach the caller unchanged; nothing is caught here.
     */
    suspend operator fun invoke() {
        requestBody()
    }
}
