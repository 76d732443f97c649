/*
 * Shows a full-screen dialog that asks a signed-in, non-local user to accept updated terms of use
 * and privacy policy. LegalUpdateView reads the two update flags from PersistentState once it
 * enters composition and shows LegalUpdateDialog while either flag is set. Pressing Accept records
 * the confirmation through PersistentState and hides the dialog. The view returns whether the
 * dialog is showing so the caller can react to it. Back presses do not close the dialog: the first
 * one shows a snackbar hint, and a second one within two seconds calls onExit.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.network.SocialAccess
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.main.settings.TermsAndPrivacyPolicy
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.accept
import telmeto.composeapp.generated.resources.legal_update_text
import telmeto.composeapp.generated.resources.legal_update_title
import telmeto.composeapp.generated.resources.press_back_again_to_exit

@Composable
fun LegalUpdateView(
    user: User?,
    onExit: () -> Unit,
): Boolean {
    // Null or local users never see the dialog, and the function returns false for them.
    if (user != null && !user.isLocal()) {
        // This starts as false, so the first frame returns false until the LaunchedEffect has read
        // the flags.
        var showDialog by remember { mutableStateOf(false) }
        val persistentState = remember { PersistentState() }
        // Keying on Unit reads the flags once each time this branch enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            showDialog = persistentState.getPrivacyPolicyUpdated() || persistentState.getTermsOfUseUpdated()
        }
        if (showDialog) {
            LegalUpdateDialog(
                onConfirm = {
                    persistentState.onPrivacyAndTermsConfirmed()
                    showDialog = false
                },
                onExit = onExit
            )
        }
        // This returns the current state, so the caller sees true while the dialog is up and false
        // again after Accept.
        return showDialog
    } else {
        return false
    }
}

@Composable
fun LegalUpdateDialog(
    onConfirm: () -> Unit,
    onExit: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Zero means no back press yet and keeps the snackbar from showing at start. If nowMillis
    // returns at least 2000, the first press only records the time.
    var lastBackPressTime by remember { mutableStateOf(0L) }

    val exitAppToastText = stringResource(Res.string.press_back_again_to_exit)

    // Keying on the timestamp restarts this effect for each recorded press, so the hint shows
    // again each time. A press that exits leaves the timestamp unchanged.
    LaunchedEffect(lastBackPressTime) {
        if (lastBackPressTime > 0) {
            snackbarHostState.showSnackbar(exitAppToastText)
        }
    }

    FullScreenDialog(
        { 
            // A second back press within 2 seconds exits
            val now = DateTimeUtils.nowMillis()
            // For example, presses at 10000 and 11500 differ by 1500, so onExit runs. A press at
            // 12500 after one at 10000 differs by 2500, so it only records 12500 and starts a new
            // window.
            if (now - lastBackPressTime < 2000) {
                onExit()
            } else {
                lastBackPressTime = now
            }
        }, false, {
            Text(stringResource(Res.string.legal_update_title))
        }) {
            Box(
                Modifier
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    val introText = stringResource(Res.string.legal_update_text)
                    Text(
                        text = introText,
                        modifier = Modifier.padding(bottom = 24.dp),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )

                    // Reuse the TermsAndPrivacyPolicy composable from the settings menu
                    val uriHandler = LocalUriHandler.current
                    // SocialAccess is built from the platform URI handler, so the links go through
                    // it. Its trailing lambda is empty here.
                    TermsAndPrivacyPolicy(
                        socialAccess = SocialAccess(uriHandler) {},
                        modifier = Modifier.padding(bottom = 32.dp)
                    )

                    // Accept is the only control here that calls onConfirm.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(Res.string.accept))
                    }
                }
            // The snackbar host comes after the Column inside the Box, so it is drawn on top of
            // the scrolling content at the bottom.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
            )
        }
    }
}
