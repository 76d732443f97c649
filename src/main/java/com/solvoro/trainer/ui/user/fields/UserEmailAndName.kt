/*
 * Renders the username and email fields of a user profile form, both bound to a UserViewModel
 * through its formState flow, collected with lifecycle awareness. Each username keystroke goes
 * straight to setUsername, so the draft lives in the view model and not in the composable. The
 * card itself keeps only a local editing flag. Cancel copies the saved user's username back into
 * the form. A message under the field comes from validating the current draft.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.TextFieldWithDone
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.user.UserViewModel

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.error_invalid_username
import telmeto.shared.generated.resources.username_constraints

@Composable
fun UserNameField(
    model: UserViewModel,
    editableInitially: Boolean = true,
) {
    val formState by model.formState.collectAsStateWithLifecycle()
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        // The flag takes editableInitially only on first composition, because remember has no
        // keys; a later change to that parameter does not reset it.
        var isEditing by remember { mutableStateOf(editableInitially) }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Outside edit mode the field is disabled and shows a display-only "@" prefix, so a
            // draft "abc" appears as "@abc".
            TextFieldWithDone(
                value = if (isEditing) formState.username else "@${formState.username}",
                onValueChange = { model.setUsername(it) },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
                enabled = isEditing,
                singleLine = true,
                label = { Text("Username") },
            )
            if (!isEditing) {
                // Remembering the lambda hands IconEdit the same instance on every recomposition.
                IconEdit(Modifier.padding(8.dp), remember { { isEditing = true } })
            } else {
                // The saved user is collected only in edit mode, the one branch where cancel needs
                // it.
                val user by model.user.collectAsStateWithLifecycle()
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Edit",
                    // Cancelling restores the saved username and leaves edit mode
                    modifier = Modifier.padding(8.dp)
                        .clickable {
                            model.setUsername(user.username)
                            isEditing = false
                        },
                    tint = TrueColors.red,
                )
            }
        }
        // The key is the whole formState, so validation reruns whenever any form field changes,
        // not only the username.
        val isValid = remember(formState) { User.isUsernameValid(formState.username) }
        // The error shows in either mode and takes precedence over the constraints hint. The hint
        // appears only while editing a name that passes validation, so a valid name outside edit
        // mode shows neither message.
        if (isValid == false) {
            Text(
                text = stringResource(Res.string.error_invalid_username),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp).align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall,
            )
        } else if (isEditing) {
            Text(
                text = stringResource(Res.string.username_constraints),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp).align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * The email is display-only here: the field is disabled and its onValueChange is a no-op, so the
 * text changes only when formState itself changes.
 */
@Composable
fun EmailField(model: UserViewModel) {
    val formState by model.formState.collectAsStateWithLifecycle()
    TextField(
        value = formState.email,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
        enabled = false,
        label = { Text("Email") },
    )
}
