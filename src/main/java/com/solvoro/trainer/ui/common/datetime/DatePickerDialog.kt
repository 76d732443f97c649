/*
 * Lets the user pick a start and end date through two chips, each opening a Material date picker
 * dialog. A newly chosen date is paired with the other bound and checked against a month limit.
 * Free-mode users who reach the limit get a Pro offer instead; otherwise onUpdate receives the new
 * pair. The caller owns the dates and must pass updated values back in.
 */
package com.solvoro.trainer.ui.common.datetime

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.InputChip
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.pays.OfferProFeature

import kotlinx.datetime.LocalDate

import kotlin.math.abs

@Composable
fun DatesSelector(
    start: LocalDate,
    end: LocalDate,
    textStyle: TextStyle = LocalTextStyle.current,
    monthDurationLimit: Int,
    onUpdate: (LocalDate, LocalDate) -> Unit
) {
    // The collected customer update is the key, so userMode is reread from AppState whenever it
    // changes.
    val customerUpdate by AppState.customerUpdate.collectAsStateWithLifecycle()
    val userMode = remember(customerUpdate) { AppState.userMode() }
    // One flag is shared by both chips; either selection can raise the offer, which is drawn after
    // the Row.
    val offerPro = remember { mutableStateOf(false) }
    Row {
        // Each chip has its own visibility flag, cleared on dismiss and before a selection is
        // handled.
        val show1 = remember { mutableStateOf(false) }
        InputChip(selected = false, onClick = { show1.value = true },
            label = { Text(text = DateTimeUtils.shortStr(start), style = textStyle) }
        )
        if (show1.value) {
            DateSelectDialog(start,
                onDismiss = { show1.value = false },
                onDateSelected = { newStart ->
                    show1.value = false
                    if (getMonthDuration(newStart, end) >= monthDurationLimit && userMode == UserMode.Free) {
                        offerPro.value = true
                    } else {
                        onUpdate(newStart, end)
                    }
                }
            )
        }
        Text(text = "-", modifier = Modifier.align(Alignment.CenterVertically), fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        val show2 = remember { mutableStateOf(false) }
        InputChip(selected = false, onClick = { show2.value = true },
            label = {Text(text = DateTimeUtils.shortStr(end), style = textStyle) }
        )
        if (show2.value) {
            DateSelectDialog(end,
                onDismiss = { show2.value = false },
                onDateSelected = { newEnd ->
                    show2.value = false
                    if (getMonthDuration(start, newEnd) >= monthDurationLimit && AppState.userMode() == UserMode.Free) {
                        offerPro.value = true
                    } else {
                        onUpdate(start, newEnd)
                    }
                }
            )
        }
    }
    if (offerPro.value) {
        // Dismissing only hides the offer; the dates stay as they were.
        OfferProFeature(userMode, ProFeature.AdvancedAnalysis, null, onDismiss = { offerPro.value = false })
    }
}
@Composable
fun DateSelectDialog(
    initialDate: LocalDate,
    onDismiss: () -> Unit,
    onDateSelected: (LocalDate) -> Unit
) {
    // Preselects initialDate, converted to the UTC millis the picker state stores.
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = DateTimeUtils.millisOfUtc(initialDate))

    // Confirm converts the selected millis back to a date, using 0 when nothing is selected;
    // Cancel and outside taps both call onDismiss.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                    onDateSelected(DateTimeUtils.dateFromUtcMillis(datePickerState.selectedDateMillis ?: 0L))
                }) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

// Approximate number of months between the dates, counting 31 days per month
private fun getMonthDuration(start: LocalDate, end: LocalDate) = abs(end.toEpochDays() - start.toEpochDays()).toInt()/31
