/*
 * Groups string constants naming access-denied and non-unique-username error codes.
 */
package com.solvoro.trainer.api.auth

object UserErrorCodes {
    const val FORBIDDEN_ACCESS_TO_API = "ForbiddenAccessToApi"
    const val FORBIDDEN_TO_ACCESS_ELEMENTS = "ForbiddenToAccessElements"
    const val USERNAME_IS_NOT_UNIQUE = "UsernameIsNotUnique"
}
