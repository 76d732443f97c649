/*
 * Renders a Google sign-in button inside the Firebase-backed container, which reports the sign-in
 * outcome through onResult.
 */
package com.solvoro.trainer.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pellalix.kmpauth.firebase.google.GoogleButtonUiContainerFirebase
import dev.gitlive.firebase.auth.FirebaseUser

@Composable
fun FirebaseGoogleSignInButton(
    modifier: Modifier,
    onAuthStarted: () -> Unit,
    onResult: (Result<FirebaseUser>) -> Unit
) {
    GoogleButtonUiContainerFirebase(
        linkAccount = false,
        filterByAuthorizedAccounts = false,
        onResult = onResult
    ) {
        // The click handler is remembered per callback and container scope, and it calls
        // onAuthStarted before starting the container's sign-in flow.
        val onClick = remember(onAuthStarted, this) {
            {
                onAuthStarted()
                this@GoogleButtonUiContainerFirebase.onClick()
            }
        }
        GoogleSignInButton(
            modifier = modifier,
            onClick = onClick
        )
    }
}
