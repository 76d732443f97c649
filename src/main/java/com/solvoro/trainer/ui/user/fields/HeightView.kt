/*
 * Shows an editable height field in a card, with a label giving the unit for the form's
 * measurement system. Typed text lives in local state and reaches the view model only when the
 * keyboard's done action runs. On done, the text is parsed and passed through User.coerceHeight
 * before being stored and written back to the field.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.ui.common.TextFieldWithDone
import com.solvoro.trainer.ui.user.UserViewModel

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.centimeters_str
import telmeto.shared.generated.resources.error_invalid_height
import telmeto.shared.generated.resources.height
import telmeto.shared.generated.resources.inches_str

@Composable
fun HeightView(model: UserViewModel) {
    val uiState by model.formState.collectAsStateWithLifecycle()
    // Seeded once from the form state; since remember has no key, later changes to uiState.height
    // do not overwrite text already being edited.
    var height by remember { mutableStateOf(uiState.height) }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        TextFieldWithDone(
            label = {
                val unitRes = if (uiState.unit == MeasurementSystem.Metric) Res.string.centimeters_str else Res.string.inches_str
                Row {
                    // The unit follows uiState.unit: Metric picks centimeters, any other system
                    // picks inches.
                    Text("${stringResource(Res.string.height)} (${stringResource(unitRes)})")
                }
            },
            value = height,
            // Accept a comma as decimal separator and keep at most five characters.
            onValueChange = remember { { input: String ->
                val normalized = input.replace(",", ".")
                // Example: "180,55" becomes "180.55", which is five or more characters long, so it
                // is cut to "180.5".
                height = if (normalized.length < 5) normalized else normalized.substring(0, 5)
            } },
            onDone = remember(uiState, model) { {
                // The callback is rebuilt whenever uiState or model changes, so it uses the
                // current unit. Text that does not parse gives the default argument, which is then
                // sent to the model and put in the field.
                val newHeight = getHeight(height, uiState.unit, "")
                model.setHeight(newHeight)
                height = newHeight
            } },
            keyboardType = KeyboardType.Decimal,
            singleLine = true,
            trailingIcon = {},
            modifier = Modifier.fillMaxWidth()
        )
        // Recomputed when the text or the unit changes; text that is not a number is checked as null.
        val isValid = remember(height, uiState.unit) { User.isHeightValid(height.toFloatOrNull(), uiState.unit) }
        // The message only warns while typing; it does not stop the done action.
        if (!isValid) {
            Text(
                text = stringResource(Res.string.error_invalid_height),
                modifier = Modifier.padding(horizontal = 8.dp),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Parses with toFloatOrNull and returns the string form of the coerced value, or the default when
 * parsing fails.
 */
private fun getHeight(current: String, system: MeasurementSystem, default: String): String =
    current.toFloatOrNull()?.let { User.coerceHeight(it, system).toString() } ?: default
