/*
 * Shows the workout plan list. The model-backed overload starts loading and collects the progress
 * and plan flows as lifecycle-aware state. It then passes the filtered plans to the stateless
 * overload, which lays them out as PlanInteractiveView rows in a padded, spaced LazyColumn. The
 * preview feeds the stateless overload two test plans with empty progress.
 */
package com.solvoro.trainer.ui.main.plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.content.PlansViewModel
import com.solvoro.trainer.ui.utils.PreviewHelper

@Composable
fun PlansView(
    model: PlansViewModel,
    modifier: Modifier = Modifier,
    rootNavigator: IRootNavigator,
) {
    // This runs on every recomposition of this overload, so the model decides each time whether
    // any load happens.
    model.loadDataIfNeeded()
    // Collection pauses while the lifecycle is below STARTED and resumes after, keeping the last
    // value as state.
    val progress = model.items.progress.collectAsStateWithLifecycle()
    val plans = model.items.elements.collectAsStateWithLifecycle()
    // Only the filtered plans are listed, while the whole progress map is passed on for per-plan
    // lookup.
    PlansView(
        plans = plans.value.filtered,
        progress = progress.value,
        modifier = modifier,
        rootNavigator = rootNavigator,
    )
}

@Preview
@Composable
fun PlanListPreview() {
    val rootNavigator = PreviewHelper.getRootNavigatorStub()

    PlansView(
        plans = listOf(
            TestDataProvider.getPlan(),
            TestDataProvider.getPlan2(),
        ),
        progress = mapOf(
            TestDataProvider.getPlan().id.tag to PlanProgress(listOf()),
            TestDataProvider.getPlan2().id.tag to PlanProgress(listOf()),
        ),
        modifier = Modifier.fillMaxWidth(),
        rootNavigator = rootNavigator,
    )
}

@Composable
fun PlansView(
    plans: List<WorkoutPlan>,
    progress: Map<String, PlanProgress>,
    modifier: Modifier,
    rootNavigator: IRootNavigator,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(plans) { plan ->
            PlanInteractiveView(
                plan = plan,
                planProgress = progress[plan.id.tag],
                rootNavigator = rootNavigator,
            )
        }
    }
}
