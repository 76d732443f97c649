/*
 * Shows a card for picking a measurement system: it reads the current unit from the view model's
 * form state and lists each MeasurementSystem with a text label. Both go to RadioGroup, whose
 * selection callback writes the choice back through setUnit.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.ui.common.RadioGroup
import com.solvoro.trainer.ui.user.UserViewModel

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.measurement_system
import telmeto.shared.generated.resources.unit_24

@Composable
fun UnitEdit(model: UserViewModel) {
    // Collected with lifecycle awareness, so flow updates are gathered only while the lifecycle is
    // at least STARTED; reading state.value below ties recomposition to changes in the unit.
    val state = model.formState.collectAsStateWithLifecycle()
    // Each option pairs a MeasurementSystem with a label lambda that has a RowScope receiver, so
    // RadioGroup can draw it inside a row; the list is rebuilt on every composition.
    val list: List<Pair<MeasurementSystem, @Composable RowScope.() -> Unit>> = listOf(
        Pair(MeasurementSystem.Metric, @Composable {
            Text(
                text = "Metric",
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                softWrap = true
            )
        }),
        Pair(MeasurementSystem.Imperial, @Composable {
            Text(
                text = "Imperial",
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                softWrap = true
            )
        }),
    )
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(Res.drawable.unit_24),
                contentDescription = "Unit"
            )
            Text(text = stringResource(Res.string.measurement_system), modifier = Modifier.padding(start = 8.dp))
        }
        // The current selection comes from form state; the trailing lambda forwards the picked
        // value to the view model.
        RadioGroup(
            list,
            state.value.unit,
        ) { model.setUnit(it) }
    }
}
