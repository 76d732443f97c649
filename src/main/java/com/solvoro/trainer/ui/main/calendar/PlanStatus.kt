/*
 * Shows a rounded card strip of workout plans that are favorites or have completed days, each
 * drawn as a circular image ringed by its progress, and opens a bottom sheet with that plan's
 * schedule when one is tapped. PlansInProgress collects plans and progress from the calendar view
 * model's data holder and orders them off the main thread through filterPlans. It keeps the tapped
 * plan in local state: a non-null value shows the sheet, and dismissing clears it. The sheet
 * builds a PlanViewModel for the plan and waits for it to load. Then it shows either an overview
 * page, when access forbids execution, or the workouts list of scheduled days. Favorite changes
 * made inside the sheet call back to re-run the ordering.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.ui.common.HorizontalSpace
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.IconLock
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.data.Elements
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.plan.schedule.PlanOverviewPage
import com.solvoro.trainer.ui.main.plan.schedule.PlanViewModel
import com.solvoro.trainer.ui.main.plan.schedule.PlanViewWithRelated
import com.solvoro.trainer.ui.main.plan.schedule.PlanWorkoutsList
import com.solvoro.trainer.ui.main.plan.schedule.ScheduleButton
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.ElementImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DayOfWeek
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.favorite_plans
import telmeto.shared.generated.resources.ic_plan_24

/**
 * Full size for plan images and their progress rings; the header icon uses three quarters of it.
 */
val IconSize = 64.dp

@Composable
fun PlansInProgress(
    model: CalendarViewModel,
    rootNavigator: IRootNavigator,
    accessService: IAccessService,
) {
    val plans = model.dataHolder.plans.elements.collectAsStateWithLifecycle()
    val progress = model.dataHolder.plans.progress.collectAsStateWithLifecycle()

    // Null means no sheet is shown; tapping a plan icon sets it and the sheet's dismissal clears
    // it.
    val selectedPlan = remember { mutableStateOf<WorkoutPlan?>(null) }
    // Starts empty, so the card shows the favorite-plans text until the first ordering finishes.
    val plansOrdered = remember { mutableStateOf(emptyList<WorkoutPlan>()) }
    // Re-runs only when the plan collection changes, so a change in progress alone does not
    // reorder the strip here.
    LaunchedEffect(plans.value.all) {
        // Skipping an empty collection leaves the previous ordering in place instead of clearing
        // it.
        if (plans.value.all.isEmpty()) return@LaunchedEffect
        plansOrdered.value = filterPlans(plans.value, progress.value)
    }

    Card(
        modifier = Modifier.padding(8.dp, 4.dp).fillMaxWidth(),
        shape = CircleShape,
        elevation = CardDefaults.cardElevation(8.dp),
    ) {
        // Taps on the row outside the plan icons open the Plans page; each icon has its own click
        // handler that opens the sheet instead.
        Row(Modifier.fillMaxWidth().clickable { rootNavigator.goBackOrMove(RootPage.Plans) }, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                vectorResource(Res.drawable.ic_plan_24),
                null,
                Modifier.padding(8.dp).size(0.75f * IconSize).clip(CircleShape),
            )

            if (plansOrdered.value.isEmpty()) {
                Text(
                    stringResource(Res.string.favorite_plans),
                    Modifier.padding(8.dp),
                )
            } else {
                // The weight lets the row fill the width left after the leading icon and scroll
                // horizontally within it.
                LazyRow(
                    modifier = Modifier.padding(vertical = 4.dp).weight(1f),
                ) {
                    // Plans without recorded progress are shown with an empty one; each icon is followed by a gap.
                    items(plansOrdered.value) { plan ->
                        PlanIcon(
                            plan,
                            progress.value[plan.id.tag] ?: PlanProgress(emptyList()),
                            accessService.getAllowedAccess(plan).canExecute(),
                        ) { selectedPlan.value = plan }
                        HorizontalSpace(4)
                    }
                }
            }
        }
    }

    // onFavoriteChanged launches on Main; filterPlans moves its own work to Default, and the
    // result is assigned back on Main.
    val scope = rememberCoroutineScope()
    selectedPlan.value?.let { plan ->
        PlanStatus(
            model,
            plan,
            rootNavigator,
            onFavoriteChanged = { scope.launch(Dispatchers.Main) { plansOrdered.value = filterPlans(plans.value, progress.value) } },
            onDismiss = { selectedPlan.value = null },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlanStatus(
    model: CalendarViewModel,
    plan: WorkoutPlan,
    rootNavigator: IRootNavigator,
    onFavoriteChanged: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on the plan tag, so selecting a different plan builds a fresh view model while
    // recompositions for the same plan reuse it.
    val planModel = remember(plan.id.tag) { PlanViewModel(plan.id.tag, model.dataHolder.sessions) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BottomSheetDefaults.DragHandle()

                // Overlaid at the top end of the drag-handle box; it opens the plan's schedule
                // page.
                ScheduleButton(
                    plan,
                    Modifier.padding(top = 8.dp, end = 8.dp).align(Alignment.TopEnd),
                ) { rootNavigator.showPlan(plan.id.tag, PlanPageType.Schedule) }
            }
        }
    ) {
        Column {
            // Shadows the parameter with the view model's loaded plan, showing a loading indicator
            // until it arrives.
            val plan = planModel.plan.collectAsStateWithLifecycle().value
            if (plan == null) {
                LoadingDataIndicator()
            } else {
                PlanStatus(
                    planModel,
                    rootNavigator,
                    onFavoriteChanged,
                )
            }
        }
    }
}

@Composable
private fun PlanStatus(
    model: PlanViewModel,
    navigator: IRootNavigator,
    onFavoriteChanged: () -> Unit,
) {
    // Read from persisted state once and kept for as long as this composable stays in the
    // composition.
    val week = remember { PersistentState().firstDayOfWeekOrDefault }

    PlanStatusWorkoutsList(model, navigator, Modifier, week, onFavoriteChanged)
}

@Composable
fun PlanStatusWorkoutsList(
    model: PlanViewModel,
    navigator: IRootNavigator,
    modifier: Modifier,
    firstDayOfWeek: DayOfWeek,
    onFavoriteChanged: () -> Unit,
) {
    val workouts = model.workouts.collectAsStateWithLifecycle()
    val plan = model.plan.collectAsStateWithLifecycle().value
    // Both the plan and a non-empty workout list are needed; until then only the loading indicator
    // is drawn.
    if (plan == null || workouts.value.isEmpty()) {
        LoadingDataIndicator()
        return
    }
    val progress = model.progress.collectAsStateWithLifecycle().value
    val currentDays = remember { mutableStateOf<List<ScheduledDay>?>(null) }
    // Keyed on progress, so each new progress value resets this to the view model's applied
    // schedule until the effect below recomputes it.
    val scheduledDays = remember(progress) { mutableStateOf<List<ScheduledDay>?>(model.appliedSchedule.value) }
    // Re-runs when progress or the current schedule changes, rebuilding the current schedule's
    // days and the remaining scheduled days.
    LaunchedEffect(progress, model.currentPlanSchedule.value) {
        currentDays.value = model.currentPlanSchedule.value?.toScheduledDays(plan)
        scheduledDays.value = model.scheduleRemainingDays(plan)
    }
    // Keyed on the view model, so finished workouts are excluded once per PlanViewModel instance.
    LaunchedEffect(model) {
        model.excludeAlreadyFinishedWorkouts()
    }
    // The access check is cached per plan tag, not repeated on every recomposition.
    val allowed = remember(plan.id.tag) { AppState.accessService.getAllowedAccess(plan).canExecute() }
    if (!allowed) {
        PlanOverviewPage(model, navigator)
    } else {
        // Prefers days from the current schedule, then the computed remaining days, and otherwise
        // an empty list.
        PlanWorkoutsList(
            currentDays.value ?: scheduledDays.value ?: emptyList(),
            model.excludedPlanDays.collectAsStateWithLifecycle().value,
            onDaySelected = {
                model.onPlanDaySelected(it)
                model.viewModelScope.launch {
                    // Runs in the view model's scope, so the recomputed remaining days reflect the
                    // day just selected.
                    scheduledDays.value = model.scheduleRemainingDays(plan)
                }
            },
            progress,
            navigator,
            true,
            firstDayOfWeek,
            workouts.value,
            modifier,
        ) {
            PlanViewWithRelated(model, plan, navigator, onFavoriteChanged)
        }
    }
}

// Favorite plans and plans with completed days, most relevant first
private suspend fun filterPlans(
    plans: Elements<WorkoutPlan>,
    progress: Map<String, PlanProgress>,
): List<WorkoutPlan> = withContext(Dispatchers.Default) {
    // This runs on the Default dispatcher because of the withContext above.
    val accessService = AppState.accessService
    plans.all
        .filter { it.isFavorite() || (progress[it.id.tag]?.completed?.size ?: 0) > 0 }
        .sortedByDescending {
            // Executable plans sort by progress fraction, with missing progress counted as 0, and
            // locked plans get -1 so they go last. For example, accessible A at 0.6, accessible B
            // with no progress, and locked C at 0.9 order as A, B, C. Ties keep their original
            // order because the sort is stable.
            if (accessService.getAllowedAccess(it).canExecute()) progress[it.id.tag]?.progress ?: 0f else -1f
        }
}

@Composable
private fun PlanIcon(
    plan: WorkoutPlan,
    planProgress: PlanProgress,
    accessible: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick),
    ) {
        ElementImage(plan, Modifier.size(IconSize).clip(CircleShape))
        // Captured once per composition; the indicator's lambda returns this fixed value.
        val progressValue = planProgress.progress
        CircularProgressIndicator(
            progress = { progressValue },
            modifier = Modifier.size(IconSize),
            color = TrueColors.green,
        )
        // Plans the user may not execute get a lock drawn over the centre of the image.
        if (!accessible) {
            IconLock(plan.accessAttributes.visibility, Modifier.align(Alignment.Center))
        }
    }
}
