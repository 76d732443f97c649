/*
 * Sync error code constants plus a check deciding which codes allow dropping an event.
 */
package com.solvoro.trainer.api.sync

object SyncErrorCodes {
    const val ENTITY_ALREADY_EXISTS: String = "EntityAlreadyExists"
    const val FORBIDDEN_FOR_USER: String = "OperationForbidden"

    /**
     * Null or any code not listed yields false.
     */
    fun canDropSyncEvent(errorCode: String?): Boolean {
        return when (errorCode) {
            ENTITY_ALREADY_EXISTS, FORBIDDEN_FOR_USER -> true
            else -> false
        }
    }
}
