// Stand-in for KMPAuth's Google button container (com.pellalix.kmpauth.firebase.google, not served here):
// Google sign-in is a service that is not rebuilt, so a click answers that it is not available; the e-mail and
// password sign-in (dev.gitlive.firebase.auth stand-in) is the way in.
package com.pellalix.kmpauth.firebase.google

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pellalix.kmpauth.core.UiContainerScope
import dev.gitlive.firebase.auth.FirebaseUser

@Suppress("UNUSED_PARAMETER")
@Composable
fun GoogleButtonUiContainerFirebase(
    linkAccount: Boolean = false,
    filterByAuthorizedAccounts: Boolean = false,
    onResult: (Result<FirebaseUser>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit,
) {
    val scope = remember(onResult) {
        object : UiContainerScope {
            override fun onClick() {
                onResult(Result.failure(UnsupportedOperationException("Google sign-in is not available; sign in with e-mail and password")))
            }
        }
    }
    scope.content()
}
