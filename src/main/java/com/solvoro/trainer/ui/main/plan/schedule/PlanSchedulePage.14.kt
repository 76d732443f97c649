package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.Plan
import com.solvoro.trainer.ui.common.datetime.DateSelectDialog
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ask_overwrite_schedule
import telmeto.shared.generated.resources.ask_reset_schedule
import telmeto.shared.generated.resources.ask_save_schedule
import telmeto.shared.generated.resources.change_plan_button
import telmeto.shared.generated.resources.dialog_cancel_button
import telmeto.shared.generated.resources.dialog_save_changes_button
import telmeto.shared.generated.resources.plan_button_reset_schedule
import telmeto.shared.generated.resources.reset_schedule_title
import telmeto.shared.generated.resources.save_schedule_title
import telmeto.shared.generated.resources.start_date

@Composable
fun PlanSchedulePage(model: PlanViewModel, modifier: Modifier = Modifier) {
    val gdp = PlanSchedulePageGdp(model, modifier)

    Box(modifier = modifier) {
        // A plan still in preparation takes precedence: no schedule is shown for it, whatever its
        // schedule state.
        if (gdp.currentPlan.isInPrep) {
            PreparingPlanSchedule(
                model,
                gdp.currentPlan,
                gdp.startDate
            )
        } else if (gdp.currentPlan.hasValidSchedule(gdp.startDate) || model.isDirty) {
            val planSchedule = gdp.currentPlanSchedule
            if (planSchedule != null) {
                SchedulePreview(
                    model,
                    planSchedule,
                    gdp.currentPlan,
                    gdp.preparationPhase?.begin ?: gdp.currentPlan.begin,
                    gdp.startDate
                )
            } else {
                // Dirty or valid, but nothing to preview yet, so this falls back to the same view
                // as having no schedule.
                NoPlanSchedule(
                    model,
                    gdp.currentPlan,
                    gdp.startDate
                )
            }
        } else {
            NoPlanSchedule(
                model,
                gdp.currentPlan,
                gdp.startDate
            )
        }
    }
}

/**
 * Shows the selected plan with a button to go back to the plan selection.
 */
@Composable
fun PreparingPlanSchedule(
    model: PlanViewModel,
    plan: Plan,
    startDate: LocalDate,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(PlanPageMainPadding),
            verticalArrangement = Arrangement.spacedBy(PlanPageSectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SelectedPlanCard(model, plan, false)

            // The weighted spacer takes the free height and pushes the change-plan button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))

            Button(
                onClick = { model.resetToPlanSelection() },
                modifier = Modifier.fillMaxWidth(0.9f)
            ) {
                Text(stringResource(Res.string.change_plan_button))
            }
        }
    }
}

@Composable
private fun ShowDatePickerDialog(model: PlanViewModel, showDialog: MutableState<Boolean>) {
    if (showDialog.value) {
        DateSelectDialog(
            model.startDate.value,
            onDismiss = { showDialog.value = false },
            onSelect = { selectedDate ->
                showDialog.value = false
                model.applyStartDate(selectedDate)
            }
        )
    }
}

@Composable
private fun getStartButtonText(startDate: LocalDate): String {
    return stringResource(Res.string.start_date, DateTimeUtils.shortStr(startDate))
}

@Composable
private fun ConfirmResetSchedule(model: PlanViewModel, showDialog: MutableState<Boolean>) {
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    model.resetSchedule()
                }) {
                    Text(stringResource(Res.string.plan_button_reset_schedule))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(stringResource(Res.string.dialog_cancel_button))
                }
            },
            title = {
                Text(stringResource(Res.string.reset_schedule_title))
            },
            text = {
                Text(stringResource(Res.string.ask_reset_schedule))
            }
        )
    }
}

@Composable
private fun ConfirmSaveSchedule(
    model: PlanViewModel,
    showDialog: MutableState<Boolean>,
    onSaveDone: () -> Unit
) {
    if (showDialog.value) {
        // These states are collected only while the dialog is shown, so the text matches the
        // schedule and start date at the moment of confirming.
        val schedule = model.currentPlanSchedule.collectAsStateWithLifecycle().value
        val startDateStr = DateTimeUtils.shortStr(model.startDate.collectAsStateWithLifecycle().value)

        // Ask for overwrite only when a schedule with days already exists
        val text = if (schedule?.days?.isEmpty()?:true) {
            stringResource(Res.string.ask_save_schedule, startDateStr)
        } else {
            stringResource(Res.string.ask_overwrite_schedule, startDateStr)
        }

        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    model.saveCurrentSchedule()
                    onSaveDone()
                }) {
                    Text(stringResource(Res.string.dialog_save_changes_button))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(stringResource(Res.string.dialog_cancel_button))
                }
            },
            title = {
                Text(stringResource(Res.string.save_schedule_title))
            },
            text = {
                Text(text)
            }
        )
    }
}
