// Stand-in for Google's authorization service (play-services-auth: Identity, AuthorizationClient): the Google
// sign-in and consent service is not rebuilt. Every authorization is granted at once for the requested scopes,
// with no consent screen, so the Google Tasks export (ui/main/calendar/GTasksManager) reaches the Tasks API
// replacement of the stub server.
package com.google.android.gms.auth.api.identity

import android.accounts.Account
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic
    fun getAuthorizationClient(context: Context): AuthorizationClient = GrantingAuthorizationClient

    @JvmStatic
    fun getAuthorizationClient(activity: Activity): AuthorizationClient = GrantingAuthorizationClient
}

interface AuthorizationClient {
    fun authorize(request: AuthorizationRequest): Task<AuthorizationResult>

    fun getAuthorizationResultFromIntent(intent: Intent?): AuthorizationResult
}

class AuthorizationRequest private constructor(val requestedScopes: List<Scope>, val account: Account?) {
    class Builder {
        private var scopes: List<Scope> = emptyList()
        private var account: Account? = null

        fun setRequestedScopes(requestedScopes: List<Scope>) = apply { scopes = requestedScopes }

        fun setAccount(account: Account) = apply { this.account = account }

        fun build() = AuthorizationRequest(scopes, account)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** No pending intent: the scopes are granted without a consent screen. */
class AuthorizationResult(val grantedScopes: List<String>, val pendingIntent: PendingIntent? = null) {
    fun hasResolution(): Boolean = pendingIntent != null
}

private object GrantingAuthorizationClient : AuthorizationClient {
    override fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> =
        Tasks.forResult(AuthorizationResult(request.requestedScopes.map { it.scopeUri }))

    override fun getAuthorizationResultFromIntent(intent: Intent?): AuthorizationResult = AuthorizationResult(emptyList())
}
