package com.solvoro.trainer.ui.workout.run

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.effects.Blink

@Composable
@Preview
fun RunningTaskViewPreview() {
    val dipsRoutine = TestDataProvider.dipsRoutine() as TrainingElement
    // The with block brings TestDataProvider's members into scope so toTask can be called on the
    // routine.
    val task = with(TestDataProvider) { dipsRoutine.toTask() }
    val maxSize = 200.dp
    val indicatorWidth = 100.dp

    // State management
    val isBackwardSkip = remember { mutableStateOf(-1) }

    // Shows the first of a single cycle with no time left, so the preview has fixed values instead
    // of a live countdown.
    RunningTaskView(
        task = task,
        size = maxSize,
        indicatorWidth = indicatorWidth,
        currentCycle = 0,
        remainingTime = 0,
        totalCycles = 1,
        isBackwardSkip = isBackwardSkip,
        onPausePlayClicked = { },
        onStopClicked = { },
        onRestartClicked = { },
        onNextClicked = { },
        onPreviousClicked = { }
    )
}

@Composable
private fun CurrentTaskLabel(modifier: Modifier) {
    Blink(
        modifier = modifier,
    ) {
        // Only the language code is checked, so any German region gets the German label; every
        // other language falls back to English.
        Text(
            text = if (Locale.current.language == "de") {
                "Jetzt"
            } else "Now",
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

@Composable
private fun NextTaskLabel(modifier: Modifier) {
    Blink(
        modifier = modifier,
    ) {
        Text(
            text = if (Locale.current.language == "de") {
                "Nächste"
            } else "Next",
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
