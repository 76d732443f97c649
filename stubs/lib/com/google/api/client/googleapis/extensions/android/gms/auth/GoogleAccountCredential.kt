// Stand-in for GoogleAccountCredential (google-api-client-android): the Google account sign-in behind it
// (GoogleAuthUtil tokens from Play services) is not rebuilt. It keeps the chosen account and sends a bearer
// token naming that account on each request, which the Tasks API replacement of the stub server takes as
// the caller.
package com.google.api.client.googleapis.extensions.android.gms.auth

import android.accounts.Account
import android.content.Context
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import java.io.IOException

class GoogleAccountCredential(val context: Context, val scope: String) : HttpRequestInitializer {
    var selectedAccount: Account? = null

    val selectedAccountName: String? get() = selectedAccount?.name

    fun getToken(): String = "account:" + (selectedAccountName ?: throw IOException("No account is selected"))

    override fun initialize(request: HttpRequest) {
        request.headers.authorization = "Bearer " + getToken()
    }

    companion object {
        @JvmStatic
        fun usingOAuth2(context: Context, scopes: Collection<String>) =
            GoogleAccountCredential(context, "oauth2: " + scopes.joinToString(" "))
    }
}
