/*
 * A one-time welcome bottom sheet is shown on first launch, and the function reports whether it is
 * currently showing. The first-run flag is read from PersistentState and cached in remembered
 * state. Closing the sheet by swipe, by tapping outside or with the OK button runs one dismiss
 * lambda. That lambda clears the cached flag and records in storage that the first run has passed.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.storage.PersistentState

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.keyboard_scream
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.welcome_text
import telmeto.shared.generated.resources.welcome_title

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowWelcomeDialogIfNeeded(): Boolean {
    // remember limits the storage read to the first composition, so later recompositions use the
    // cached value and only dismiss can change it.
    val state = remember { mutableStateOf(PersistentState().getFirstRun()) }
    // Returning early puts no sheet into the tree once the flag is false, and the caller gets
    // false.
    if (!state.value) return false
    // skipPartiallyExpanded opens the sheet straight to full height without a half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The state change removes the sheet on the next recomposition, and firstRunPassed runs on
    // both dismissal paths, so the record is written however the sheet closes.
    val dismiss = { state.value = false; PersistentState().firstRunPassed() }
    // weight with fill set to false lets the scrolling column use only the height it needs, up to
    // the space left below the title, so long text scrolls inside the sheet.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = sheetState,
        content = {
            Text(
                text = stringResource(Res.string.welcome_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(1f, false),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(Res.drawable.keyboard_scream),
                    contentDescription = "True Trainer Welcome",
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                )

                Text(
                    text = stringResource(Res.string.welcome_text),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.titleMedium
                )

                // The button reuses the dismiss lambda, so the sheet leaves composition at once
                // rather than through a sheetState hide.
                Button(
                    onClick = {
                        dismiss()
                    },
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                ) {
                    Text(stringResource(Res.string.ok))
                }
            }
        }
    )
    // True tells the caller that the sheet is on screen in this composition.
    return true
}
