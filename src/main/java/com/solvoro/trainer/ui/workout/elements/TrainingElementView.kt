/*
 * Renders workout elements, tasks, workouts and rests as Compose Material cards. The public entry
 * points adapt titles and click callbacks, then pass everything to RegularElement, or to RestView
 * for rest elements. RegularElement builds the card: a header row sized from the available width
 * (media with its level, title and subtitle, equipment and duration, a top-right menu column, and
 * a long-press dropdown), a comment row with report and expand icons, and a round total for
 * exercise sets. Slower lookups (plan name, access rights, equipment, whether content may be
 * shown) run in LaunchedEffect on Dispatchers.Default. They write into remembered state, so the
 * first frame shows defaults and a later recomposition replaces them. A tap calls the given
 * handler; without one it stores a TaskInfo that ShowInfo turns into a dialog, and dismissing the
 * dialog clears it again.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.Id
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.model.workout.entities.ElementType
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercise
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.routine
import telmeto.shared.generated.resources.superset
import telmeto.shared.generated.resources.workout
import telmeto.shared.generated.resources.workout_plan
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.TrainingElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.theme.TrueColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityIconWithInfo
import com.solvoro.trainer.ui.pays.BuyDialog
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener
import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.IconLock
import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.filled.Report
import androidx.compose.material3.LocalContentColor
import com.solvoro.trainer.network.SocialAccess
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.ic_more_24
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.solvoro.trainer.ui.widgets.level.ElementLevelView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import com.solvoro.trainer.model.workout.entities.BaseTask
import com.solvoro.trainer.model.workout.entities.Equipment
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.wrapContentSize
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import androidx.compose.animation.AnimatedVisibility
import com.solvoro.trainer.ui.workout.elements.task.HorizontalTasksList
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.draw.rotate
import com.solvoro.trainer.ui.common.PlainViewButton
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import com.solvoro.trainer.R
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.ui.common.InfoIcon

// Workout element composables: the compact task views that wrap a task's
// element, and the element task view with its bottom and right-side content.

@Composable
fun CompactElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    topContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) {
    // Uses the element's displayName() as the title and passes every other argument through
    // unchanged.
    CompactElementTaskView(task = task, modifier = modifier, navigator = navigator,
        title = task.element.displayName(), topContent = topContent, bottomContent = bottomContent, onItemClick = onItemClick)
}

/**
 * Shows a task through CompactElementView and turns the element-level click into a task-level one,
 * so callers receive the ElementTask rather than its ElementInfo.
 */
@Composable
fun CompactElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    title: String,
    topContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) {
    val element = task.element
    // The remembered lambda is never null, so CompactElementView never falls back to its info
    // dialog. When onItemClick is null, a tap does nothing. The lambda is keyed on the handler and
    // the task, so it is rebuilt only when either of them changes.
    val onClick = remember(onItemClick, task) { { _: ElementInfo ->
        if (onItemClick != null) onItemClick(task)
    } }
    // Positional order follows CompactElementView: element, title, modifier, navigator, click,
    // topContent, content. bottomContent is wrapped so that it runs in the card's ColumnScope.
    CompactElementView(element, title, modifier, navigator, onClick, topContent, { bottomContent() })
}

/**
 * Passes an empty viewAboveIcon and showContent = false, so a task shown through this overload
 * never gets the expandable stage list.
 */
@Composable
fun ElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) = ElementTaskView(task, modifier, navigator, bottomContent, {}, rightTop, onItemClick, false)

/**
 * Chooses the layout by element type. Rest tasks become a RestView that shows the task's rest time
 * from its requirements. Every other type becomes a RegularElementTask, with the task comment as
 * the text under the header.
 */
@Composable
fun ElementTaskView(
    task: ElementTask, modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    bottomContent: @Composable ColumnScope.() -> Unit = { },
    viewAboveIcon : (@Composable BoxScope.() -> Unit) = { },
    rightTop: @Composable ColumnScope.() -> Unit = { },
    onItemClick: ((ElementTask) -> Unit)? = null,
    showContent: Boolean = true
 ) {
    // The rest branch uses only the task and the modifier. Navigator, click handler,
    // bottomContent, rightTop and viewAboveIcon have no effect on rest tasks.
    if (task.element.type == ElementType.Rest)
        RestTaskView(task, modifier)
    else
        RegularElementTask(
            task, task.element.displayName(), modifier,
            text = task.comment.value, navigator = navigator,
            onItemClick = { onItemClick?.invoke(task) },
            showContent = showContent,
            viewAboveIcon = viewAboveIcon,
            content = bottomContent,
            rightTop = rightTop
        )
}

/**
 * Returns the element's own name, or its localized type label when the name is empty. For groups
 * and unlisted types the label is empty too, so the result can be an empty string.
 */
@Composable
fun elementName(element: ElementInfo): String {
    val name = element.name.value
    return name.ifEmpty { typeName(element.type) }
}

@Composable
fun typeName(type: ElementType): String {
    // Looks up a localized label per element type. Groups, and any type not listed, map to an
    // empty string.
    return when (type) {
        ElementType.Rest -> stringResource(Res.string.rest)
        ElementType.Exercise -> stringResource(Res.string.exercise)
        ElementType.Routine -> stringResource(Res.string.routine)
        ElementType.Group -> ""
        ElementType.Superset -> stringResource(Res.string.superset)
        ElementType.Workout -> stringResource(Res.string.workout)
        ElementType.Plan -> stringResource(Res.string.workout_plan)
        else -> ""
    }
}

/**
 * Only groups and supersets get a subtitle, which is the names of their content. Every other type
 * gets an empty string. Because it is not composable, it can be called outside composition.
 */
fun elementSubTitle(element: ElementInfo): String {
    return when (element.type) {
        ElementType.Group -> element.contentNames()
        ElementType.Superset -> element.contentNames()
        else -> ""
    }
}

/**
 * Shows a training element with its name as the title, the name of its plan as the subtitle
 * (loaded in the background), and no comment text.
 */
@Composable
fun TrainingElementView(
    element: TrainingElement,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content : @Composable ColumnScope.() -> Unit = {}
) {
    // Starts empty, so the first frame has no subtitle row. The state is not keyed on the element,
    // so after the element changes, the old plan name stays visible until the new lookup writes
    // its result.
    var planName by remember { mutableStateOf("") }

    // Load data when the element changes
    LaunchedEffect(element) {
        // A null result from trainingElementPlanName becomes "", and ElementText then leaves out
        // the subtitle row.
        planName = withContext(Dispatchers.Default) {
            trainingElementPlanName(element) ?: ""
        }
    }
    // Positional arguments: element, title, subtitle (the plan name), modifier, and an empty text,
    // so no comment row is drawn.
    TrainingElementView(
        element,
        element.name.value,
        planName,
        modifier,
        "",
        navigator,
        onItemClick,
        content
    )
}

/**
 * Same as TrainingElementView, but appends favorite and visibility icons below the caller's
 * rightTop content in the card's top-right menu column.
 */
@Composable
fun TrainingElementViewWithFavorite(
    element: TrainingElement,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: (() -> Unit)? = null,
    rightTop : @Composable ColumnScope.() -> Unit = {},
    content : @Composable ColumnScope.() -> Unit = {},
) {
    var planName by remember { mutableStateOf("") }

    // Load data when the element changes
    LaunchedEffect(element) {
        // Runs on the background dispatcher and writes back into planName. A null plan name is
        // shown as an empty subtitle.
        planName = withContext(Dispatchers.Default) {
            trainingElementPlanName(element) ?: ""
        }
    }
    // Both icons take weight 1f, so they split the leftover height equally.
    val rightTopContent: @Composable ColumnScope.() -> Unit = {
        rightTop()
        val flexModifier = Modifier
            .align(Alignment.End)
            .weight(1f)
            .padding(end = 8.dp)
        FavoriteIcon(
            modifier = flexModifier,
            element = element,
            onFavoriteChanged = onFavoriteChanged ?: {}
        )
        VisibilityIcon(
            modifier = flexModifier,
            element = element
        )
    }

    // rightTopContent goes into the rightTop slot, which RegularElement places inside ElementMenu
    // at the top right of the header.
    TrainingElementView(
        element,
        element.name.value,
        planName,
        modifier,
        "",
        navigator,
        onItemClick,
        content,
        rightTopContent
    )
}

// Tappable element card with a title, optional top content and body content.
// Without an onItemClick handler, a tap shows the element's info.
@Composable
fun CompactElementView(
    element: ElementInfo,
    title: String,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementInfo) -> Unit)? = null,
    topContent: @Composable ColumnScope.() -> Unit = { },
    content: @Composable ColumnScope.() -> Unit = { }
) {
    // Holds the info to show in a dialog. ShowInfo draws the dialog while this is non-null and
    // resets it to null on dismiss.
    val showInfo = remember { mutableStateOf<TaskInfo?>(null) }
    ShowInfo(showInfo, navigator)
    // The card animates size changes over 300 ms and is tappable across its whole area. Its colors
    // come from the element type.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
            .clickable {
                // With no handler, the tap opens the element's info dialog through showInfo.
                // Otherwise the handler receives the element.
                if (onItemClick == null) {
                    showInfo.value = TaskInfo(element)
                } else {
                    onItemClick(element)
                }
            },
        shape = RoundedCornerShape(4.dp),
        colors = elementCardColors(element.type)
    ) {
        Column {
            Row(
                Modifier.fillMaxWidth()
            ) {
                BoxWithConstraints {
                    // Drawn as a static icon: zero progress and no remaining time or cycles.
                    ElementIconByType(
                        type = element.type,
                        progress = 0f,
                        remainingTime = null,
                        cyclesToGo = null
                    )
                }
                // weight(1f) lets the title column take all the width left after the type icon.
                // topContent is placed above the title.
                Column(Modifier.weight(1f)) {
                    topContent()
                    Text(
                        text = title, modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .fillMaxWidth(),
                        color = TrueColors.colorOnElement(element.type),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
            // Placed below the icon row, at the full card width.
            content()
        }
    }
}

/**
 * Shows a training element with an explicit title, subtitle and text. Rest elements show only a
 * RestView without requirements. Everything else becomes a RegularTrainingElement with the
 * duration estimate shown.
 */
@Composable
fun TrainingElementView(
    element: TrainingElement,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    if (element.type == ElementType.Rest) {
        // With null requirements, RestView shows a rest time of 0L, and the title, subtitle, text,
        // navigator and click handler are ignored.
        RestView(modifier, null)
    } else {
        RegularTrainingElement(
            element,
            title,
            subTitle,
            modifier,
            text,
            showDuration = true,
            navigator = navigator,
            onItemClick = onItemClick,
            content = content,
            rightTop = rightTop
        )
    }
}

/**
 * Adapts a TrainingElement to RegularElement. It adds the access overlay over the media and, when
 * showContentList is set, the set's task list after the caller's content.
 */
@Composable
private fun RegularTrainingElement(
    element: TrainingElement,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    showDuration: Boolean,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    // Adapts the element click callback to the ElementInfo callback that RegularElement expects
    val onClick = onItemClick?.let { onItem ->
        remember(onItem, element) {
            { _: ElementInfo -> onItem(element) }
        }
    }

    // The access overlay is passed as viewAboveIcon, so MediaView draws it over the element's
    // image when access is denied.
    RegularElement(
        element, title, subTitle, modifier, text, showDuration, navigator, onClick,
        content = {
            content()
            if (showContentList) {
                // Passes expandable = true. ContainerContent draws something only for ExercisesSet
                // elements.
                ContainerContent(element, true)
            }
        },
        viewAboveIcon = { AccessIconOverlay(element) },
        rightTop = rightTop
    )
}

// Content of the workout view: the given content followed by the favorite and visibility icons,
// aligned to the end of the enclosing column.
@Composable
private fun ColumnScope.workoutViewWithFavoriteContent(
    workout: Workout,
    content: @Composable ColumnScope.() -> Unit,
    onFavoriteChanged: () -> Unit,
) =
    Column(
        modifier = Modifier
            .align(Alignment.End)
            .padding(0.dp, 0.dp, 8.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The workout is passed on as a plain ElementInfo to both icons.
        val element = workout
        content()
        // Inside this Column, weight(1F) on both icons splits whatever height is left after
        // content() equally between them.
        FavoriteIcon(Modifier.weight(1F), element, onFavoriteChanged)
        VisibilityIcon(Modifier.weight(1F), element)
    }

/**
 * Forwards to the FavoriteIcon overload that takes element, modifier, tint color and callback. The
 * tint is the on-element color for the element's type.
 */
@Composable
private fun FavoriteIcon(
    modifier: Modifier,
    element: ElementInfo,
    onFavoriteChanged: () -> Unit,
    ) =
    FavoriteIcon(element,
        modifier,
        TrueColors.colorOnElement(element.type),
        onFavoriteChanged)

@Composable
private fun VisibilityIcon(modifier: Modifier, element: ElementInfo) {
    // Read once when this call site first composes. It is not re-checked on later recompositions,
    // because remember has no keys.
    val isSuperUser = remember { AppState.isSuperUser() }
    // Super users see the visibility icon on every element. Other users see it only where
    // shouldDisplayVisibility allows, which is on their own elements.
    if (isSuperUser || shouldDisplayVisibility(element.id)) {
        VisibilityIconWithInfo(
            element.accessAttributes.visibility, Visibility.Undefined,
            modifier
        )
    }
}

// Visibility is the owner's setting, so the icon is shown on the current user's own elements
// (and on elements made before signing in).
private fun shouldDisplayVisibility(id: Id): Boolean =
    id.ownedByUser(UserService.currentUser().id) || id.ownedByLocalUser()

@Composable
private fun AccessIconOverlay(element: ElementInfo) {
    // Keyed on the element, so a new element starts as accessible, with no overlay, until its own
    // check finishes.
    val isAccessible = remember(element) {
        mutableStateOf(true)
    }
    // Access is checked off the main thread whenever the element changes
    LaunchedEffect(element) {
        isAccessible.value = withContext(Dispatchers.Default) {
            // The result of canExecute() decides whether the overlay is drawn. While true, this
            // function composes nothing more.
            AppState.accessService.getAllowedAccess(element).canExecute()
        }
    }
    // Because of this early return, the showBuy state below exists only while the element is
    // locked. If access becomes allowed, that state is dropped, and a later lock starts with the
    // dialog closed.
    if (isAccessible.value)
        return // No overlay

    val showBuy = remember { mutableStateOf(false) }
    if (showBuy.value)
        // The buy dialog is composed next to the overlay while showBuy is set. Dismissing it only
        // clears the flag.
        BuyDialog(element,
            onDismiss = { showBuy.value = false },
            paywallListener = object : PaywallListener {
                // Access is re-evaluated after a purchase or restore
                override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
                    // Re-checked synchronously inside the callback, unlike the first check, which
                    // runs in the background. If access is now allowed, the next recomposition
                    // removes the overlay and the dialog.
                    isAccessible.value = AppState.accessService.getAllowedAccess(element).canExecute()
                }

                override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                    isAccessible.value = AppState.accessService.getAllowedAccess(element).canExecute()
                }
            })
    // Fills the Box that MediaView clips to the image size, so the translucent layer covers only
    // the image area.
    ViewOnBackground(
        TrueColors.transparentBackground,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The nested columns and rows center the lock and the unlock button in both directions, 32
        // dp apart.
        Column(modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(align = Alignment.CenterVertically)
        ) {
            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight(align = Alignment.CenterVertically),
                horizontalArrangement =  Arrangement.Center) {
                Column(modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 32.dp)
                    .wrapContentWidth(align = Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center) {
                        // A 64 dp lock, tinted with the on-element color for the element's type.
                        Icon(
                            Icons.Default.Lock,
                            contentDescription = TrainerStrings.isPaidVisibility.text,
                            Modifier.size(64.dp),
                            tint = TrueColors.colorOnElement(element.type)
                        )
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center) {
                        // Sets showBuy, so the next recomposition shows the BuyDialog above the
                        // overlay.
                        TEButton(content = { TEText(TrainerStrings.unlock.text, bold = true) },
                            onClick = {
                                showBuy.value = true
                            })
                    }
                }
            }
        }
    }
    // AccessIconOverlay
}

/**
 * Setter that accessIconOverlayLambda9 uses to store the result of the access check in the allowed
 * flag.
 */
private fun accessIconOverlayLambda2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reads the allowed flag, which the click handler uses to derive the denied flag.
 */
private fun accessIconOverlayLambda6(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Setter for the denied flag, which always receives the negation of the allowed flag.
 */
private fun accessIconOverlayLambda7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Lock icon shown over the element; clicking it re-checks the access rights of the element
@Composable
private fun BoxScope.accessIconOverlayLambda9(
    info: ElementInfo,
    allowedState: MutableState<Boolean>,
    deniedState: MutableState<Boolean>
) {
    // The lock takes 80% of the enclosing box in each direction and is centered in it.
    val modifier: Modifier = Modifier.fillMaxSize(0.8f).align(Alignment.Center)
    val visibility = info.accessAttributes.visibility
    // On each click, the access check runs synchronously. The result goes into allowedState and
    // its negation into deniedState, which keeps the two flags opposite. For example, a check that
    // returns false leaves allowed false and denied true.
    val function: () -> Unit = remember(allowedState, info) {
        {
            val allowed = AppState.accessService.getAllowedAccess(info).canExecute()
            accessIconOverlayLambda2(allowedState, allowed)
            accessIconOverlayLambda7(deniedState, !accessIconOverlayLambda6(allowedState))
        }
    }
    // The element's visibility setting and the re-check handler are passed to IconLock.
    IconLock(visibility, modifier, function)
}

/**
 * Shows a workout card. The subtitle is the name of the workout's plan, loaded in the background.
 * A null title falls back to the workout's name. With showContentList, the workout's main content
 * is listed, collapsed behind an arrow, above the caller's content.
 */
@Composable
fun WorkoutView(
    workout: Workout,
    modifier: Modifier = Modifier,
    title: String? = workout.name.value,
    text: String,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((Workout) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    // When no handler is given, the click stays null, so RegularElement opens the info dialog on
    // tap. Otherwise the handler receives the workout, and the ElementInfo argument is ignored.
    val onElementClick: ((ElementInfo) -> Unit)? = if (onItemClick == null) {
        null
    } else {
        remember(onItemClick, workout) {
            { _: ElementInfo -> onItemClick(workout) }
        }
    }
    // Not keyed on the workout, so after a change the previous plan name stays visible until the
    // new lookup finishes.
    val state: MutableState<String> = remember { mutableStateOf("") }
    // The plan name is looked up off the main thread
    LaunchedEffect(workout) {
        // getPlanName returns "" when the workout has no plan tag or the plan has no name, and
        // then no subtitle row is drawn.
        state.value = withContext(Dispatchers.Default) { getPlanName(workout) }
    }
    // The positional true is showDuration, so the estimated duration icon is shown for workouts.
    RegularElement(
        workout,
        title ?: workout.name.value,
        readPlanName(state),
        modifier,
        text,
        true,
        navigator,
        onElementClick,
        { workoutViewContent(showContentList, workout, content) },
        { workoutViewLambda6(workout) },
        rightTop
    )
}

/**
 * Reading the state during composition subscribes WorkoutView to it. When the background lookup
 * writes the plan name, the card recomposes with the new subtitle.
 */
private fun readPlanName(state: MutableState<String>): String {
    return state.value
}

/**
 * Draws the lock overlay over the workout's image when the workout cannot be executed.
 */
@Composable
private fun BoxScope.workoutViewLambda6(workout: Workout) {
    AccessIconOverlay(workout)
}

/**
 * Lists the workout's main content first, when requested, then the caller's content.
 */
@Composable
private fun ColumnScope.workoutViewContent(
    showContentList: Boolean,
    workout: Workout,
    content: @Composable ColumnScope.() -> Unit
) {
    if (showContentList) {
        // Passes expandable = true, so the list is hidden behind an arrow toggle and appears only
        // after the access check passes.
        ElementContent(workout, workout.content.main, true)
    }
    content()
}

// Display name of the plan the element belongs to, or an empty string
internal fun getPlanName(element: ElementInfo): String {
    // An empty plan tag means the element belongs to no plan, so no lookup is made.
    if (element.accessAttributes.plan.length == 0) {
        return ""
    }
    // The plan is looked up by tag in the cached data service. A missing plan, name or name value
    // each lead to the empty string at the end.
    val planByTag: WorkoutPlan? =
        ClientCachingDataService.getPlanByTag(element.accessAttributes.plan)
    if (planByTag != null) {
        val name: MultiLangString? = planByTag.name
        if (name != null) {
            val value: String? = name.value
            if (value != null) {
                return value
            }
        }
    }
    return ""
}

/**
 * Builds the element card. It shows the info dialog when requested, and handles taps (handler or
 * info dialog) and long presses (full text plus the long-press menu). It lays out the header with
 * the content, a comment row when text is non-empty, and, for exercise sets, a right-hand column
 * with the total rounds.
 */
@Composable
fun RegularElement(
    element: ElementInfo,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    showDuration: Boolean,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementInfo) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    viewAboveIcon: @Composable (BoxScope.() -> Unit) = {},
    rightTop: @Composable ColumnScope.() -> Unit = {},
) {
    // Set by a tap without a handler, or by Details in the long-press menu. While non-null,
    // ShowInfo draws the dialog.
    val info = remember { mutableStateOf<TaskInfo?>(null) }
    ShowInfo(info, navigator = navigator)
    // Set by a long press, or by the report icon when the text overflows. Only the dots icon
    // clears it again.
    val showFullText = remember { mutableStateOf(false) }
    // Set by the same long press; it opens the element's long-press menu, which clears it again.
    val showMenu = remember { mutableStateOf(false) }
    // The card animates size changes, such as the text expanding, over 300 ms. combinedClickable
    // separates taps from long presses.
    val finalModifier = modifier
        .fillMaxWidth()
        .animateContentSize(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearOutSlowInEasing
            )
        )
        .combinedClickable(
            onClick = {
                if (onItemClick == null) {
                    info.value = TaskInfo(element)
                } else {
                    onItemClick.invoke(element)
                }
            },
            onLongClick = {
                showFullText.value = true
                showMenu.value = true
            }
        )
    // 8 dp corners, with a background color chosen per element type.
    Card(
        modifier = finalModifier,
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(element.type),
    ) {
        Row(Modifier.padding(0.dp)) {
            // weight(1f) gives the header and the comment row all the width the set-total column
            // does not use.
            Column(Modifier.weight(1f)) {
                // The header (media, title, icons, menu) and the content; the text gets its own
                // row below, so none is passed here.
                RegularElement(
                    element, navigator, title, subTitle, "", showDuration, showMenu, info,
                    menuContent = rightTop, mediaContent = viewAboveIcon, content = content
                )
                // The comment row appears only for non-empty text. Callers that pass "" get no
                // row, no report icon and no dots icon.
                if (text.isNotEmpty()) {
                    // The context is captured during composition, because the click handler below
                    // starts the activity outside composition.
                    val context = LocalContext.current
                    // Null until the text's first layout, so on the first frame the dots icon
                    // shows only if the text is already expanded.
                    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                    var minuses = remember { mutableStateOf( 0.dp) }
                    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height,
                    // which lets the dividers match the text. The duration label rounds, e.g. 45
                    // seconds gives 45/6 = 7.5, rounded to 8, shown as "(0.8min)". With zero or
                    // negative duration there is no label and the string starts with a space.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 0.dp)
                            .height(IntrinsicSize.Min)
                    ) {
                        // The duration in seconds shows in minutes rounded to a tenth, e.g. 180 as
                        // "(3.0min)". The text is capped at 2 lines until showFullText is set.
                        Text(
                            text = "${if (element.duration > 0) "(${(element.duration / 6f).roundToInt() / 10f}min) " else ""} $text",
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight(align = Alignment.CenterVertically),
                            maxLines = if (showFullText.value) Int.MAX_VALUE else 2,
                            onTextLayout = { layoutResult ->
                                textLayoutResult.value = layoutResult
                            },
                        )
                        // A thin divider between the text and the report icon, vertically
                        // centered.
                        VerticalDivider(
                            thickness = 1.dp,
                            modifier = Modifier
                                .padding(start = 8.dp, end = 4.dp)
                                .width(8.dp)
                                .height(IntrinsicSize.Min)
                                .align(Alignment.CenterVertically)
                        )
                        // The report icon opens a URL built from the app's web link plus the title
                        // and the text.
                        Image(
                            imageVector = Icons.Filled.Report,
                            colorFilter = ColorFilter.tint(LocalContentColor.current),
                            contentDescription = "mail",
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp)
                                .width(24.dp)
                                .height(24.dp)
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    // The fixed part of the description is already
                                    // percent-encoded (%20 for space, %0A for newline). Only
                                    // title and text go through encode().
                                    val postUrl = "${SocialAccess.WebLink}?" +
                                            "&title=${Uri.encode(title)}&description=" +
                                            "First%20Name%20Last%20Name%0Aemail@mail.example%0A${Uri.encode(text)}"
                                    // Opens the URL with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
                                    // allows startActivity from a context that is not an activity.
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(postUrl))
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                    // After the report opens, text that was cut off is expanded
                                    // too.
                                    if (textLayoutResult.value?.hasVisualOverflow == true)
                                        showFullText.value = true
                                }
                        )
                        // The dots icon shows while the text overflows or has been expanded, so
                        // it can expand and collapse it again.
                        if (textLayoutResult.value?.hasVisualOverflow == true || showFullText.value) {
                            // While the text is expanded it no longer overflows, so the
                            // showFullText condition above keeps this icon available for
                            // collapsing the text.
                            VerticalDivider(
                                thickness = 1.dp,
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 4.dp)
                                    .width(8.dp)
                                    .height(IntrinsicSize.Min)
                                    .align(Alignment.CenterVertically)
                            )
                            Image(
                                imageVector = vectorResource(Res.drawable.ic_more_24),
                                colorFilter = ColorFilter.tint(LocalContentColor.current),
                                contentDescription = stringResource(R.string.content_description_expand),
                                modifier = Modifier
                                    .padding(horizontal = 5.dp, vertical = 0.dp)
                                    .width(24.dp)
                                    .height(24.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        // Toggles between full text and two lines. Once collapsed,
                                        // the text overflows again, so the icon stays.
                                        showFullText.value = !showFullText.value
                                    }
                            )
                        }
                        minuses.value = (5.dp + 1.dp + 8.dp + 16.dp + 5.dp +
                                (if (textLayoutResult.value?.hasVisualOverflow == true) 1.dp + 8.dp + 16.dp + 5.dp else 0.dp))
                    }
                }
            }
            // Only sets get the right-hand column with the combined amount of their child
            // elements.
            if (element is ExercisesSet) {
                // The column fills the card's height next to the header and the comment row.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 5.dp, vertical = 1.dp)
                        .fillMaxHeight()
                ) {
                    // Sums rounds.count over the set's direct tasks. For example, tasks with 3 and
                    // 2 rounds give "5", shown as "5x". A sum of 0 gives "", with no "x".
                    val totalText = element.content.items.totalAmount()
                    Text(
                        "$totalText${if(totalText.isNotEmpty()) "x" else ""}",
                        modifier = Modifier
                            .padding(5.dp)
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

// Combined round count of a set's child tasks; empty when they have none.
private fun List<ElementTask>.totalAmount(): String =
    sumOf { it.rounds.count }.let { if (it > 0) it.toString() else "" }

// A regular element: a row sized from the available width with the media,
// the texts, the icons and the menu, the long-press menu while it is shown,
// and below the row the additional text and the given content.
@Composable
fun RegularElement(
    info: ElementInfo,
    navigator: IWorkoutNavigator?,
    primaryText: String,
    secondaryText: String,
    additionalText: String,
    showIcons: Boolean,
    showMenu: MutableState<Boolean>,
    selectedTask: MutableState<TaskInfo?>,
    menuContent: @Composable ColumnScope.() -> Unit,
    mediaContent: @Composable BoxScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // BoxWithConstraints provides the maximum width the layout needs. The header row is 30% of
    // that width high and the image is 20% of it wide; for example, 360 dp gives a 108 dp row and
    // a 72 dp image.
    BoxWithConstraints {
        // Converts the maximum width from pixels to dp with the current density.
        val widthDp = with(LocalDensity.current) { constraints.maxWidth.toDp() }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDp * .3f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The media takes 0.2 of the row's weight. Its image size is 20% of the full
                // width, so the image and its padding fit within that share.
                MediaView(
                    element = info,
                    modifier=Modifier.weight (0.2f),
                    size = widthDp * 0.2f,
                    viewAboveIcon = mediaContent
                )
                // The remaining 0.8 holds the texts and icons, with the menu column at the end.
                Row(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        verticalArrangement= Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        // ElementText takes the leftover height of this column, which keeps the
                        // icon row below it at the bottom of the header.
                        ElementText(primaryText, secondaryText, TrueColors.colorOnElement(info.type))
                        // showIcons is passed as showDuration, so it decides whether the estimated
                        // duration appears next to the equipment.
                        ElementIcons(info, showIcons, Modifier.fillMaxWidth())
                    }
                    // Caller content for the top right, such as favorite and visibility icons,
                    // padded 8 dp.
                    ElementMenu(menuContent)
                }
                // The menu is composed only while showMenu is set. Dismissing it clears the flag.
                // Details clears the flag and stores the TaskInfo, which the caller's ShowInfo
                // turns into a dialog.
                if(showMenu.value){

                    LongPressMenu(
                        info,
                        navigator,
                        {
                            showMenu.value = false
                        },
                        {
                            showMenu.value = false
                            selectedTask.value = it
                        }
                    )

                }
            }
            // Draws nothing for empty text. The card passes "" here and puts its comment in its
            // own row instead.
            AdditionalText(additionalText, TrueColors.colorOnElement(info.type))
            // Caller content goes below the header, at full width.
            content()
        }
    }
}

// This part of the file holds the element menu layout and the media view,
// which draws an element's image with its difficulty level below it.
@Composable
private fun ElementMenu(
    rightTop: @Composable ColumnScope.() -> Unit = {}) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The caller's top-right content, stacked from the top in an 8 dp padded column.
        rightTop()
    }
}

/**
 * Draws the element's image clipped to 4 dp corners at the given size, draws viewAboveIcon over it
 * in the same box, and puts the difficulty level view below.
 */
@Composable
private fun MediaView(
    element: ElementInfo,
    modifier: Modifier,
    size: Dp,
    viewAboveIcon: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart){
        Column (
            horizontalAlignment = Alignment.CenterHorizontally){
            // Clipping and sizing this box keeps the overlay inside the image's bounds.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .size(size)
                ,
            ){
                CompositeElementImage(element, modifier = Modifier.clip(RoundedCornerShape(4.dp)).size(size))
                // Composed after the image, so it is drawn on top of it.
                viewAboveIcon()
            }
            // The level view sits below the image in the same column.
            ElementLevelView(modifier = Modifier.padding(start = 8.dp, bottom = 4.dp).fillMaxSize(), size, 7.dp, element, false)
        }
    }
}

/**
 * Shows the title in bold, ellipsized after 2 lines. The subtitle, when non-empty, is a smaller
 * label ellipsized after 3 lines. Both use the given color, and weight(1f) takes the leftover
 * height of the parent column.
 */
@Composable
fun ColumnScope.ElementText(
    title: String, subTitle: String, color: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, end = 4.dp)
                .fillMaxWidth(),
            color = color,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // An empty subtitle adds no row, so the title gets all the space.
        if (subTitle.isNotEmpty()) {
            Text(
                text = subTitle,
                modifier = Modifier
                    .padding(start = 8.dp, end = 4.dp)
                    .fillMaxWidth(),
                color = color,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
private fun AdditionalText(text: String, color: Color) {
    // An empty text composes nothing.
    if (text.isNotEmpty()) {
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .fillMaxWidth(),
            color = color,
        )
    }
}

/**
 * Lays out the equipment in a row that takes all the remaining width, then the estimated duration
 * at the end when showDuration is set.
 */
@Composable
private fun ElementIcons(
    element: ElementInfo,
    showDuration: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ElementEquipment(
            Modifier
                .weight(1f)
                .padding(4.dp), element
        )
        if (showDuration)
            EstimatedDurationShortView(
                element,
                modifier = Modifier.padding(end = 4.dp)
            )
    }
}

@Composable
private fun ElementCategories(modifier: Modifier, element: ElementInfo) {
    // Shows each category as a tiny, bold, single-line label in the secondary color, in a
    // horizontally scrolling row.
    EnumsView(
        modifier,
        element.categories.categories
    ) { type ->
        Text(
            text = categoryString(type),
            fontSize = 8.sp,
            style = TextStyle(fontWeight = FontWeight.Bold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false,
            color = MaterialTheme.colorScheme.secondary,
        )
    }

}

/**
 * Shows the element's equipment as icons. It starts from element.equipment and replaces it with
 * the result of elementEquipmentFetch, computed in the background.
 */
@Composable
fun ElementEquipment(modifier: Modifier, element: ElementInfo) {
    // Keyed on the element, so a new element first shows its own equipment before the fetched list
    // replaces it.
    val currentEquipment = remember(element) { mutableStateOf(element.equipment) }
    // Starts with the element's own equipment and replaces it once the background load finishes.
    LaunchedEffect(element) {
        currentEquipment.value = withContext(Dispatchers.Default) {
            elementEquipmentFetch(element)
        }
    }
    // The equipment collection is turned into a list for EnumsView, and each item is drawn by the
    // shared icon lambda.
    EnumsView<Equipment>(
        modifier,
        currentEquipment.value.toList(),
        view = trainingElementEquipmentLambda
    )
}

@Composable
private fun <T> EnumsView(
    modifier: Modifier,
    enums: List<T>,
    title: String? = null,
    view: @Composable (T) -> Unit
) {
    // An empty list still emits a Spacer with the modifier. This keeps a weight, such as the
    // equipment's weight(1f), so the duration stays at the end of the row.
    if (enums.isEmpty()) {
        Spacer(modifier)
        return
    }
    Column(
        modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The title row appears only for a non-null, non-empty title.
        if (title != null && title.isNotEmpty()) {
            Text(
                title,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // Items sit in one row that scrolls horizontally when they exceed the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            enums.forEach {
                view(it)
            }
        }
    }
}

@Composable
private fun RestTaskView(task: BaseTask, modifier: Modifier) {
    // Shows the rest card with the task's requirements, from which the rest time is taken.
    RestView(modifier = modifier, task.requirements)
}

/**
 * A single top-level lambda, so every ElementEquipment call passes the same instance. Each item is
 * drawn at styleIconSize.
 */
private val trainingElementEquipmentLambda =
    @Composable { e: Equipment ->
        EquipmentView(e, Modifier.size(styleIconSize))
    }

@Composable
private fun RestView(modifier: Modifier, requirements: Requirements?) {
    // A rest card: the localized "rest" label takes 4 parts of the width and the time takes 2
    // parts, both in the rest on-element color.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(ElementType.Rest),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(4f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        Res.string.rest
                    ),
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                    color = TrueColors.colorOnElement(ElementType.Rest),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            // The rest time comes from the requirements when present, and is 0L otherwise.
            val requirementsTime = requirements?.let {
                Rest.restTime(requirements)
            } ?: 0L
            Row(
                modifier = Modifier.weight(2f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MeasurementsHelper.MeasurementIcon(
                    MeasurementType.Time,
                    Modifier.wrapContentSize(),
                    TrueColors.colorOnElement(ElementType.Rest)
                )
                // Formats the rest time with DateTimeUtils.getMinutesAndSecondsString.
                Text(
                    text = DateTimeUtils.getMinutesAndSecondsString(requirementsTime),
                    modifier = Modifier.padding(start = 4.dp),
                    color = TrueColors.colorOnElement(ElementType.Rest),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
fun ColumnScope.ContainerContent(
    element: ElementInfo,
    expandable: Boolean,
) {
    // Only ExercisesSet elements list their items. Every other element composes nothing.
    when (element) {
        is ExercisesSet -> ElementContent(
            element,
            element.content.items,
            expandable,
        )

        else -> {}
    }
}

@Composable
fun ColumnScope.ElementContent(
    element: ElementInfo, tasksToShow: List<ElementTask>, expandable: Boolean
) {
    // Keyed on the element, so a new element hides its content again until its own check finishes.
    val canShow = remember(element) {
        mutableStateOf(false)
    }

    // The content stays hidden until the check has run off the main thread.
    LaunchedEffect(element) {
        canShow.value = withContext(Dispatchers.Default) {
            elementContentCanExecute(tasksToShow, element)
        }
    }

    // Nothing is shown until the background check returns true.
    if (!canShow.value) {
        return
    }

    // When expandable, the list sits behind an arrow toggle and starts collapsed. Otherwise it is
    // shown at once inside AnimatedVisibility.
    if (expandable) {
        ElementContentExpandable {
            ElementContent(tasksToShow, true)
        }
    } else {
        AnimatedVisibility(canShow.value) {
            ElementContent(tasksToShow, false)
        }
    }
}

@Composable
fun ColumnScope.ElementContentExpandable(task: ElementTask) {
    // A task without stages gets no arrow and no list.
    if (task.stages.isEmpty()) return

    ElementContentExpandable {
        // Shows the task's stages as a horizontal list inside the expandable container.
        HorizontalTasksList(task, true, Dp(100f), false)
    }
}

// This file holds part of the top-level code for the training element view: an expandable
// container with a rotating arrow, and a task list that expands on a background dispatcher.

@Composable
fun ColumnScope.ElementContentExpandable(content: @Composable () -> Unit) {
    // Not keyed, so the expanded state stays with this call site and starts collapsed.
    var isExpanded by remember { mutableStateOf(false) }

    // Animate the rotation
    val rotation by animateFloatAsState(targetValue = if (isExpanded) 180f else 0f)

    // The column is aligned to the end of the enclosing column. A tap on the icon is consumed by
    // the icon's own clickable and a tap elsewhere in the column by the column's, so each tap
    // toggles the state exactly once.
    Column(
        modifier = Modifier
            .align(Alignment.End)
            .clickable {
                isExpanded = !isExpanded
            }

    ) {
        // Display the arrow button
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "Drop-Down Arrow",
            modifier = Modifier
                .padding(4.dp)
                .clip(CircleShape)
                .rotate(rotation)
                .clickable {
                    isExpanded = !isExpanded
                }
        )
    }

    // The content is composed below the arrow, only while expanded. It leaves composition when
    // collapsed.
    if (isExpanded) {
        content.invoke()
    }

}

/**
 * Lists tasks horizontally. In the background it checks whether the list can be expanded and
 * builds the expanded list. When expanding is possible, a button switches between the given tasks
 * and the expanded list.
 */
@Composable
private fun ElementContent(tasks: List<ElementTask>, isPlayVideo: Boolean) {
    // An empty list composes nothing, with no button.
    if (tasks.isEmpty()) return

    val showAllTasks: MutableState<List<ElementTask>> = remember { mutableStateOf(listOf()) }
    var isExpandable by remember { mutableStateOf(value = false) }

    // Keyed on the list, and the two background calls run one after the other. Until the second
    // one finishes, showAllTasks is still empty, even if isExpandable is already true.
    LaunchedEffect(tasks) {
        isExpandable = withContext(Dispatchers.Default) { elementContentIsExpandable(tasks) }
        showAllTasks.value = withContext(Dispatchers.Default) { expandAndEvaluateTasks(tasks) }
    }

    // Passed to PlainViewButton. While it is true, the expanded list replaces the given tasks.
    val isAll = remember { mutableStateOf(value = false) }

    Column {
        if (isExpandable) {
            PlainViewButton(Modifier.padding(start = 16.dp), isAll)
        }
        HorizontalTasksList(
            if (isAll.value) showAllTasks.value else tasks,
            0,
            isPlayVideo,
            pageSize = 100.dp
        )
    }

}

@Composable
fun ColumnScope.InfoMenu(element: ElementInfo, navigator: IWorkoutNavigator?) {
    // Set by a tap on the info icon. ShowInfo below draws the dialog while it is non-null.
    val showInfo = remember { mutableStateOf<TaskInfo?>(null) }
    // The icon is aligned to the end of the column and labeled with the element's name. The click
    // lambda is rebuilt only when the element changes.
    InfoIcon(
        modifier = Modifier
            .padding(8.dp)
            .align(Alignment.End),
        element.name.value,
        onClick = remember(element) { { showInfo.value = TaskInfo(element) } }
    )
    ShowInfo(showInfo, navigator)
}

@Composable
fun ShowInfo(info: MutableState<TaskInfo?>, navigator: IWorkoutNavigator?) {
    // Draws the dialog from the stored element, requirements and comment. Dismissing it sets the
    // state back to null, which removes the dialog at the next recomposition.
    info.value?.let {
        ElementInfoDialog(
            it.element,
            it.requirements,
            it.comment,
            remember(info) { { info.value = null } },
            navigator
        )
    }
}

@Composable
fun elementCardColors(type: ElementType) =
    CardDefaults.cardColors(containerColor = TrueColors.elementBackgroundColor(type))

/**
 * Always composed as expanded; the caller controls it by composing or dropping it. Edit appears
 * only with a navigator and execute access. Details is always present and hands a new TaskInfo to
 * onInfoRequest.
 */
@Composable
private fun LongPressMenu(
    info: ElementInfo,
    navigator: IWorkoutNavigator?,
    onDismiss: () -> Unit,
    onInfoRequest: (TaskInfo) -> Unit
) {
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss
    ) {
        navigator?.let {
            // The access check runs synchronously during composition of the menu.
            if (AppState.accessService.getAllowedAccess(info).canExecute()) {
                // Only routines and workouts open an editor. For other types, the item does
                // nothing, and the item does not close the menu itself in any case.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.edit)) },
                    onClick = {
                        when (info) {
                            is Routine -> navigator.editRoutine(info)
                            is Workout -> navigator.editWorkout(info)
                        }
                    }
                )
            }
        }
        // Handled by the caller, which closes the menu and opens the info dialog.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.details)) },
            onClick = { onInfoRequest(TaskInfo(info)) }
        )
    }
}

/**
 * Shows a task's element with no subtitle. The estimated duration appears only when the task's
 * requirements set no time. The content is the task's expandable stage list, when showContent is
 * set, followed by the caller's content.
 */
@Composable
private fun RegularElementTask(
    task: ElementTask,
    title: String,
    modifier: Modifier = Modifier,
    text: String,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementTask) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {},
    viewAboveIcon: @Composable BoxScope.() -> Unit = {},
    showContent: Boolean = true,
) {
    // A click on the element is reported as a click on the task
    val onClick = onItemClick?.let {
        // Keyed on the handler and the task, so the adapted click is rebuilt only when either of
        // them changes. The ElementInfo argument is ignored.
        remember(onItemClick, task) {
            val move: (ElementInfo) -> Unit = { _ ->
                onItemClick(task)
            }
            move
        }
    }
    // The comment text goes into the comment row under the header, with the report and expand
    // icons.
    RegularElement(task.element, title, "", modifier = modifier,
        text = text,
        showDuration = remember(task) { !task.requirements.hasTime() },
        navigator = navigator,
        onItemClick = onClick,
        content = {
            if (showContent)
                ElementContentExpandable(task)
            content.invoke(this)
        },
        viewAboveIcon = viewAboveIcon,
        rightTop = rightTop)
}

@Composable
fun WorkoutViewWithFavorite(
    workout: Workout,
    modifier: Modifier = Modifier,
    title: String = workout.name.value,
    text: String,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: (() -> Unit)? = null,
    rightTop: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The trailing lambda fills WorkoutView's rightTop slot: the caller's rightTop first, then the
    // favorite icon. Unlike the training element variant, it adds no visibility icon.
    WorkoutView(workout, modifier, title, text, showContentList, navigator, onItemClick, content) {
        // The receiver is named so that rightTop can be called with this ColumnScope explicitly.
        val scope: ColumnScope = this
        rightTop(scope)
        // Uses the FavoriteIcon overload that takes the workout and a named callback. A null
        // onFavoriteChanged becomes an empty lambda.
        FavoriteIcon(workout, onFavoriteChanged = onFavoriteChanged ?: {})
    }
}
