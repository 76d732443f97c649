/*
 * Holds the registered user id and supplies the current id token. When a non-local user has no
 * token, it reports the problem and resets to a local user.
 */
package com.solvoro.trainer.auth

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.NoIdTokenException
import com.solvoro.trainer.model.dal.UserService

object AuthState {

    @Suppress("RedundantSuspendModifier")
    suspend fun idToken(): String? {
        val fbToken = FirebaseAuth.currentUser()
        val idToken = fbToken?.getIdToken(false)

        if (idToken == null) {
            val user = UserService.currentUser()

            // A local user without a token is normal; only a non-local user is reported, signed
            // out and switched.
            if (!user.isLocal()) {
                // seems like we're in auth state but don't have valid token, drop it
                CrashlyticsKotlin.sendHandledException(NoIdTokenException(user.id))
                Logger.e("auth") { "Token is null, ${FirebaseAuth.currentUser()}" }

                FirebaseAuth.signOut()
                UserService.switchToLocal()
            }
        }

        // After the reset this still returns null, so the caller sees that there is no token.
        return idToken
    }

    var userId: Long? = null
        set(value) {
            Logger.i { "Registered id $value" }
            field = value
        }

}
