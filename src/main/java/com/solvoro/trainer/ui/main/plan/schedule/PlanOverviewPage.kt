/*
 * Shows a workout plan: a Scaffold whose top bar holds a schedule button, then one lazy list with
 * the plan header followed by one row per plan day. All data comes from PlanBaseViewModel's plan,
 * workouts, progress and involvedMuscles flows, read with collectAsStateWithLifecycle so the
 * screen recomposes when they emit. A loading indicator fills the page until the plan is non-null.
 * Each day looks up its workout by key in the workouts map and, if progress has a completion date
 * for it, shows a done label. The schedule button either navigates to the schedule page or,
 * without execute access, opens a buy dialog.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.ui.workout.elements.WorkoutView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ButtonWithImage
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.main.plan.PlanView
import com.solvoro.trainer.ui.main.plan.PrerequisitesView
import com.solvoro.trainer.ui.main.plan.RelatedPlansView
import com.solvoro.trainer.ui.pays.BuyDialog
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.widgets.muscles.MusclesExpanding

import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.do_schedule
import telmeto.shared.generated.resources.ic_calendar_24
import telmeto.shared.generated.resources.ic_done_circle_24
import telmeto.shared.generated.resources.plan_overview_fragment_label
import telmeto.shared.generated.resources.task_content

@Composable
fun PlanOverviewPage(model: PlanBaseViewModel, navigator: PlanNavigator) {
    BackHandler(isEnabled = false) { navigator.goBack() }
    Scaffold(
        topBar = { AppBar(model, navigator) }
    ) {paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // This is not recursion. Passing navigator.rootNavigator, an IRootNavigator, selects
            // the detail overload below, which draws the loading state or the plan list inside the
            // padded column.
            PlanOverviewPage(model, navigator.rootNavigator)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(model: PlanBaseViewModel, navigator: PlanNavigator) {
    // NEVER_OVERFLOW keeps the schedule button in the bar instead of the overflow menu. doAction is
    // empty because the custom content handles clicks.
    val scheduleAction = ActionItem(
        name = stringResource(Res.string.do_schedule),
        icon = Icons.Default.Done,
        tint = TrueColors.green,
        customContent = {
            val plan = model.plan.collectAsStateWithLifecycle()
            if (plan.value != null) {
                // The !! holds because the same state value was checked for null just above. The
                // button only appears once the plan has loaded, and it reappears on recomposition
                // when the flow emits.
                ScheduleButton(plan.value!!, modifier = Modifier.padding(8.dp)) {
                    navigator.navigateTo(PlanPageType.Schedule)
                }
            }
        },
        overflowMode = OverflowMode.NEVER_OVERFLOW,
        doAction = {}
    )

    TopAppBar(
        title = {
            Text(
                text = stringResource(Res.string.plan_overview_fragment_label),
                color = MaterialTheme.colorScheme.onSurface
            )
        },
                navigationIcon = {
            IconButton(onClick = { navigator.goBack() }) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    "Back",
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        },
        actions = {
            ActionMenu(listOf(scheduleAction), 3)
        }
    )
}

// -------------------------- Preview ----------------------------

@Preview
@Composable
fun PlanOverviewPreview() {
    val plan = TestDataProvider.getPlan()
    val workoutsMap = TestDataProvider.getWorkoutsMap()
    val sessionsHolder = SessionsHolder()
    // The anonymous subclass writes the backing state directly in init, so the preview renders a
    // loaded plan and its workouts without any loading step.
    val model = object : PlanBaseViewModel(plan.id.tag, sessionsHolder) {
        init {
            _plan.value = plan
            _workouts.value = workoutsMap
        }
    }
    PlanOverviewPage(model, PreviewHelper.getRootNavigatorStub())
}

// --------------------------- Detail View -------------------------

@Composable
fun PlanOverviewPage(model: PlanBaseViewModel, rootNavigator: IRootNavigator) {
    Column {
        // Reading the state here makes this column recompose when the plan arrives, switching from
        // the indicator to the list.
        if (model.plan.collectAsStateWithLifecycle().value == null) {
            LoadingDataIndicator()
        } else {
            PlanWithDaysView(model, rootNavigator)
        }
    }
}

@Composable
fun PlanWithDaysView(model: PlanBaseViewModel, rootNavigator: IRootNavigator) {
    // The plan is read again rather than passed in. A null plan or a plan with an empty schedule
    // returns before anything is drawn, so in that case not even the plan header appears.
    val plan = model.plan.collectAsStateWithLifecycle().value ?: return
    if (plan.content.schedule.isEmpty()) return
    val schedule = plan.content.schedule
    val workouts = model.workouts.collectAsStateWithLifecycle().value
    val progress = model.progress.collectAsStateWithLifecycle().value
    // The header goes in as precedingContent so it sits in the same LazyColumn as the days and
    // scrolls away with them instead of staying fixed above the list.
    PlanScheduleList(items = schedule, workouts = workouts, progress = progress,
        navigator = rootNavigator,
    precedingContent = {
        item { PlanViewWithRelated(model, plan, rootNavigator)
            // The caption shares one lazy item with the header, so the two are never separated by
            // the list spacing.
            Text(
                text = stringResource(Res.string.task_content),
                modifier = Modifier.padding(8.dp)
            )
        }
    })
}

// -------------------------- List ----------------

@Composable
fun PlanScheduleList(
    modifier: Modifier = Modifier,
    items: List<PlanDay>,
    workouts: Map<String, Workout>,
    progress: PlanProgress,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    precedingContent: LazyListScope.() -> Unit = {},
    onItemClick: ((Workout) -> Unit)? = null
) {
    // Both contentPadding and spacedBy use elementsPadding. With the default 8.dp, the list has 8
    // dp on every edge and 8 dp between consecutive items, including between the header and the
    // first day.
    LazyColumn(modifier = modifier,
        contentPadding = PaddingValues(elementsPadding),
        verticalArrangement = Arrangement.spacedBy(elementsPadding)
    ) {
        precedingContent()
        // Rows are built by index. Each row receives the whole list and its index, and looks up
        // its own day, so the index is always within 0 until items.size.
        items(items.size) {
            PlanScheduleListItem(it, items, workouts, navigator, onItemClick, progress)
        }
        // The list ends with room for the bottom controls after the last day, on top of the
        // content padding.
        item { BottomControlsSpacer() }
    }
}

/**
 * One day of the plan: its workout, with a done label at the top right once the day is completed.
 * A day whose workout is not in workouts draws nothing.
 */
@Composable
fun PlanScheduleListItem(
    index: Int,
    items: List<PlanDay>,
    workouts: Map<String, Workout>,
    navigator: IWorkoutNavigator?,
    onItemClick: ((Workout) -> Unit)?,
    progress: PlanProgress,
) {
    val day = items[index]
    // The map is keyed by the day's workout string. For example, a day whose workout is "w1" draws
    // only if workouts contains the key "w1".
    val workout = workouts[day.workout] ?: return
    WorkoutView(workout, text = "", navigator = navigator, onItemClick = onItemClick, rightTop = {
        // Only days that have been completed get a done label
        val date = progress.completionDate(day.day)
        if (date != null) DoneLabel(date)
    })
}

// ------------------------ Helpers --------------------------

@Composable
fun PlanViewWithRelated(model: PlanBaseViewModel, plan: WorkoutPlan, navigator: IRootNavigator, onFavoriteChanged: () -> Unit = {}) {
    // PlanView gets the current progress plus a content slot. The slot stacks prerequisites,
    // related plans and the muscle view in that order, below whatever PlanView draws itself.
    PlanView(plan, model.progress.collectAsStateWithLifecycle().value,
        onFavoriteChanged = onFavoriteChanged) {
        PrerequisitesView(plan.content.prerequisites)
        RelatedPlansView(modifier = Modifier.padding(8.dp), plan, navigator)
        // involveRate tracks the model's involvedMuscles flow, so the muscle view updates when
        // that flow emits.
        MusclesExpanding(modifier = Modifier.fillMaxWidth(),
            involveRate = model.involvedMuscles.collectAsStateWithLifecycle().value)
    }
}

@Composable
fun DoneLabel(date: LocalDate) {
    // The icon sits centred above the completion date, which DateTimeUtils.shortStr formats in the
    // small label style.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        DoneWorkoutIcon(modifier = Modifier.padding(4.dp))
        Text(text = DateTimeUtils.shortStr(date), style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
fun DoneWorkoutIcon(modifier: Modifier) {
    // The icon uses the darkGreen tint and carries "Done workout" as its content description.
    Icon(painterResource(Res.drawable.ic_done_circle_24),"Done workout", modifier, TrueColors.darkGreen)
}

@Composable
fun ScheduleButton(plan: WorkoutPlan, modifier: Modifier = Modifier, onSchedule: () -> Unit) {
    // The access check runs once per plan.id.tag. It is not recomputed while the tag stays the
    // same during this composition, so a change in access for the same plan is only picked up
    // after the button leaves composition or the tag changes.
    val accessGiven = remember(plan.id.tag) { AppState.accessService.getAllowedAccess(plan).canExecute() }
    // The dialog flag is remembered, so it survives recomposition, but it is reset to false
    // whenever the button leaves composition.
    val showBuyDialog = remember { mutableStateOf(false) }
    // The dialog stays visible until its onDismiss resets the flag. The paywall listener is null, so
    // no purchase callback is wired here.
    if (showBuyDialog.value) {
        BuyDialog(plan, onDismiss = {showBuyDialog.value = false}, paywallListener = null)
    }
    // A click uses the remembered access result. With access, it calls onSchedule, which the app
    // bar routes to PlanPageType.Schedule. Without access, it only sets the flag that shows
    // BuyDialog above.
    ButtonWithImage(onClick = {
        if (accessGiven) onSchedule()
        else showBuyDialog.value = true
    }, modifier, stringResource(Res.string.do_schedule),
        image = painterResource(Res.drawable.ic_calendar_24))
}
