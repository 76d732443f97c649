/*
 * Draws workout plan cards and the plan details around them: the card itself, a tappable card that
 * opens the plan overview, the prerequisites list and links to related plans. PlanView lays out
 * image, level, text and a favorite toggle in one row, then optional progress, the purchase note
 * and caller content. PlanFavoriteIcon and AccessStatus each keep their own state, remembered per
 * plan. RelatedPlansView loads the related plans from the database off the main thread and passes
 * the tag-to-plan map to one RelatedPlansGroup per relation, which shows only the plans that were
 * found.
 */
package com.solvoro.trainer.ui.main.plan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.Prerequisite
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.IconLock
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.level.LevelView
import com.solvoro.trainer.ui.workout.elements.ElementImage
import com.solvoro.trainer.ui.workout.elements.ElementText
import com.solvoro.trainer.ui.workout.elements.elementCardColors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.favorite
import telmeto.shared.generated.resources.plan_purchase_info
import telmeto.shared.generated.resources.preparation_plans
import telmeto.shared.generated.resources.prerequisites
import telmeto.shared.generated.resources.progression_plans
import telmeto.shared.generated.resources.related_plans

/**
 * The plan card: image, level, name and description, favorite toggle, progress, and (when
 * showMessage) a note that the plan must be bought first. content follows inside the card.
 */
@Composable
fun PlanView(
    plan: WorkoutPlan,
    progress: PlanProgress?,
    showMessage: Boolean = true,
    onFavoriteChanged: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = ComposableSingletons.lambda1,
) {
    // The card takes the plan element colors, and the same element type sets the text and icon
    // tint inside, so all parts match.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = elementCardColors(ElementType.Plan),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            // The top row is fixed at 100 dp: the 80 dp image with the level under it on the left,
            // text in the middle, favorite icon on the right.
            Row(modifier = Modifier.fillMaxWidth().height(100.dp)) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ElementImage(
                        plan,
                        Modifier
                            .size(80.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )
                    // LevelView gets the image's 80 dp width, so the level sits exactly under the
                    // picture.
                    LevelView(Modifier.padding(top = 4.dp), plan.level, width = 80.dp)
                }
                // weight(1f) gives the text all the width left after the image column and the icon
                // button, so long text cannot push the icon out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    ElementText(
                        plan.name.value,
                        plan.description.value,
                        TrueColors.colorOnElement(ElementType.Plan)
                    )
                }
                PlanFavoriteIcon(plan, onFavoriteChanged)
            }
            // Progress appears only with at least one plan day; a null progress or an empty day
            // list shows nothing. The caption counts entries, so 3 completed of 12 days reads "3 /
            // 12", while the bar takes its fraction from progress.progress.
            if (progress != null && progress.days.isNotEmpty()) {
                LinearProgressIndicator(
                    progress = { progress.progress },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                )
                Text(
                    "${progress.completed.size} / ${progress.days.size}",
                    style = MaterialTheme.typography.labelSmall,
                    color = TrueColors.colorOnElement(ElementType.Plan),
                )
            }
            // Callers that pass showMessage = false never run the access check in AccessStatus.
            if (showMessage) AccessStatus(plan, Modifier.padding(top = 4.dp))
            // Caller content goes last, inside the same padded column, below the progress and the
            // purchase note.
            content()
        }
    }
}

/**
 * A plan card that opens the plan's overview.
 */
@Composable
fun PlanInteractiveView(
    plan: WorkoutPlan,
    planProgress: PlanProgress?,
    rootNavigator: IRootNavigator,
) {
    // The clickable wraps the whole card, so a tap on it opens the plan overview, addressed by the
    // plan's tag.
    Column(modifier = Modifier.clickable { rootNavigator.showPlan(plan.id.tag, PlanPageType.Overview) }) {
        PlanView(plan, planProgress)
    }
}

/**
 * What the user should be able to do before starting the plan; nothing when there are none.
 */
@Composable
fun PrerequisitesView(prerequisites: List<Prerequisite>, modifier: Modifier = Modifier) {
    if (prerequisites.isEmpty()) return
    Column(modifier = modifier.fillMaxWidth().padding(8.dp)) {
        Text(stringResource(Res.string.prerequisites), style = MaterialTheme.typography.titleSmall)
        // Each prerequisite gets its own indented line, in list order.
        prerequisites.forEach { PrerequisiteView(it) }
    }
}

/**
 * The plans to do before (prepare), after (progress) and beside (other) this one; a tap opens one.
 */
@Composable
fun RelatedPlansView(modifier: Modifier = Modifier, plan: WorkoutPlan, navigator: IRootNavigator) {
    val related = plan.content.related
    // With no related plans of any kind the view returns before any state is created or the
    // database is read.
    if (related.isEmpty) return
    // The map starts empty and is keyed on plan, so switching plans resets it. Until the load
    // finishes, every group finds no plans and stays hidden.
    val plans = remember(plan) { mutableStateOf<Map<String, WorkoutPlan>>(emptyMap()) }
    LaunchedEffect(plan) {
        // The query runs on Dispatchers.IO and the result is assigned back in the effect. The
        // effect restarts, cancelling the old load, whenever plan changes.
        plans.value = withContext(Dispatchers.IO) {
            // Tags from all three lists go into one query, with duplicates dropped: prepare [a, b]
            // and progress [b] ask for [a, b] once. associateBy then keys each found plan by its
            // tag, which is the key RelatedPlansGroup looks up.
            val tags = (related.prepare + related.progress + related.other).distinct()
            DbContext().createPlanGateway().getElementsWithTags(tags).associateBy { it.id.tag }
        }
    }
    // The three groups always come in the order prepare, progress, other, 4 dp apart.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        RelatedPlansGroup(Res.string.preparation_plans, related.prepare, plans.value, navigator)
        RelatedPlansGroup(Res.string.progression_plans, related.progress, plans.value, navigator)
        RelatedPlansGroup(Res.string.related_plans, related.other, plans.value, navigator)
    }
}

/**
 * Shows one heading and a link line for each found plan, in the order of tags; a tap opens that
 * plan's overview.
 */
@Composable
private fun RelatedPlansGroup(
    title: StringResource,
    tags: List<String>,
    plans: Map<String, WorkoutPlan>,
    navigator: IRootNavigator,
) {
    // Tags of plans that are not in the database are left out.
    val known = tags.mapNotNull { plans[it] }
    // The heading is skipped when nothing was found, which also covers the time before the
    // database load completes.
    if (known.isEmpty()) return
    Text(stringResource(title), style = MaterialTheme.typography.titleSmall)
    known.forEach { related ->
        Text(
            related.name.value,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { navigator.showPlan(related.id.tag, PlanPageType.Overview) }
                .padding(vertical = 4.dp, horizontal = 8.dp),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Joins the prerequisite's values as "name: value" pairs separated by commas. For element X with
 * one value whose type name is Reps and value 5 the line reads "X (Reps: 5)"; with no values it
 * reads just "X".
 */
@Composable
private fun PrerequisiteView(prerequisite: Prerequisite) {
    val values = prerequisite.values.entries.joinToString(", ") { (type, value) -> "${type.name}: $value" }
    Text(
        if (values.isEmpty()) prerequisite.element else "${prerequisite.element} ($values)",
        modifier = Modifier.padding(start = 8.dp, top = 2.dp),
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Shown only when the plan can't be run: it has to be bought first.
 */
@Composable
private fun AccessStatus(plan: WorkoutPlan, modifier: Modifier) {
    // The access check is remembered per plan, so it runs once for each plan and not on every
    // recomposition; only a new plan argument runs it again.
    val canExecute = remember(plan) { AppState.accessService.getAllowedAccess(plan).canExecute() }
    if (canExecute) return
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconLock(Visibility.Private)
        Text(
            stringResource(Res.string.plan_purchase_info),
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
private fun PlanFavoriteIcon(plan: WorkoutPlan, onFavoriteChanged: () -> Unit) {
    // The favorite flag is read once per plan and kept locally. Each click stores what
    // toggleFavorite returns, so the icon follows the plan's new state, and only then is the
    // caller told.
    val isFavorite = remember(plan) { mutableStateOf(plan.isFavorite()) }
    IconButton(onClick = {
        isFavorite.value = plan.toggleFavorite()
        onFavoriteChanged()
    }) {
        // A filled heart marks a favorite and an outline marks any other plan, both in the plan's
        // on-element color.
        Icon(
            if (isFavorite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
            contentDescription = stringResource(Res.string.favorite),
            tint = TrueColors.colorOnElement(ElementType.Plan),
        )
    }
}

@Preview
@Composable
private fun PlanViewPreview() {
    // The preview uses test data and no progress, so the progress bar and count are left out.
    PlanView(TestDataProvider.getPlan(), null)
}
