/*
 * Raised when there is no id token; the message embeds userId, possibly null.
 */
package com.solvoro.trainer.api

class NoIdTokenException(val userId: Long? = null) : RuntimeException("No id token for user: $userId") {
}
