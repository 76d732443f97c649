package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanSchedule
import com.solvoro.trainer.ui.common.ButtonWithImage
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_reset
import telmeto.shared.generated.resources.already_scheduled
import telmeto.shared.generated.resources.completed
import telmeto.shared.generated.resources.ic_clear_schedule_24
import telmeto.shared.generated.resources.ic_start_plan_24

// Card for an existing schedule: its start date, the completed-days progress and a reset button.
@Composable
fun ResetCurrentSchedule(schedule: PlanSchedule, model: PlanViewModel) {
    Card {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(stringResource(Res.string.already_scheduled, DateTimeUtils.shortStr(schedule.startDate)))
                Row (verticalAlignment = Alignment.CenterVertically) {
                    // Shows completed over total days, e.g. completedDays 3 with 10 entries in
                    // days gives "3/10".
                    Text(stringResource(Res.string.completed, "${schedule.completedDays}/${schedule.days.size}"), modifier = Modifier.padding(horizontal = 8.dp))
                    // Takes the leftover width so the reset button sits at the row's end.
                    Spacer(Modifier.weight(1f))
                    ResetButton(model)
                }
            }
        }
    }
}


@Composable
fun ResetButton(model: PlanViewModel) {
    // remember keeps the flag across recompositions but not across a configuration change, so an
    // open dialog closes on rotation. The button below only ever sets it to true.
    val showDialog = remember { mutableStateOf(false) }

    ButtonWithImage(
        onClick = {
            showDialog.value = true
        },
        text = Res.string.action_reset,
        image = Res.drawable.ic_clear_schedule_24
    )

    // Always composed and handed the shared flag, so the dialog follows the button's state within
    // this composable.
    ConfirmResetSchedule(model, showDialog)
}

@Composable
fun DatePickerButton(model: PlanViewModel, modifier: Modifier) {
    val showDialog = remember { mutableStateOf(false) }
    // Stops collecting while the lifecycle is below STARTED. A new startDate recomposes this and
    // refreshes the button text.
    val date = model.startDate.collectAsStateWithLifecycle().value
    val buttonText = getStartButtonText(date)
    val planSchedule = painterResource(Res.drawable.ic_start_plan_24)

    ButtonWithImage(
        onClick = {
            showDialog.value = true
        },
        modifier = modifier,
        text = buttonText,
        painter = planSchedule,
    )

    ShowDatePickerDialog(model, showDialog)
}
