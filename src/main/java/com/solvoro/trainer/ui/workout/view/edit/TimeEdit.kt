/*
 * Dialogs and inline controls for editing a duration held as a single count of total seconds. The
 * public dialogs turn their typed time into seconds and hand it to the private TimeDialog, which
 * keeps it in one state. TimeEditField draws that state, and every +/- button and text field sends
 * a new total back through onChanged. Each change goes through the set helpers at the bottom of
 * the file. They split the total into hours, minutes and seconds, clamp the one part being changed
 * and put the total back together, so the other parts stay as they were.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.solvoro.trainer.model.utils.HoursMinutesSeconds
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.ui.common.HorizontalSpace
import com.solvoro.trainer.ui.common.TextFieldWithDone
import com.solvoro.trainer.ui.workout.results.ModifyButton

/**
 * Edits a time that has no hours part; the result is rebuilt with MinutesSeconds.fromSeconds.
 */
@Composable
fun TimeDialog(
    time: MinutesSeconds,
    onDone: (MinutesSeconds) -> Unit,
    onDismiss: () -> Unit = { }
) {
    TimeDialog(
        time = time.totalSeconds(),
        timeEditView = { state ->
            TimeEditField(
                totalSeconds = state.value,
                innerPadding = 8.dp,
                // A time of an hour or more shows its hours too, so the minutes field never hides them.
                showHours = time.totalSeconds() >= MinutesSeconds.SecondsInHour,
                showDoneIcon = true,
                modifier = Modifier,
                onChanged = { state.value = it }
            )
        },
        onDone = { onDone(MinutesSeconds.fromSeconds(it)) },
        onDismiss = onDismiss
    )
}

/**
 * Always shows the hour column, because the type it edits always carries hours.
 */
@Composable
fun FullTimeDialog(
    time: HoursMinutesSeconds,
    onDone: (HoursMinutesSeconds) -> Unit,
    onDismiss: () -> Unit = { }
) {
    TimeDialog(
        time = time.totalSeconds(),
        timeEditView = { state ->
            TimeEditField(
                totalSeconds = state.value,
                innerPadding = 8.dp,
                showHours = true,
                showDoneIcon = true,
                modifier = Modifier,
                onChanged = { state.value = it }
            )
        },
        onDone = { onDone(HoursMinutesSeconds.fromSeconds(it)) },
        onDismiss = onDismiss
    )
}

/**
 * Owns the single piece of state for a dialog and lends it to timeEditView, which reads and writes
 * it directly.
 */
@Composable
private fun TimeDialog(
    time: Long,
    timeEditView: @Composable (selectedValue: MutableState<Long>) -> Unit,
    onDone: (Long) -> Unit,
    onDismiss: () -> Unit = { }
) {
    // remember has no key, so the state is set from time only once, while the dialog stays in
    // composition. Edits stay here until OK passes them to onDone.
    val selectedValue = remember { mutableStateOf(time) }
    // Without this flag the platform's default dialog width would apply, and fillMaxWidth below
    // would have no effect.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false,
    )

    // Cancel and a tap outside both call onDismiss, so the edited value is dropped; only OK
    // reports it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onDone(selectedValue.value) }
            ) { Text("OK") }
        },
        modifier = Modifier.fillMaxWidth(),
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) { Text("Cancel") }
        },
        title = {
            Text(text = "Выберите время")
        },
        text = { timeEditView(selectedValue) },
        properties = properties
    )
}

/**
 * Holds no state of its own: it shows totalSeconds and reports each new total through onChanged.
 * The columns share the row by weight 2:2:3.
 */
@Composable
fun TimeEditField(
    totalSeconds: Long,
    innerPadding: Dp,
    showHours: Boolean,
    showDoneIcon: Boolean,
    modifier: Modifier,
    onChanged: (Long) -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Row(
            modifier = Modifier.padding(innerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With hours hidden, any hour part in totalSeconds is still kept, because setMinute
            // and setSeconds read the hours back from the total.
            if (showHours) ModifyHour(totalSeconds, showDoneIcon, onChanged)
            ModifyMinute(totalSeconds, showDoneIcon, onChanged)
            ModifySeconds(totalSeconds, showDoneIcon, onChanged)
        }
    }
}

@Composable
private fun RowScope.ModifyHour(
    totalSeconds: Long,
    showDoneIcon: Boolean,
    onChanged: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .weight(2f)
            .padding(end = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AddHourButton(totalSeconds, 1, "+", onChanged)

        // The field shows only the hour part. Typed text goes through the String.toLong below and
        // then setHour, so "1.9" becomes 1 hour and an empty field becomes 0.
        val value = HoursMinutesSeconds.fromSeconds(totalSeconds).hours
        TextFieldWithDone(
            value = value.valueStr(),
            onValueChange = { onChanged(totalSeconds.setHour(it.toLong())) },
            modifier = Modifier.fillMaxWidth(1f),
            keyboardType = KeyboardType.Number,
            singleLine = true,
            showDoneIcon = showDoneIcon,
            label = { Text("Часов") }
        )

        AddHourButton(totalSeconds, -1, "-", onChanged)
    }
}

@Composable
private fun RowScope.ModifyMinute(
    totalSeconds: Long,
    showDoneIcon: Boolean,
    onChanged: (Long) -> Unit
) {
    Column(
        modifier = Modifier.weight(2f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AddMinuteButton(totalSeconds, 1, "+", onChanged)

        // Typing a value over 59, such as 75, is clamped to 59 by setMinute. It does not carry
        // into the hours.
        val value = HoursMinutesSeconds.fromSeconds(totalSeconds).minutes
        TextFieldWithDone(
            value = value.valueStr(),
            onValueChange = { onChanged(totalSeconds.setMinute(it.toLong())) },
            modifier = Modifier.fillMaxWidth(1f),
            keyboardType = KeyboardType.Number,
            singleLine = true,
            showDoneIcon = showDoneIcon,
            label = { Text("Мин.") }
        )

        AddMinuteButton(totalSeconds, -1, "-", onChanged)
    }
}

/**
 * Public unlike its siblings, and the only column with both ±1 and ±10 steps.
 */
@Composable
fun RowScope.ModifySeconds(
    initial: Long,
    showDoneIcon: Boolean,
    onChanged: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .weight(3f)
            .padding(start = 4.dp)
    ) {
        Row {
            ModifySecondsButton(initial, 10, "+10", onChanged)
            HorizontalSpace(4)
            ModifySecondsButton(initial, 1, "+", onChanged)
        }
        Row {
            val value = HoursMinutesSeconds.fromSeconds(initial).seconds
            TextFieldWithDone(
                value = value.valueStr(),
                onValueChange = { onChanged(initial.setSeconds(it.toLong())) },
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Number,
                singleLine = true,
                showDoneIcon = showDoneIcon,
                label = { Text("Сек.") }
            )
        }
        Row {
            ModifySecondsButton(initial, -10, "-10", onChanged)
            HorizontalSpace(4)
            ModifySecondsButton(initial, -1, "-", onChanged)
        }
    }
}

// Zero is shown as an empty field.
private fun Long.valueStr(): String =
    if (this == 0L) "" else this.toString()

@Composable
private fun AddHourButton(
    totalSeconds: Long,
    hourValue: Int,
    addButtonLabel: String,
    onChanged: (Long) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        ModifyButton(
            text = addButtonLabel,
            onClick = { onChanged(totalSeconds.addHour(hourValue)) }
        )
    }
}

@Composable
private fun AddMinuteButton(
    totalSeconds: Long,
    minuteValue: Int,
    addButtonLabel: String,
    onChanged: (Long) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        ModifyButton(
            text = addButtonLabel,
            onClick = { onChanged(totalSeconds.addMinute(minuteValue)) }
        )
    }
}

@Composable
private fun RowScope.ModifySecondsButton(
    totalSeconds: Long,
    secondsToAdd: Int,
    addButtonLabel: String,
    onChanged: (Long) -> Unit
) {
    ModifyButton(
        text = addButtonLabel,
        onClick = { onChanged(totalSeconds.addSeconds(value = secondsToAdd)) }
    )
}

/**
 * Adds the step to the hour part alone and goes through setHour, so the 0..24 clamp also applies
 * to the buttons.
 */
private fun Long.addHour(value: Int): Long {
    val hours = HoursMinutesSeconds.fromSeconds(this)
    return setHour(hours.hours + value)
}

/**
 * No borrow or carry: at 1h 0m 5s, "-" asks setMinute for -1, which clamps to 0, and the total
 * stays 3605.
 */
private fun Long.addMinute(value: Int): Long {
    val minutes = HoursMinutesSeconds.fromSeconds(this)
    return setMinute(minutes.minutes + value)
}

/**
 * With 55 seconds, "+10" gives 65, which setSeconds clamps to 59; the minutes do not change.
 */
private fun Long.addSeconds(value: Int): Long {
    val seconds = HoursMinutesSeconds.fromSeconds(this)
    return setSeconds(seconds.seconds + value)
}

/**
 * Only the hour part is replaced. For 3725 (1h 2m 5s) and a value of 30, the clamp gives 24 and
 * the result is 24h 2m 5s = 86525.
 */
private fun Long.setHour(value: Long): Long {
    val safeValue = value.coerceIn(0, 24)
    val hours = HoursMinutesSeconds.fromSeconds(this)
    // The HoursMinutesSeconds constructor takes seconds, minutes and hours in that order, as the
    // three setters use it.
    return HoursMinutesSeconds(hours.seconds, hours.minutes, safeValue).totalSeconds()
}
private fun Long.setMinute(value: Long): Long {
    val safeValue = value.coerceIn(0, 59)
    val minutes = HoursMinutesSeconds.fromSeconds(this)
    // For 3725 and a value of 1: 1h 1m 5s = 3665 seconds.
    return HoursMinutesSeconds(minutes.seconds, safeValue, minutes.hours).totalSeconds()
}
private fun Long.setSeconds(value: Long): Long {
    val safeValue = value.coerceIn(0, 59)
    val seconds = HoursMinutesSeconds.fromSeconds(this)
    // Only the seconds part is replaced and clamped; the minutes and hours come from this total
    // unchanged.
    return HoursMinutesSeconds(safeValue, seconds.minutes, seconds.hours).totalSeconds()
}

// Accepts a comma as decimal separator; unparsable or negative input gives 0.
private fun String.toLong(): Long {
    // This is declared in the package, so it wins over the standard String.toLong for the calls in
    // this file, and typed text cannot throw here. "2,7" becomes 2.7.
    val doubleVal = this.replace(",", ".").toDoubleOrNull() ?: 0.0
    // Double.toLong cuts off the fraction, so 2.7 becomes 2.
    return if (doubleVal < 0) 0 else doubleVal.toLong()
}
