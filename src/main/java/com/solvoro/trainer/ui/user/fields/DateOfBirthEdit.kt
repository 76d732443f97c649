/*
 * Shows the user's date of birth in a card and lets the user pick it in a dialog or clear it,
 * reading and writing the value through UserViewModel's form state. The displayed date comes from
 * formState, and changes go through model.setDob, so the screen updates when the new form state is
 * emitted. A remembered boolean decides whether DateSelectDialog is shown.
 * User.isDateOfBirthIsValid decides whether an error line appears under the row.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.datetime.DateSelectDialog
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.user.UserViewModel
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.dob
import telmeto.shared.generated.resources.error_date_of_birth
import telmeto.shared.generated.resources.ic_cake_24
import telmeto.shared.generated.resources.value_not_set

@Composable
fun DateOfBirthEdit(model: UserViewModel) {
    // The state is collected only while the lifecycle is at least STARTED, and each new form state
    // recomposes this card.
    val v = model.formState.collectAsStateWithLifecycle().value
    val date = v.dob

    // This flag controls whether the dialog is shown. Plain remember keeps it across
    // recompositions but not across a configuration change.
    val state = remember { mutableStateOf(false) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),

        ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(Res.drawable.ic_cake_24),
                contentDescription = "BD",
                tint = TrueColors.trueRed,
            )
            Text(
                text = stringResource(Res.string.dob),
                modifier = Modifier
                    .padding(8.dp)
            )
            // The button and the edit icon inside it both open the dialog by setting the same
            // flag.
            TextButton(onClick = { state.value = true }) {
                Text(
                    text = dateOfBirthString(date),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp),
                )
                IconEdit(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(8.dp),
                    onClick = { state.value = true })
            }
            // The clear icon appears only when a date is set, and clearing it stores null, which
            // hides the icon again.
            if (date != null) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "Clear",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 16.dp)
                        .clickable {
                            model.setDob(null)
                        }
                )
            }
        }
        // Keying on date means the check runs again only when the date changes, not on every
        // recomposition.
        val isValid = remember(date) {
            User.isDateOfBirthIsValid(date)
        }
        if (!isValid) {
            Text(
                text = stringResource(Res.string.error_date_of_birth),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    if (state.value) {
        // With no stored date, the dialog starts at DateTimeUtils.minimalDateOfBirth() instead of
        // an empty selection.
        val initial = v.dob ?: DateTimeUtils.minimalDateOfBirth()
        // The first lambda handles dismissal and only closes the dialog, and the second closes it
        // and then stores the picked date.
        DateSelectDialog(
            initial,
            { state.value = false },
            { date ->
                state.value = false
                model.setDob(date)
            }
        )
    }
}


@Composable
private fun dateOfBirthString(date: LocalDate?): String {
    // A set date is formatted with shortStr, and a null date falls back to the localized "not set"
    // string.
    return date?.let {
        DateTimeUtils.shortStr(date)
    } ?: stringResource(Res.string.value_not_set)
}
