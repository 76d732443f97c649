// Stand-in for KMPAuth's Google provider (com.pellalix.kmpauth.google, not served here): Google sign-in is a
// service that is not rebuilt, so there is no Google session to end.
package com.pellalix.kmpauth.google

class GoogleAuthCredentials(val serverId: String)

class GoogleAuthProvider private constructor(val credentials: GoogleAuthCredentials) {
    suspend fun signOut() = Unit

    companion object {
        fun create(credentials: GoogleAuthCredentials): GoogleAuthProvider = GoogleAuthProvider(credentials)
    }
}
