package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.ButtonWithImage
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exclude_finished
import telmeto.shared.generated.resources.reset_exclusions

// Buttons for resetting exclusions and for excluding already finished workouts.
@Composable
fun ExclusionButtons(model: PlanViewModel) {
    val exclusions by model.excludedPlanDays.collectAsStateWithLifecycle()
    // Keyed on exclusions, so every change starts the flag at false and hides the exclude button
    // until the effect below recomputes it.
    val showExcludeButton = remember(exclusions) { mutableStateOf(false) }
    // Reruns only when exclusions change; progress is read once as a snapshot, so a newly
    // completed day alone does not update the flag.
    LaunchedEffect(exclusions) {
        // Offer excluding only when some finished day is not excluded yet
        val progress = model.progress.value
        showExcludeButton.value = progress.completed.isNotEmpty() && progress.completed.any {
            it.day !in exclusions
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights keep each button in its own half, so hiding one leaves an empty slot
        // instead of shifting the other.
        Column(modifier = Modifier.weight(1f)) {
            // Resetting is offered only while at least one day is excluded.
            AnimatedVisibility(visible = exclusions.isNotEmpty()) {
                ButtonWithImage(
                    onClick = {
                        model.resetExcludedDays()
                    },
                    text = stringResource(Res.string.reset_exclusions),
                    icon = Icons.Default.Close
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            AnimatedVisibility(visible = showExcludeButton.value) {
                ButtonWithImage(
                    onClick = {
                        model.excludeAlreadyFinishedWorkouts()
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(Res.string.exclude_finished),
                    icon = Icons.Default.Block
                )
            }
        }
    }
}
