package com.solvoro.trainer.ui.main.calendar

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.solvoro.trainer.model.workout.entities.User

/**
 * [TaskSignInProvider] interface is used to facilitate sign in to Google user account
 * with the given scopes for the Google Task API access.
 */
interface TaskSignInProvider {
    /**
     * Signs the given user into Google for the given scopes.
     *
     * @return if the user is signed-in into Google.
     */
    suspend fun signInForTasks(
        user: User, credential: GoogleAccountCredential, scopeUris: List<String>,
    ): Boolean
}
