/*
 * Draws the Apple sign-in button as a Material button with fixed black container and white content
 * colors, holding the white Apple logo and a fixed English label; a tap goes straight to onClick.
 */
package com.solvoro.trainer.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.github.cymevel.kmpauth_uihelper.generated.resources.Res
import io.github.cymevel.kmpauth_uihelper.generated.resources.ic_apple_logo_white
import org.jetbrains.compose.resources.painterResource

/**
 * The Apple sign-in button (white on black); the Apple sign-in container decides what a tap does.
 */
@Composable
fun AppleSignInButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black, contentColor = Color.White),
    ) {
        // The logo has a null description because the label next to it already names the action;
        // it is 20 dp wide, with an 8 dp gap before the text.
        Image(painterResource(Res.drawable.ic_apple_logo_white), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text("Sign in with Apple")
    }
}
