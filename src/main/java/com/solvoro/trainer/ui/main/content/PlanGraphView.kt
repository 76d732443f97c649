/*
 * Draws the paid workout plans as a vertical hierarchical graph in the Kuiver viewer, with edges
 * taken from the plans' progress and prepare relations. PlanRelationsView holds the selected plan
 * and the current GraphState. Whenever the selection or the plan list changes, buildEdges
 * recomputes the graph on a background dispatcher and GraphState.buildKuiver pushes it into the
 * viewer. Tapping a node toggles the selection, which narrows the active graph to that plan and
 * its direct relations, dims every other node and opens PlanDetailView at the bottom. ZoomControls
 * and nodeClickable add zooming and node taps on top of the viewer's own gestures.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.dk.kuiver.KuiverViewerState
import com.dk.kuiver.rememberKuiverViewerState
import com.dk.kuiver.model.buildKuiver
import com.dk.kuiver.model.layout.LayoutConfig
import com.dk.kuiver.model.layout.LayoutDirection
import com.dk.kuiver.renderer.KuiverViewer
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.plan.PlanContent
import com.solvoro.trainer.model.workout.plan.RelatedPlans
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.main.plan.PrerequisitesView
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.level.LevelView
import com.solvoro.trainer.ui.workout.elements.ElementEquipment
import com.solvoro.trainer.ui.workout.elements.ElementImage
import com.solvoro.trainer.ui.workout.elements.ElementText
import com.solvoro.trainer.ui.workout.elements.elementCardColors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sample data of twelve Paid plans over three levels, so the Free filter drops none of them. The
 * "wrong_tag" progress entries match no plan, so buildEdges leaves them out of the graph. With
 * rootNavigator null, tapping the detail card does nothing.
 */
@Composable
private fun PlanRelationsViewPreview() {
    PlanRelationsView(
        listOf(
            makePlan("beg_1", Level.Beginner, progress = listOf("int_1")),
            makePlan("beg_2", Level.Beginner, progress = listOf("int_1", "int_2")),
            makePlan("beg_3", Level.Beginner, progress = listOf("int_1", "int_2")),
            makePlan("beg_4", Level.Beginner, progress = listOf("int_1", "int_2")),
            makePlan("beg_5", Level.Beginner, progress = listOf("int_1", "int_2", "int_3")),
            makePlan("int_1", Level.Intermediate, progress = listOf("adv_3")),
            makePlan("int_2", Level.Intermediate, progress = listOf("adv_1")),
            makePlan("int_3", Level.Intermediate, progress = listOf()),
            makePlan("adv_1", Level.Advanced, progress = listOf("wrong_tag")),
            makePlan("adv_2", Level.Advanced, progress = listOf("wrong_tag")),
            makePlan("adv_3", Level.Advanced, progress = listOf("wrong_tag")),
            makePlan("adv_4", Level.Advanced, progress = listOf()),
        ),
        rootNavigator = null
    )
}

/**
 * Builds a minimal plan whose tag also serves as its id, default name, media and description.
 * Access is Paid so that PlanRelationsView keeps it, and only the related prepare and progress
 * lists differ between sample plans.
 */
private fun makePlan(
    tag: String,
    level: Level,
    prepare: List<String> = emptyList(),
    progress: List<String> = emptyList(),
    name: String = tag
) = WorkoutPlan(
    elementId = ElementId(tag = tag),
    name = MultiLangString(name),
    level = level,
    categories = Categories(),
    muscles = DistinctList(),
    equipment = DistinctList(),
    media = Media(tag),
    description = MultiLangString(tag),
    content = PlanContent(
        related = RelatedPlans(prepare, progress)
    ),
    accessAttributes = AccessAttributes(level = AccessLevel.Paid),
    lastModified = DateTimeUtils.epochUtc()
)

@Composable
fun PlanRelationsView(plans: List<WorkoutPlan>, modifier: Modifier = Modifier, rootNavigator: IRootNavigator?) {
    val nodeSize = 100.dp
    // Free plans never appear in the graph. Keying remember on plans recomputes the filter only
    // when a different list is passed in.
    val plansToUse = remember(plans) { plans.filter { it.accessAttributes.level != AccessLevel.Free } }
    val selectedPlan = remember { mutableStateOf<WorkoutPlan?>(null) }
    // Computed synchronously once, with no selection, so the first composition already has node
    // tags for isActive. Later values come only from the LaunchedEffect below, because this
    // remember has no key.
    val edges = remember { mutableStateOf(buildEdges(null, plansToUse)) }
    val planMap = remember(plansToUse) {
        plansToUse.associateBy { it.id.tag }
    }
    // The viewer starts with an empty graph; the real one is installed by the first run of the
    // effect below.
    val kuiverViewerState = rememberKuiverViewerState(
        kuiver = buildKuiver { }, configuration = remember { LayoutConfig.Hierarchical(LayoutDirection.VERTICAL) })
    // Reruns on every selection change or new plan list. The graph is built on Dispatchers.Default
    // and assigned to edges before updateKuiver, so node rendering and viewer layout see the same
    // GraphState.
    LaunchedEffect(selectedPlan.value, plansToUse) {
        edges.value = withContext(Dispatchers.Default) { buildEdges(selectedPlan.value, plansToUse) }
        kuiverViewerState.updateKuiver(edges.value.buildKuiver(nodeSize))
    }
    // Zoom out for the initial view
    LaunchedEffect(plansToUse) {
        kuiverViewerState.zoomOut()
        kuiverViewerState.zoomOut()
        kuiverViewerState.zoomOut()
    }
    Box(modifier = modifier) {
        KuiverViewer(
            state = kuiverViewerState,
            nodeContent = { kuiverNode ->
                val isActive = edges.value.active.nodeTags.contains(kuiverNode.id)
                val isSelected = selectedPlan.value?.id?.tag == kuiverNode.id

                planMap[kuiverNode.id]?.let { plan ->
                    PlanNodeView(
                        plan = plan,
                        isActive = isActive,
                        isSelected = isSelected,
                        size = nodeSize,
                        onClick = {
                            selectedPlan.value = if (selectedPlan.value?.id?.tag == plan.id.tag)
                                null
                            else plan
                        }
                    )
                }
            },
            edgeContent = PlanGraphViewComposables.planEdgeContent,
        )
        // Drawn after the viewer inside the Box, so the buttons sit above the graph in the
        // bottom-right corner.
        ZoomControls(kuiverViewerState, Modifier.padding(16.dp).align(Alignment.BottomEnd))
        // The detail card stays visible while a plan is selected. Tapping the card opens the
        // plan's overview page, and its dismiss button clears the selection and so restores the
        // full graph.
        selectedPlan.value?.let { plan ->
            PlanDetailView(
                plan = plan,
                onSelected = {
                    rootNavigator?.showPlan(plan.id.tag, PlanPageType.Overview)
                },
                onDismiss = {
                    selectedPlan.value = null
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp)
            )
        }
    }
}

/**
 * With no selection, the active graph holds every plan plus one edge per progress tag that names a
 * plan in the list. For example, beg_1 progress int_1 gives the edge beg_1 to int_1, while adv_1
 * progress wrong_tag gives no edge. The set drops duplicate pairs.
 */
internal fun buildEdges(selectedPlan: WorkoutPlan?, plans: List<WorkoutPlan>): GraphState {
    if (selectedPlan == null) {
        val planTags = plans.map { it.id.tag }.toSet()
        return GraphState(Graph(
            plans,
            plans.flatMap { plan ->
                plan.content.related.progress.filter { planTags.contains(it) }.map { plan.id.tag to it }
            }.toSet()
        ))
    }
    return buildEdgesFor(selectedPlan, plans)
}

/**
 * Edges always point in the direction of progression. Plans the selected one leads to get an edge
 * from it, and plans leading to it get an edge into it. Plans listed in "other" join the active
 * nodes without an edge, and all remaining plans go to the inactive graph.
 */
private fun buildEdgesFor(selectedPlan: WorkoutPlan, plans: List<WorkoutPlan>): GraphState {
    val nodes = mutableSetOf<WorkoutPlan>()
    val edges = mutableSetOf<Pair<String, String>>()
    val inactive = mutableSetOf<WorkoutPlan>()
    nodes.add(selectedPlan)
    // The when takes the first matching branch, so a plan related in both directions only gets the
    // outgoing edge. For example, selecting int_1 from the preview gives int_1 to adv_3 and beg_1
    // to int_5 as its edges, beg_1 through beg_5 each pointing into int_1, and int_2 ends up
    // inactive.
    plans.forEach { plan ->
        when {
            selectedPlan.content.related.progress.contains(plan.id.tag) ||
                    plan.content.related.prepare.contains(selectedPlan.id.tag) -> {
                nodes.add(plan)
                edges.add(selectedPlan.id.tag to plan.id.tag)
            }

            selectedPlan.content.related.prepare.contains(plan.id.tag) ||
                    plan.content.related.progress.contains(selectedPlan.id.tag) -> {
                nodes.add(plan)
                edges.add(plan.id.tag to selectedPlan.id.tag)
            }
            selectedPlan.content.related.other.contains(plan.id.tag) -> {
                nodes.add(plan)
            }
            else -> {
                // The selected plan itself is also iterated and can land here. buildKuiver keeps
                // its active copy, because active nodes come first before distinctBy.
                inactive.add(plan)
            }
        }
    }
    return GraphState(Graph(nodes.toList(), edges), Graph(inactive.toList()))
}

// Fires onClick when all pointers go up unconsumed
private fun Modifier.nodeClickable(onClick: () -> Unit) =
    this.pointerInput(onClick) {
        // Loops for the lifetime of the pointerInput coroutine, and that coroutine restarts
        // whenever a new onClick instance is passed as the key.
        awaitPointerEventScope {
            while (true) {
                // Reading at the Final pass lets the viewer's pan and zoom handlers see the events
                // first. A drag or pinch whose up change they consumed therefore does not count as
                // a tap.
                val event = awaitPointerEvent(PointerEventPass.Final)
                if (event.changes.all { it.changedToUp() && !it.isConsumed }) {
                    // Consuming the ups keeps other Final-pass handlers from treating the same
                    // release as their click.
                    event.changes.forEach { it.consume() }
                    onClick()
                }
            }
        }
    }

@Composable
private fun PlanNodeView(
    plan: WorkoutPlan,
    modifier: Modifier = Modifier,
    isActive: Boolean,
    isSelected: Boolean,
    size: Dp,
    onClick: () -> Unit
) {
    val cornerSize = 4.dp
    // Border width of the selected node, reused below as padding so the content fits inside the
    // border.
    val selectedBoald = 3.dp
    val selectedColor = MaterialTheme.colorScheme.primary
    Box(
        modifier = modifier.let { mod ->
            if (isSelected) mod
                .border(selectedBoald, selectedColor, RoundedCornerShape(cornerSize))
                .clip(RoundedCornerShape(cornerSize))
                .background(selectedColor, RoundedCornerShape(cornerSize))
            else mod
        }
            .nodeClickable(onClick)
    ) {
        // Padding applies only to a node that is both selected and active. Every inactive node,
        // selected or not, is drawn at half opacity.
        Column(
            modifier = Modifier
                .then(
                    if (isSelected && isActive) Modifier.padding(selectedBoald)
                    else if (isActive) Modifier
                    else Modifier.alpha(0.5f)
                )
                .size(size),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Image and level strip share the node height in a 9 to 1 ratio.
            ElementImage(
                plan,
                Modifier
                    .clip(RoundedCornerShape(cornerSize))
                    .size(size)
                    .weight(0.9f)
            )
            LevelView(
                Modifier
                    .weight(0.1f)
                    .padding(top = 2.dp),
                plan.level,
                width = size
            )
        }
        // The name is cut to 25 characters before layout, and the ellipsis handles any remaining
        // overflow. It is recomputed only when the plan changes.
        val name = remember(plan) { plan.name.value.take(25) }
        // The name overlays the top of the image on a translucent background that spans the node
        // width.
        ViewOnBackground(
            TrueColors.transparentBackgroundForOutlined,
            cornerSize,
            Modifier
                .width(size)
                .align(Alignment.TopCenter),
            Alignment.Center
        ) {
            Text(
                text = name,
                modifier = Modifier.padding(horizontal = 2.dp),
                color = Color.White,
                style = MaterialTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
            )
        }
    }
}

@Composable
fun PlanDetailView(
    plan: WorkoutPlan,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping anywhere on the card runs onSelected. The size animation smooths height changes when
    // a plan with different text or prerequisites replaces the shown one.
    Card(
        modifier = modifier.fillMaxWidth()
            .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
            .clickable(onClick = onSelected),
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(ElementType.Plan)
    ) {
        BoxWithConstraints {
            // Converts the card's maximum width from pixels to dp, so the header scales with it.
            // For example, at 400 dp wide the header is 120 dp tall and the image 80 dp.
            val width = LocalDensity.current.run { this@BoxWithConstraints.constraints.maxWidth.toDp() }
            val headerHeight = 0.3f * width
            val imageSize = 0.2f * width
            Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                Row(modifier = Modifier.fillMaxWidth().height(headerHeight)) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        ElementImage(
                            plan,
                            Modifier
                                .weight(0.2f)
                                .size(imageSize)
                                .clip(RoundedCornerShape(8.dp))
                                .align(Alignment.CenterHorizontally)
                        )
                        LevelView(
                            Modifier.padding(top = 4.dp),
                            plan.level,
                            width = imageSize
                        )
                    }
                    // Text and equipment take the width left after the image column and the
                    // dismiss button.
                    Row(
                        modifier = Modifier
                            .weight(0.8f)
                            .fillMaxHeight(),
                    ) {
                        Column(modifier = Modifier.fillMaxHeight().weight(1f).padding()) {
                            ElementText(
                                plan.name.value,
                                plan.description.value,
                                TrueColors.colorOnElement(ElementType.Plan)
                            )
                            ElementEquipment(Modifier.padding(4.dp), plan)
                        }
                    }
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.align(Alignment.Top).padding(start = 8.dp),
                        content = PlanGraphViewComposables.dismissIcon
                    )
                }
                // Prerequisites sit below the fixed-height header and can change the card's
                // height, which the content-size animation smooths.
                PrerequisitesView(prerequisites = plan.content.prerequisites)
            }
        }
    }
}

@Composable
private fun ZoomControls(viewerState: KuiverViewerState, modifier: Modifier) {
    Column(modifier = modifier) {
        // The zoom calls run in coroutines from a scope tied to this composable, so they are
        // cancelled when the controls leave the composition.
        val scope = rememberCoroutineScope()
        IconButton(
            onClick = { scope.launch { viewerState.zoomIn() } },
            content = PlanGraphViewComposables.zoomInIcon
        )

        IconButton(
            onClick = { scope.launch { viewerState.zoomOut() } },
            content = PlanGraphViewComposables.zoomOutIcon
        )
    }
}

/**
 * The edges are pairs of plan tags from the source plan to the target plan. nodeTags is derived
 * from nodes by default and serves the isActive lookup, so passing it explicitly must keep it
 * consistent with nodes.
 */
data class Graph(
    val nodes: List<WorkoutPlan>,
    val edges: Set<Pair<String, String>> = emptySet(),
    val nodeTags: Set<String> = nodes.map { it.id.tag }.toSet()
)

/**
 * active holds the highlighted plans and their edges, and other holds the plans shown dimmed. The
 * default empty other graph is the no-selection case.
 */
data class GraphState(val active: Graph, val other: Graph = Graph(emptyList(), emptySet())) {
    // Merges both node lists, keeps the first copy of each tag and sorts by level, so the viewer
    // gets nodes in level order. Each node is a square of nodeSize. Only active edges are added,
    // so the dimmed plans appear unconnected.
    fun buildKuiver(nodeSize: Dp) =
        buildKuiver {
            (active.nodes + other.nodes).distinctBy { it.id.tag }.sortedBy { it.level }.forEach { node(it.id.tag, nodeSize, nodeSize) }
            active.edges.forEach { (from, to) -> edge(from, to) }
        }
}
