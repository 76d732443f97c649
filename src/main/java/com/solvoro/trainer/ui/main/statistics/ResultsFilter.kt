/*
 * Keeps a filter over workout result values (reps, weight, time) and shows a chip that opens a
 * dialog for editing it. ResultsFilter holds two ValueRanges: limits, the span of all values seen,
 * and current, the selected span. The chip toggles a dialog that edits a private copy of current
 * and hands it to onFilterChanged only when OK is pressed; cancel or dismiss discards the edits.
 * Each dimension is edited by its own range slider, which clamps its output to the limits and
 * offers a clear icon that resets the selection to the full limit.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.workout.result.Values
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.common.WideAlertDialog
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ic_filter_24
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.weight_str
import telmeto.shared.generated.resources.weight_unit

/**
 * current is seeded only while it is empty, so once a selection exists, further values widen
 * limits but leave the selection as it was.
 */
data class ResultsFilter(val limits: ValueRanges = ValueRanges(), var current: ValueRanges = ValueRanges()) {
    /**
     * Extends the possible value ranges to include the values and updates the current range accordingly if it is empty.
     */
    fun update(values: Values) {
        limits.update(values)
        if (current.isEmpty()) current.update(values)
    }    
}

@Composable
fun ResultsFilterButton(
    modifier: Modifier = Modifier,
    filter: ResultsFilter,
    onFilterChanged: (ValueRanges) -> Unit,
) {
    // Local UI state; the chip flips it, and both dialog callbacks set it back to false.
    var showDialog by remember { mutableStateOf(false) }
    ElementFilterChip(
        modifier,
        { showDialog = !showDialog },
        false,
        vectorResource(Res.drawable.ic_filter_24),
        "Select categories"
    )
    // The dialog is composed only while open, so its remembered edit state is rebuilt from
    // filter.current each time it opens.
    if (showDialog) {
        FilterDialog(
            filter,
            {
                // Reports the edited ranges before closing, so the caller receives them while the
                // dialog is still composed.
                onFilterChanged(it)
                showDialog = false
            },
            { showDialog = false }
        )
    }
}

@Composable
private fun FilterDialog(
    filter: ResultsFilter,
    onFilterChanged: (ValueRanges) -> Unit,
    onDismiss: () -> Unit,
) {
    // Slider moves change only this copy; each change replaces one Range field through copy, and
    // filter.current is untouched until OK. Without a remember key, changes to filter while the
    // dialog is open are not picked up.
    var state by remember { mutableStateOf(filter.current.copy()) }
    WideAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onFilterChanged(state) }) {
                Text(stringResource(Res.string.ok))
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        text = {
            Column() {
                ValuesRangeSlider(
                    MeasurementType.Reps,
                    state.repsRange,
                    filter.limits.repsRange,
                    1,
                    stringResource(Res.string.reps_str),
                    onRangeChanged = { state = state.copy(repsRange = it) }
                )
                // Each slider tick moves the weight by 1000 stored units; the label shows the
                // value converted through Values.toKg.
                ValuesRangeSlider(
                    type = MeasurementType.Weight,
                    range = state.weightRange,
                    limit = filter.limits.weightRange,
                    step = 1000,
                    name = "${stringResource(Res.string.weight_str)}, ${stringResource(Res.string.weight_unit)}",
                    valueToString = { Values.toKg(it).toString() },
                    onRangeChanged = { state = state.copy(weightRange = it) }
                )
                // Time moves one unit per tick and is labelled as minutes and seconds.
                ValuesRangeSlider(
                    type = MeasurementType.Time,
                    range = state.timeRange,
                    limit = filter.limits.timeRange,
                    step = 1,
                    name = stringResource(Res.string.time_str),
                    valueToString = { DateTimeUtils.getMinutesAndSecondsString(it) },
                    onRangeChanged = { state = state.copy(timeRange = it) }
                )
            }
        }
    )
}

@Composable
private fun ValuesRangeSlider(
    type: MeasurementType,
    range: Range,
    limit: Range,
    step: Int,
    name: String,
    valueToString: (Long) -> String = { it.toString() },
    modifier: Modifier = Modifier,
    onRangeChanged: (Range) -> Unit,
) {
    // Number of interior tick positions for RangeSlider: with limit.length() of 10000 and step
    // 1000 this gives 9, so the positions are 0, 1000, …, 10000. coerceAtLeast(0) covers a limit
    // shorter than one step. The value is computed once and is not recomputed if limit changes
    // later.
    val steps = remember { (limit.length() / step - 1).coerceAtLeast(0).toInt() }
    Column() {
        Row(modifier = Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            MeasurementsHelper.MeasurementIcon(type, Modifier.padding(4.dp))
            Text(
                "${name}: ${valueToString(range.min)}-${valueToString(range.max)}",
                modifier = Modifier.weight(1f)
            )
            // The clear icon appears only when the selection differs from the full limit; tapping
            // it sends limit back as the new range.
            if (range != limit) {
                Icon(
                    Icons.Default.Clear,
                    "Clear",
                    Modifier
                        .padding(start = 4.dp)
                        .clickable(onClick = { onRangeChanged(limit) })
                )
            }
        }
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // Float slider values are truncated by toLong (2999.7 becomes 2999) and then clamped
            // into limit, so float rounding can never produce a range outside the limits.
            RangeSlider(
                value = range.floatRange(),
                onValueChange = {
                    onRangeChanged(
                        Range(
                            it.start.toLong().coerceIn(limit.min, limit.max),
                            it.endInclusive.toLong().coerceIn(limit.min, limit.max)
                        )
                    )
                },
                valueRange = limit.floatRange(),
                steps = steps,
                modifier = Modifier.weight(2f)
            )
        }
    }
}
