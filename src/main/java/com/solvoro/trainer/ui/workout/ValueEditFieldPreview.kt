/*
 * Renders three Compose previews of the workout edit fields with sample values. Each preview keeps
 * its values in remembered state and passes lambdas that set or clear that state, so an edit
 * recomposes the field with the new value.
 */
package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.workout.results.RepsRunningEditField
import com.solvoro.trainer.ui.workout.results.ResultWithRequirementsField
import com.solvoro.trainer.ui.workout.results.ValueEditField

@Composable
@Preview
private fun ValueEditFieldPreview() {
    Column {
        // Reps are stored as Int but the field works in Double, so the value is widened on the way
        // in and truncated by toInt on the way out; 12.7 from the field stores 12.
        var reps by remember { mutableStateOf<Int?>(10) }
        ValueEditField(reps?.toDouble(), MeasurementType.Reps, 0.0 to 500.0, setRepsFn = { reps = it?.toInt() })
        // After the value is cleared to null, the template prints the text null.
        Text("${reps?.toString()}")
        Spacer(Modifier.height(16.dp))
        var weight by remember { mutableStateOf<Double?>(10.3) }
        // The weight state is Double, so setRepsFn stores the field's value unchanged, fractions
        // included.
        ValueEditField(weight, MeasurementType.Weight, 0.0 to 1000.0, setRepsFn = { weight = it })
    }
}

@Composable
@Preview
private fun RepsRunningEditFieldPreview() {
    // Clearing sets this state to null, which reaches the field again as repsValue.
    var reps by remember { mutableStateOf<Long?>(10) }
    RepsRunningEditField(
        repsValue = reps,
        weightRange = 0L to 1000L,
        size = DpSize(128.dp, 128.dp),
        setReps = { reps = it },
        clearReps = { reps = null },
        onEdit = { },
    )
}

@Composable
@Preview
private fun ResultWithRequirementsFieldPreview() {
    Column {
        var reps by remember { mutableStateOf<Long?>(10) }
        ResultWithRequirementsField(
            value = reps, weightRange = 0L to 1000L,
            requirement = Requirement(MeasurementType.Reps, "5"),
            size = DpSize(150.dp, 400.dp),
            setReps = { reps = it },
            clearReps = { reps = null },
            onEdit = { },
        )
        // Both requirement fields read and write the same reps state, so an edit in one shows in
        // the other.
        ResultWithRequirementsField(
            value = reps, weightRange = 0L to 1000L,
            requirement = Requirement(MeasurementType.Reps, "max_value"),
            size = DpSize(180.dp, 150.dp),
            setReps = { reps = it },
            clearReps = { reps = null },
            onEdit = { },
        )
        // Weight is Long here because ResultWithRequirementsField takes Long values.
        var weight by remember { mutableStateOf<Long?>(10) }
        ResultWithRequirementsField(
            value = weight, weightRange = 0L to 1000L,
            requirement = Requirement(MeasurementType.Weight, ""),
            size = DpSize(200.dp, 128.dp),
            setReps = { weight = it },
            clearReps = { weight = null },
            onEdit = { },
        )
    }
}
