/*
 * Shows workout settings in a modal bottom sheet: a scrollable column with a title, then general,
 * notification and timer settings groups. WorkoutSettingsDialog builds the sheet state and a
 * permissions controller, hands the controller to BindEffect, and passes it with the listener to
 * SettingsColumn. SettingsColumn creates one PersistentState and gives the same listener and state
 * to all three groups; only the general group receives the controller. Closing the sheet calls
 * onDismiss.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.main.settings.NotificationsSettings
import com.solvoro.trainer.ui.main.settings.TimerSettings
import com.solvoro.trainer.ui.main.settings.WorkoutGeneralsSettings
import com.solvoro.trainer.ui.main.settings.WorkoutSettingsChangedListener

import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.workout_settings

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorkoutSettingsDialog(
    listener: WorkoutSettingsChangedListener,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val factory = rememberPermissionsControllerFactory()
    // Keyed on factory, so the same controller survives recompositions and is rebuilt only when a
    // different factory instance is returned.
    val controller = remember(factory) { factory.createPermissionsController() }

    BindEffect(controller)
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.workout_settings),
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge
            )
            SettingsColumn(listener, controller)
            // Placed last inside the scrolling column, so it adds space after the final settings
            // group.
            BottomControlsSpacer()
        }
    }
}

@Composable
private fun SettingsColumn(
    listener: WorkoutSettingsChangedListener,
    controller: PermissionsController
) {
    // remember without keys keeps one PersistentState for as long as SettingsColumn stays in the
    // composition, so the three groups below share it.
    val state = remember { PersistentState() }
    WorkoutGeneralsSettings(listener, state, controller)
    NotificationsSettings(listener, state)
    TimerSettings(listener, state)
}
