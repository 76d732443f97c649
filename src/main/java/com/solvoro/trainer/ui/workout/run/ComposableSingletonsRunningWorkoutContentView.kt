package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.RoundIconButton
import com.solvoro.trainer.ui.utils.PreviewHelper
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_fast_forward_24

// Composable lambdas used by RunningWorkoutContentView.
internal object `ComposableSingletons$RunningWorkoutContentViewKt` {

    internal val `lambda$1345596352`: @Composable () -> Unit =
    {
        ContentDragHandle(PreviewHelper.getRunModel(), true)
    }

    internal val `lambda$-1317470408`: @Composable BoxScope.() -> Unit =
    {
        Spacer(Modifier.size(1.dp))
    }

    /**
     * FinishSuperset gets a no-op handler, so pressing it here changes nothing.
     */
    internal val `lambda$-794753937`: @Composable BoxScope.() -> Unit =
    {
        FinishSuperset { }
    }

    internal val `lambda$368827248`: @Composable BoxScope.() -> Unit =
    {
        FinishSuperset { }
    }

    internal val `lambda$797663941`: @Composable () -> Unit =
    {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // An empty WorkoutState at set 0 gives the baseline header; the superset slot gets a 1
            // dp spacer so it is filled without showing anything.
            ContentHeaderRow(true, workoutState = WorkoutState(), elementProgress = 0.2F, set = 0, dismissKeyboard = {}, nextInSuperset = `lambda$-1317470408`)
            // Built once and used as both currentTask and taskInProgress in the rows below.
            val task = TestDataProvider.toTask(TestDataProvider.dipsRoutine())
            ContentHeaderRow(true, workoutState = WorkoutState(currentTask = task, taskInProgress = task), elementProgress = 0.2F, set = 3, dismissKeyboard = {}, nextInSuperset = `lambda$-794753937`)
            // Same state, set and progress as the row above; only the first flag differs, so the
            // two rows show that flag's two outcomes side by side.
            ContentHeaderRow(false, workoutState = WorkoutState(currentTask = task, taskInProgress = task), elementProgress = 0.2F, set = 3, dismissKeyboard = {}, nextInSuperset = `lambda$368827248`)
        }
    }

    internal val `lambda$998080166`: @Composable () -> Unit =
    {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Icon(painter = painterResource(resource = Res.drawable.ic_fast_forward_24), contentDescription = "Prev element")
        }
    }

    internal val `lambda$-444921643`: @Composable () -> Unit =
    {
    }

    internal val `lambda$1553676700`: @Composable () -> Unit =
    {
        Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(imageVector = Icons.Default.Add, contentDescription = "add element")
        }
    }

    /**
     * Takes the click handler as its parameter and forwards it to RoundIconButton, so one stored
     * value serves every caller while the Add icon stays fixed.
     */
    internal val `lambda$897929064`: @Composable (() -> Unit) -> Unit =
    {
        RoundIconButton(content = `lambda$1553676700`, onClick = it)
    }
}
