package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.ui.common.ButtonWithImage
import com.solvoro.trainer.ui.main.IRootNavigator
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save

@Composable
fun SaveButton(model: PlanViewModel, onSaveDone: () -> Unit) {
    // Plain remember holds the flag only while composed and does not keep it across activity
    // recreation.
    val openSave = remember { mutableStateOf(false) }
    val openDialog = remember { { openSave.value = true } }
    ButtonWithImage(openDialog, text = stringResource(Res.string.action_save), image = Icons.Default.Done)
    // The whole MutableState is passed, not its value, so the dialog can both read and reset the
    // flag.
    ConfirmSaveSchedule(model, openSave, onSaveDone)
}

@Composable
fun PlanWorkoutsList(
    model: PlanViewModel,
    navigator: IRootNavigator,
    modifier: Modifier,
    firstDayOfWeek: DayOfWeek,
) {
    val workouts = model.workouts
        .collectAsStateWithLifecycle()

    val appliedSchedule = model.appliedSchedule
        .collectAsStateWithLifecycle()

    val excluded = model.excludedPlanDays.collectAsStateWithLifecycle()
    // Keyed on model so the lambda keeps one identity across recompositions and changes only when
    // a different model is passed, which lets children skip recomposition.
    val setSelected = remember(model) {
        { day: PlanDay ->
            model.onPlanDaySelected(day)
        }
    }
    val progress = model.progress.collectAsStateWithLifecycle()

    PlanWorkoutsList(
        appliedSchedule = appliedSchedule.value,
        excluded = excluded.value,
        setSelected = setSelected,
        progress = progress.value,
        navigator = navigator,
        planWeek = firstDayOfWeek,
        workouts = workouts.value,
        modifier = modifier,
    ) {
        // These flows are collected inside the content lambda, so they are subscribed only while
        // this content is composed, not for the whole list.
        val startDate = model.startDate.collectAsStateWithLifecycle().value
        // This shadows the outer State with its current value. Reading it here makes this content
        // recompose when workouts change.
        val workouts = workouts.value
        val forbiddenDaysOfWeek =
            model.forbiddenDaysOfWeek.collectAsStateWithLifecycle().value
        val forbiddenDays =
            model.forbiddenDays.collectAsStateWithLifecycle().value
        val selectedSchedule =
            appliedSchedule.value
        val fullSchedule =
            model.currentFullSchedule.collectAsStateWithLifecycle().value
        val applyStart = remember(model) {
            { d: LocalDate ->
                model.applyStartDate(d)
            }
        }
        val onDayOfWeekChange = remember(model) {
            { d: kotlinx.datetime.DayOfWeek ->
                model.onDayOfWeekSelected(d)
            }
        }
        val onPicked = remember(model) {
            { d: LocalDate ->
                model.onDaySelected(d)
            }
        }
        val ignoreSchedule = model.ignoreSchedule.collectAsStateWithLifecycle().value
        val toggleIgnore = remember(model) { { model.toggleIgnoreSchedule() } }
        PlanCalendar(
            startDate = startDate,
            workouts = workouts,
            planWeek = firstDayOfWeek,
            forbiddenDaysOfWeek = forbiddenDaysOfWeek,
            forbiddenDays = forbiddenDays,
            appliedSchedule = selectedSchedule,
            fullSchedule = fullSchedule,
            onApplyStart = applyStart,
            onSelectDayOfWeek = onDayOfWeekChange,
            onSelectDate = onPicked,
            ignoreSchedule = ignoreSchedule,
            onToggleIgnoreSchedule = toggleIgnore,
        )
        ExclusionButtons(model)
    }
}
