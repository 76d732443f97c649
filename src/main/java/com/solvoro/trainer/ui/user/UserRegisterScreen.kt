/*
 * Builds the registration form and sends it to a UserViewModel. The screen watches the view
 * model's registeringUser flow, and each time it emits a non-null user, that user's data is copied
 * into the form through updateFields. The name, gender, date-of-birth and email fields and the
 * action row all share the same model. Finishing runs verifyAndRegister, cancelling runs logout,
 * and the app bar's back arrow hands control to the root navigator. While requestInProgress is
 * true, the finish button is disabled and shows a progress indicator.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.ProgressIndicator
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.user.fields.DateOfBirthEdit
import com.solvoro.trainer.ui.user.fields.EmailField
import com.solvoro.trainer.ui.user.fields.GenderSelection
import com.solvoro.trainer.ui.user.fields.UserName
import com.solvoro.trainer.ui.user.fields.UserNameField
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.finish_registration
import telmeto.shared.generated.resources.registration

@Composable
fun UserRegisterScreen(model: UserViewModel, rootNavigator: IRootNavigator) {
    // Fill the fields from a user with unfinished registration, if there is one
    val registeringUserState = model.registeringUser.collectAsStateWithLifecycle()
    // Reading the value during composition makes the screen recompose on each emission, and it
    // gives the effect below its key.
    val registeringUser = registeringUserState.value

    // Because the effect is keyed on the emitted user, it restarts only when that user changes, so
    // recompositions caused by typing do not overwrite the fields again.
    LaunchedEffect(registeringUser) {
        // A null user means there is nothing to restore, so the fields keep whatever they already
        // hold.
        val user = registeringUserState.value ?: return@LaunchedEffect
        model.updateFields(user)
    }

    Scaffold(
        topBar = { AppBar(rootNavigator) },
        snackbarHost = { SnackbarHost(hostState = model.snackbarHostState) }
    ) { paddings ->
        Column(modifier = Modifier.padding(paddings).fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            // The inner column scrolls so the lower fields and the buttons can still be reached
            // when the form is taller than the screen.
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start) {
                // The name field starts in edit mode when the screen opens.
                UserNameField(model = model, editableInitially = true)
                UserName(model)
                GenderSelection(model)
                DateOfBirthEdit(model)
                RegisterSection(model)
            }
        }
    }
}

@Composable
private fun AppBar(rootNavigator: IRootNavigator) {
    TopAppBar(
        title = { Text(text = stringResource(Res.string.registration)) },
        navigationIcon = {
            IconButton(
                onClick = {
                    rootNavigator.goBack()
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }

        }
    )
}

@Composable
private fun RegisterSection(model: UserViewModel) {
    EmailField(model = model)

    val isInProgressState = model.requestInProgress.collectAsStateWithLifecycle()

    // Cancel logs the user out instead of going back, unlike the app bar's back arrow.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // cancel button
        TextButton(
            onClick = { model.logout() }
        ) {
            Text(text = stringResource(Res.string.cancel))
        }

        // The button is disabled while a request runs, so repeated taps cannot start overlapping
        // verifyAndRegister calls, and weight(1f) lets it fill the width the cancel button leaves.
        Button(
            enabled = !isInProgressState.value,
            modifier = Modifier.padding(8.dp).weight(1.0f),
            onClick = {
                model.verifyAndRegister()
            }
        ) {
            // The button's content and its enabled flag read the same state value, so the spinner
            // shows exactly while the button is disabled.
            if (isInProgressState.value) {
                ProgressIndicator(24, 500)
                // small spacer between the indicator and the text
                Spacer(modifier = Modifier.padding(8.dp))
            }
            Text(text = stringResource(Res.string.finish_registration))
        }
    }
}
