/*
 * Shows a filter chip that opens a dialog for choosing workout plans by their id tags, with a "no
 * plan" entry first. PlansSelectButton holds the open/closed flag, prepends
 * WorkoutPlan.nonExistent() to the plans, and builds both the ordered tag list and a tag-to-plan
 * map. PlansSelectDialog hands these to ItemsSelectDialog, whose cells resolve each tag back to a
 * plan through the map. Each cell is a square DialogPlanView whose SelectablePlanView draws the
 * plan through PlanView and adds a radial shading when selected. The chosen tags go back to the
 * caller through onCategoriesSelected.
 */
package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.IconEmpty
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.SelectableItemView
import com.solvoro.trainer.ui.workout.elements.ElementImage

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.without_plan

@Composable
fun PlansSelectButton(
    modifier: Modifier,
    plans: List<WorkoutPlan>,
    initialSelection: List<String>,
    onCategoriesSelected: (List<String>) -> Unit,

    ) {
    // Clicking the chip flips this flag and dismissing the dialog clears it, so the dialog exists
    // only while it is true.
    var expanded by remember { mutableStateOf(false) }
    val icon = vectorResource(Res.drawable.ic_plan_24)
    // The chip's highlight follows initialSelection only, so it changes when the caller passes a
    // new list, not when the dialog picks.
    val hasSelection = initialSelection.isNotEmpty()

    ElementFilterChip(
        modifier,
        onClick = { expanded = !expanded },
        hasSelection,
        icon,
        "Select workout plans",
    )
    if (expanded) {
        // The first entry stands for "no plan"
        val allPlans = remember(plans) { listOf(WorkoutPlan.nonExistent()) + plans }
        // These values are remembered per plans instance, so they are rebuilt only when the list
        // object changes. Their order sets the dialog order, with the no-plan tag at index 0. If
        // two plans share a tag, associateBy keeps the last one, so both cells show that plan.
        val allSers = remember(plans) { allPlans.map { it.id.tag } }
        val allInfos = remember(plans) { allPlans.associateBy { it.id.tag } }
        PlansSelectDialog(
            onDismiss = { expanded = false },
            plans = allInfos,
            allIds = allSers,
            initialSelection = initialSelection,
            onPlansSelected = onCategoriesSelected,
        )
    }
}

@Composable
fun PlansSelectDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    plans: Map<String, WorkoutPlan>,
    allIds: List<String>,
    initialSelection: List<String>,
    onPlansSelected: (List<String>) -> Unit,

    ) {
    // A tag with no entry in plans leaves its cell empty, because the let block is skipped.
    ItemsSelectDialog(
        onDismiss,
        modifier,
        allIds,
        3,
        initialSelection,
        null,
        { Text("Select workout plans") },
        onItemsSelected = onPlansSelected,
    ) { plan, index, elementModifier, selected, onSelected ->
        plans[plan]?.let { plan ->
            DialogPlanView(plan, elementModifier, index, selected, onSelected)
        }
    }
}

@Composable
private fun DialogPlanView(
    plan: WorkoutPlan,
    modifier: Modifier,
    index: Int,
    selected: Boolean,
    onSelected: (Int, Boolean) -> Unit,

    ) = BoxWithConstraints(modifier) {
    val localDensity = LocalDensity.current
    // The cell is square at the available width: 300 px at density 2 gives 150.dp, so the view is
    // 150 by 150 dp.
    val size = with(localDensity) { constraints.maxWidth.toDp() }
    SelectablePlanView(Modifier.size(size), plan = plan, selected) { selected ->
        onSelected(index, selected)
    }
}

@Composable
private fun SelectablePlanView(
    modifier: Modifier,
    plan: WorkoutPlan,
    selected: Boolean,
    onSelected: (Boolean) -> Unit,

    ) = SelectableItemView(
    modifier,
    plan,
    if (plan.exists()) plan.name.value else stringResource(Res.string.without_plan),
    6.dp,
    4.dp,
    selected,
    onSelected,
) { _, padding ->
    PlanView(plan, selected, padding, 4.dp)
    // The gradient is clear across the inner 40% of its radius and reaches 70% alpha of the
    // selection color at the edge, so only the rim is tinted.
    val color = TrueColors.elementSelectedColor()
    if (selected) {
        val shadingBrush = remember {
            Brush.radialGradient(
                0f to Color.Transparent,
                0.4f to Color.Transparent,
                1.0f to color.copy(alpha = 0.7f),
            )
        }
        // This Box comes after PlanView, so the shading is drawn on top of the plan image.
        Box(
            Modifier.fillMaxSize()
                .background(shadingBrush)
        )
    }
}

@Composable
private fun PlanView(
    plan: WorkoutPlan,
    selected: Boolean,
    padding: PaddingValues,
    corners: Dp,

    ) {
    // Padding comes before the clip, so unselected plans get rounded corners on the padded area.
    // Selected plans keep square corners.
    val modifier = if (selected) Modifier.fillMaxSize().padding(padding)
    else Modifier.fillMaxSize().padding(padding).clip(RoundedCornerShape(corners))
    // The no-plan entry fills the whole cell, with no padding or clip.
    if (!plan.exists()) IconEmpty(Modifier.fillMaxSize())
    else ElementImage(plan, modifier)
}
