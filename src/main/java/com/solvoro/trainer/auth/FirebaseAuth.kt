/*
 * Wraps Firebase email/password authentication and a Google sign-in provider in one object.
 * initFirebase must run first for signOut to reach the Google provider, because provider stays
 * null until then and the safe call skips it.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.AppState
import com.pellalix.kmpauth.google.GoogleAuthCredentials
import com.pellalix.kmpauth.google.GoogleAuthProvider
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.auth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FirebaseAuth {
    private var provider: GoogleAuthProvider? = null
    private val additionalScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    fun initFirebase() {
        val credentials = GoogleAuthCredentials(serverId = AppState.firebaseClientId)
        provider = GoogleAuthProvider.create(credentials = credentials)
    }

    suspend fun signOut() {
        // Google sign-out is launched in a separate scope and not awaited, so Firebase sign-out
        // proceeds without waiting on it.
        additionalScope.launch {
            provider?.signOut()
        }
        return Firebase.auth.signOut()
    }
    fun currentUser(): FirebaseUser? {
        return Firebase.auth.currentUser
    }
    suspend fun signInWithEmailAndPassword(email: String, password: String): FirebaseUser? {
        // Yields null when the sign-in result carries no user.
        return Firebase.auth.signInWithEmailAndPassword(email, password).user
    }
    suspend fun createUserWithEmailAndPassword(email: String, password: String): FirebaseUser? {
        return Firebase.auth.createUserWithEmailAndPassword(email, password).user
    }
    suspend fun sendPasswordResetEmail(email: String) {
        Firebase.auth.sendPasswordResetEmail(email)
    }
}
