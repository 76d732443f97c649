/*
 * Draws the Google sign-in button as an outlined Material button that holds the Google icon and
 * the localized login_with_google label. It also provides GoogleIcon, which draws that icon alone
 * at 20 dp.
 */
package com.solvoro.trainer.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.github.cymevel.kmpauth_uihelper.generated.resources.Res as AuthRes
import io.github.cymevel.kmpauth_uihelper.generated.resources.ic_google
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.login_with_google

/**
 * The Google sign-in button; FirebaseGoogleSignInButton wraps it in the Google sign-in container.
 */
@Composable
fun GoogleSignInButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        ComposableSingletonsGoogleButtonKt.googleIconContent(this)
        Spacer(Modifier.width(8.dp))
        // The label comes from the shared string resources, so it follows the device language,
        // unlike the fixed text of the Apple button.
        Text(stringResource(Res.string.login_with_google))
    }
}

@Composable
fun GoogleIcon() {
    // The description is null because the button's label already says what it does; the icon comes
    // from the auth library's resources, imported as AuthRes so it stays apart from the app's own
    // Res.
    Image(painterResource(AuthRes.drawable.ic_google), contentDescription = null, modifier = Modifier.size(20.dp))
}
