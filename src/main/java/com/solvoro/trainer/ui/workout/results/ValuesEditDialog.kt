/*
 * Shows workout results (reps, weight and time) in a bottom sheet where the user can edit them and
 * then confirm. The overloads chain together: the first builds Values from Requirements, the
 * second writes the given duration into them under Time, and the third keeps them in a
 * ResultsState and draws the sheet. Each edit writes the new value into that state first and then
 * passes state.getValues() to onChange. The confirm button passes the same snapshot to onDone. The
 * addValue helper works out the text that the +/- step buttons produce.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.utils.StringUtils
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Value
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.HorizontalSpace
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.TextFieldWithDone
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import com.solvoro.trainer.ui.workout.view.edit.TimeEditField

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.exercise_result
import telmeto.shared.generated.resources.finish_exercise
import telmeto.shared.generated.resources.finish_routine
import telmeto.shared.generated.resources.finish_superset
import telmeto.shared.generated.resources.results
import telmeto.shared.generated.resources.routine_result
import telmeto.shared.generated.resources.superset_result
import telmeto.shared.generated.resources.values

@Composable
fun ValuesEditDialog(
    title: String,
    subTitle: String,
    finishButtonText: String,
    required: Requirements,
    duration: Long,
    doneButtonEnabled: Boolean,
    onDone: (Values) -> Unit,
    onChange: (Values) -> Unit,
    onDismiss: () -> Unit
) {
    // Computed only once, because remember has no key: if a later recomposition passes different
    // Requirements, these values are not rebuilt.
    val values = remember {
        required.toValues()
    }
    ValuesEditDialog(title, subTitle, finishButtonText, values, duration, doneButtonEnabled, onDone,
        { onChange.invoke(it) }, onDismiss)
}

@Composable
fun ValuesEditDialog(
    title: String = stringResource(Res.string.values),
    subTitle: String = "",
    finishButtonText: String,
    initialValues: Values,
    duration: Long,
    doneButtonEnabled: Boolean,
    onDone: (Values) -> Unit,
    onChange: (Values) -> Unit,
    onDismiss: () -> Unit
) {
    // Writes duration into the caller's own Values object before forwarding it. This runs on every
    // recomposition of this overload, not only the first.
    initialValues[MeasurementType.Time] = duration
    ValuesEditDialog(title, subTitle, finishButtonText, initialValues, doneButtonEnabled, onDone, onChange,
        onDismiss)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ValuesEditDialog(
    title: String,
    subTitle: String,
    finishButtonText: String,
    initialValues: Values,
    doneButtonEnabled: Boolean,
    onDone: (Values) -> Unit,
    onChange: (Values) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered without a key, so the state is built from initialValues only on first
    // composition. Later changes to initialValues or duration do not reach the fields while the
    // sheet stays composed.
    val state = remember { ResultsState(initialValues) }

    // skipPartiallyExpanded = true makes the sheet open straight to its full height, with no
    // half-open stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        title = {
            Card(Modifier.padding(top = 2.dp), shape = RoundedCornerShape(4.dp)) {
                // An empty title falls back to the generic results string, so the header card
                // never shows blank.
                if (title.isNotEmpty()) {
                    Text(title)
                } else {
                    Text(stringResource(Res.string.results))
                }
            }
        }) {
        Text(
            text = subTitle,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .align(Alignment.CenterHorizontally)
        )
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp)
        ) {
            Fields(state, onChange)
            // The click reads state.getValues() at that moment, so onDone gets every edit made so
            // far. The caller controls whether the button is enabled.
            Button(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.End)
                    .fillMaxWidth(), onClick = { onDone(state.getValues()) },
                enabled = doneButtonEnabled
            ) {
                Text(
                    text = finishButtonText,
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(end = 4.dp)
                )
                Icon(
                    imageVector = Icons.Filled.Done,
                    contentDescription = "Save",
                    modifier = Modifier.size(48.dp),
                    tint = if (doneButtonEnabled) TrueColors.Green else Color.Gray
                )
            }
        }
    }
}

/**
 * Element types not listed here get the exercise title rather than failing.
 */
@Composable
fun elementResultsTitle(type: ElementType) =
    stringResource(
        when (type) {
            ElementType.Exercise -> Res.string.exercise_result
            ElementType.Superset -> Res.string.superset_result
            ElementType.Routine -> Res.string.routine_result
            else -> Res.string.exercise_result
        }
    )

/**
 * Unlisted element types get the generic save label instead of a finish text.
 */
@Composable
fun elementFinishButtonText(type: ElementType) =
    stringResource(
        when (type) {
            ElementType.Exercise -> Res.string.finish_exercise
            ElementType.Superset -> Res.string.finish_superset
            ElementType.Routine -> Res.string.finish_routine
            else -> Res.string.action_save
        }
    )

@Composable
private fun Fields(state: ResultsState, onChange: (Values) -> Unit) {
    // Each callback updates its state field before calling getValues(), so the Values reported to
    // onChange already contain this edit.
    Field(state.reps.value, MeasurementType.Reps) {
        state.reps.value = it
        onChange.invoke(state.getValues())
    }
    Field(state.weight.value, MeasurementType.Weight) {
        state.weight.value = it
        onChange.invoke(state.getValues())
    }
    // Time is shown without hours and with a done icon. Unlike the text fields, clearing it sends
    // 0 rather than an empty string.
    TimeWithClear(state.time.value, false, true) {
        state.time.value = it
        onChange.invoke(state.getValues())
    }
}

@Composable
fun TimeWithClear(time: Long, showHours: Boolean, showDoneIcon: Boolean, onChanged: (Long) -> Unit) {
    // The clear icon appears only while time is positive, and clearing sets it to 0.
    FieldEdit(MeasurementType.Time, time > 0, { onChanged(0) }) {
        TimeEditField(time, 0.dp, showHours, showDoneIcon, Modifier.fillMaxWidth(), onChanged)
    }
}

@Composable
private fun Field(initial: String, type: MeasurementType, onChange: (String) -> Unit) {
    // Weight accepts a decimal keyboard because it can be fractional, while the other types get a
    // whole-number keyboard.
    val keyboardType = if (type == MeasurementType.Weight) KeyboardType.Decimal else KeyboardType.Number
    // The clear icon shows only when there is text, and clearing sends an empty string through the
    // same onChange as typing does.
    val showClear = (initial.isNotEmpty())
    FieldEdit(type, showClear, { onChange("") }) {
        Column {
            Row(Modifier.fillMaxWidth()) {
                // Every step button works from the current text through addValue, so repeated taps
                // build on each other. For example, "+5" twice from "3" gives 8 if that is within
                // the type's limit.
                ModifyButton(initial, 10.0, "+10", type, onChange)
                HorizontalSpace(4)
                ModifyButton(initial, 5.0, "+5", type, onChange)
                HorizontalSpace(4)
                ModifyButton(initial, 1.0, "+", type, onChange)
            }
            Row(Modifier.fillMaxWidth()) {
                // If Value.valueStr returns null for the current text, the field shows empty
                // instead of failing.
                TextFieldWithDone(
                    (Value.valueStr(initial, type) ?: ""), onChange,
                    Modifier.fillMaxWidth(), keyboardType = keyboardType, singleLine = true,
                    trailingIcon = {
                        Text(MeasurementsHelper.unit(type), maxLines = 1)
                    })
            }
            Row(Modifier.fillMaxWidth()) {
                ModifyButton(initial, -10.0, "-10", type, onChange)
                HorizontalSpace(4)
                ModifyButton(initial, -5.0, "-5", type, onChange)
                HorizontalSpace(4)
                ModifyButton(initial, -1.0, "-", type, onChange)
            }
        }
    }
}

@Composable
private fun FieldEdit(
    type: MeasurementType,
    showClear: Boolean,
    onClear: () -> Unit,
    fieldsEdit: @Composable (RowScope.() -> Unit)
) {
    Surface(
        Modifier
            .fillMaxWidth()
            .padding(top = 2.dp), shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon, editor and clear slots use weights 1, 7 and 1.
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                MeasurementsHelper.MeasurementIcon(type, Modifier.size(48.dp))
            }
            Row(
                Modifier
                    .padding(start = 4.dp, top = 1.dp, bottom = 1.dp)
                    .weight(7f), verticalAlignment = Alignment.CenterVertically
            ) {
                fieldsEdit()
            }
            if (showClear) {
                Icon(
                    imageVector = Icons.Default.Clear, contentDescription = "Clear $type",
                    Modifier
                        .weight(1f)
                        .clickable { onClear() }
                )
            } else {
                // An equal-weight spacer stands in for the missing clear icon, so the editor keeps
                // the same width whether or not clear is shown.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Fixes the step amount and the measurement type, so one tap only has to report the result of
 * addValue.
 */
@Composable
private fun RowScope.ModifyButton(
    initial: String,
    value: Double,
    text: String,
    type: MeasurementType,
    onChange: (String) -> Unit
) = ModifyButton(text) { onChange(addValue(initial, value, type)) }

@Composable
fun RowScope.ModifyButton(text: String, onClick: () -> Unit) {
    // weight(1f) makes every button in a row share its width equally. minHeight 48.dp keeps each
    // one a usable touch target.
    Surface(
        Modifier
            .weight(1f)
            .sizeIn(minHeight = 48.dp)
            .padding(top = 2.dp, bottom = 2.dp)
            .clickable(onClick = onClick), shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.onSecondary
    ) {
        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
            Text(
                text = text,
                modifier = Modifier.padding(4.dp),
                color = MaterialTheme.colorScheme.secondary,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/**
 * Text that does not parse counts as 0.0. The sum is clamped to between 0 and type.limit() while
 * still in display units, and only then is weight scaled by Values.GrammsInKg. The result is cut
 * to a whole number by toLong and formatted by Value.valueStr. For example, reps "3" with step -5
 * gives -2, which is clamped to 0 and returns "", so the field clears.
 */
private fun addValue(editable: String, value: Double, type: MeasurementType): String {
    var amount = (StringUtils.toDouble(editable) ?: 0.0) + value
    amount = amount.coerceIn(0.0, type.limit().toDouble())
    if (type == MeasurementType.Weight) {
        amount *= Values.GrammsInKg
    }
    // A result of zero becomes an empty string rather than a formatted 0. This matches what the
    // clear icon sends and hides that icon again.
    if (amount == 0.0) {
        return ""
    }
    return Value.valueStr(amount.toLong(), type)
}
