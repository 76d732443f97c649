/*
 * Shows the email-verification step for a pending user, using only state and actions from
 * UserViewModel. The screen collects the pending user and the in-progress flag as state and
 * recomposes when either changes. Each control forwards a press to one model method and does
 * nothing else locally. Both model-backed buttons share the single in-progress flag. The top-bar
 * back arrow and the Cancel button call the same cancel method, so both exits behave the same.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.ProgressIndicator
import com.solvoro.trainer.ui.main.IRootNavigator
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.btn_i_have_verified
import telmeto.shared.generated.resources.btn_resend_verification
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.email_verification_msg
import telmeto.shared.generated.resources.title_email_verification

@Composable
fun UserEmailVerificationScreen(model: UserViewModel, rootNavigator: IRootNavigator) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is in the background are not collected until it is
    // visible again.
    val pendingUser by model.emailVerificationPendingUser.collectAsStateWithLifecycle()
    val requestInProgress by model.requestInProgress.collectAsStateWithLifecycle()

    // The Scaffold's paddingValues are applied to the Column so the content starts below the top
    // bar rather than underneath it.
    Scaffold(
        topBar = { AppBar(model) },
        snackbarHost = { SnackbarHost(model.snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When no pending user is set, the message is still shown, with an empty
                    // string in place of the address.
                    val email = pendingUser?.email ?: ""
                    Text(
                        stringResource(Res.string.email_verification_msg, email),
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(bottom = 24.dp)
                    )

                    // Both request buttons are disabled by the same requestInProgress flag, so
                    // neither can be pressed until the flag clears, whichever button started the
                    // request.
                    Button(
                        onClick = { model.checkEmailVerification() },
                        enabled = !requestInProgress,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    ) {
                        // The spinner and its gap appear only inside this button, even when the
                        // running request was started by the resend button, because the flag does
                        // not record which action is running.
                        if (requestInProgress) {
                            ProgressIndicator(size = 24, duration = 500)
                            Spacer(Modifier.padding(4.dp))
                        }
                        Text(stringResource(Res.string.btn_i_have_verified))
                    }

                    Button(
                        onClick = { model.resendVerificationEmail() },
                        enabled = !requestInProgress,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    ) {
                        Text(stringResource(Res.string.btn_resend_verification))
                    }

                    Spacer(Modifier.height(16.dp))

                    // Cancel is not gated by requestInProgress, so it stays enabled while a check
                    // or resend is running.
                    TextButton(
                        onClick = { model.cancelEmailVerification() },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(Res.string.cancel))
                    }
                }
            }
        }
    }
}

/**
 * TopAppBar is an experimental Material 3 API, so the opt-in is needed for this function to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(model: UserViewModel) {
    // The back arrow calls cancelEmailVerification, the same method as the Cancel button, so
    // leaving by either route does the same thing.
    TopAppBar(
        title = { Text(stringResource(Res.string.title_email_verification)) },
        navigationIcon = {
            IconButton(onClick = { model.cancelEmailVerification() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
        },
    )
}
