/*
 * Compose screens and building blocks that list training elements, workouts and element tasks,
 * some with filtering and some without. In the filtered lists, a holder exposes an elements flow,
 * which carries both the full and the filtered list, and a displayState flow. The list composables
 * call reloadFilter when first composed and then collect these flows. Filter controls send every
 * change back through the holder's apply and switch calls, so the screen draws only what the
 * collected flows hold. Task lists show ElementTask rows either in an eager Column or in the lazy
 * LazyItemsList, with index and round side columns of fixed width.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import com.solvoro.trainer.model.workout.workout.Workout
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.create_elements_hint
import telmeto.shared.generated.resources.no_elements_found
import telmeto.shared.generated.resources.favorite
import telmeto.shared.generated.resources.search
import com.solvoro.trainer.ui.utils.PreviewHelper
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.mutableStateOf
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.data.DataDisplayState
import com.solvoro.trainer.ui.widgets.muscles.MusclesSelectDialog
import com.solvoro.trainer.ui.workout.elements.filtering.CategoriesSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import com.solvoro.trainer.ui.workout.elements.filtering.PlansSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.EquipmentSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.SortButton
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.ic_body
import telmeto.shared.generated.resources.ic_lock_open_24
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.data.DisplayFilter
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.composeapp.generated.resources.Res as AppRes
import telmeto.composeapp.generated.resources.showing_elements
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.State
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.data.Elements
import androidx.compose.animation.AnimatedVisibility

/**
 * Generic filtered list for any TrainingElement holder. The empty check uses elements.all, not
 * elements.filtered. If filters hide every element, the filter bar stays visible above an empty
 * list so the user can loosen the filters. Only a holder with no elements at all shows
 * EmptyListMessage instead.
 */
@Composable
fun <T : TrainingElement, HolderT : ElementsHolder<T>> TrainingElementsListWithFilter(
    modifier: Modifier = Modifier,
    items: HolderT,
    plans: PlansHolder?,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    additionalView: @Composable (Int, T) -> Unit = { _, _ -> },
    rightTop: @Composable ColumnScope.(element: T) -> Unit = { },
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showCreateHint: Boolean = true,
) {
    // Keyed on the holder instance, so reloadFilter runs once when the list enters composition and
    // again only if a different holder is passed in.
    LaunchedEffect(items) {
        items.reloadFilter()
    }
    val elements by items.elements.collectAsStateWithLifecycle()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Example: a holder with 5 elements and a filter that matches none has an empty filtered
        // list but a non-empty all list. It takes the else branch and shows filters over an empty
        // list.
        if (elements.all.isEmpty()) {
            EmptyListMessage(showCreateHint)
        } else {
            Filters(items, plans, withSearchFilter)
            // The Int that reaches the favourite callback is the row's position in
            // elements.filtered. TrainingElementsListWithFavorite invokes it with the itemsIndexed
            // index, not with an element field.
            TrainingElementsListWithFavorite(
                items = elements.filtered,
                navigator = navigator,
                elementsPadding = elementsPadding,
                additionalView = additionalView,
                rightTop = rightTop,
                onItemClick = onItemClick,
                onFavoriteChanged = { id ->
                    // the favorite state affects filtering, so refresh it first
                    items.reloadFilter()
                    onFavoriteChanged?.invoke(id)
                },
            )
        }
    }
}

/**
 * Workout version of TrainingElementsListWithFilter. It follows the same reload, collect and
 * empty-check steps, but draws its rows through WorkoutsList, which also passes the row index to
 * the favourite callback.
 */
@Composable
fun WorkoutsListWithFilter(
    modifier: Modifier = Modifier,
    items: ElementsHolder<Workout>,
    plans: PlansHolder?,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    rightTop: @Composable ColumnScope.(Workout) -> Unit = { },
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showCreateHint: Boolean = true
) {
    LaunchedEffect(items) {
        items.reloadFilter()
    }
    val state by items.elements.collectAsStateWithLifecycle()
    Column(
        modifier = modifier
    ) {
        if (state.all.isEmpty()) {
            EmptyListMessage(showCreateHint)
        } else {
            Filters(
                items,
                plans,
                withSearchFilter
            )

            val workouts = state.filtered
            // Remembered on the holder and the caller's callback, so WorkoutsList gets the same
            // lambda instance across recompositions. Each of its rows keys a remember on this
            // lambda, so a stable instance keeps those row callbacks from being rebuilt on every
            // recomposition.
            val reload = remember(
                items,
                onFavoriteChanged
            ) {
                val reload: (Int) -> Unit = {
                    items.reloadFilter()
                    onFavoriteChanged?.invoke(it)
                }
                reload
            }
            WorkoutsList(
                items = workouts,
                navigator = navigator,
                elementsPadding = elementsPadding,
                rightTop = rightTop,
                onItemClick = onItemClick,
                onFavoriteChanged = reload
            )
        }
    }
}

/**
 * Fills the space it is given and centres one title-sized text. showCreateHint picks the
 * create-elements hint when true and the no-elements-found message when false.
 */
@Composable
private fun EmptyListMessage(showCreateHint: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(
                if (showCreateHint) {
                    Res.string.create_elements_hint
                } else {
                    Res.string.no_elements_found
                }
            ),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }
}

// Main filter row of the workout elements screen: the sort, category, muscle,
// equipment, plan, availability and favourite filter buttons, and the muscle
// selection dialog.
@Composable
private fun <T : ElementInfo, HolderT : ElementsHolder<T>> MainFilters(
    holder: HolderT,
    plansHolder: PlansHolder?,
    state: DataDisplayState
) {
    // Plain remembered state local to MainFilters. The muscle chip toggles it and the dialog's
    // onDismiss clears it. It is lost whenever MainFilters leaves composition, for example while
    // Filters shows the search field.
    val willShowMusclesDialog = remember { mutableStateOf(false) }
    val filter = state.filter
    // The left row has weight 4 and holds four cells, and the right row has weight 3 and holds
    // three. Each FilterButton has weight 1 inside its row, so all seven cells get the same width
    // of one seventh of this row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(4f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FilterButton {
                // SortButton gets the holder's type and the current sort type. The callback is
                // remembered per holder, so it only changes when a different holder is passed.
                SortButton(
                    Modifier,
                    holder.type,
                    state.sortType,
                    remember(holder) {
                        { holder.applySort(it) }
                    }
                )
            }

            FilterButton {
                // The button works on a list, and the choice is turned back into a set before
                // applyCategories. Duplicate entries from the button therefore collapse into one.
                CategoriesSelectButton(
                    Modifier,
                    filter.categories.toList(),
                    remember(holder) {
                        { list ->
                            holder.applyCategories(list.toSet())
                        }
                    }
                )
            }
            FilterButton {
                // Selected whenever at least one muscle is in the filter. The click only flips the
                // dialog flag; muscles change through the dialog's callbacks.
                ElementFilterChip(
                    imageVector = vectorResource(Res.drawable.ic_body),
                    selected = filter.muscles.isNotEmpty(),
                    onClick = remember {
                        {
                            willShowMusclesDialog.value = !willShowMusclesDialog.value
                        }
                    }, contentDescription = "Select muscles"
                )
            }
            FilterButton {
                EquipmentSelectButton(
                    Modifier,
                    filter.equipment.toList(),
                    remember(holder) {
                        { list ->
                            holder.applyEquipment(list.toSet())
                        }
                    }
                )
            }

        }
        Row(
            modifier = Modifier.weight(3f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The cell is laid out even when plansHolder is null, so an empty cell keeps the
            // availability and favourite chips at the same positions.
            FilterButton {
                if (plansHolder != null) {
                    // The plans flow is collected only inside this branch, so no subscription
                    // exists when there is no plans holder.
                    val plansState = plansHolder.elements.collectAsStateWithLifecycle()
                    val allPlans = plansState.value.all
                    PlansSelectButton(
                        Modifier,
                        allPlans,
                        state.filter.plans.toList(),
                        remember(holder) {
                            { list ->
                                holder.applyWorkoutPlans(list.toSet())
                            }
                        }
                    )
                }
            }
            FilterButton {
                // The chip appears only when some items are unavailable. Its cell still takes its
                // seventh of the width when the chip is hidden. Its selection mirrors
                // filter.availableOnly, and the click lets the holder flip that flag.
                if (state.hasUnavailableItems) {
                    ElementFilterChip(
                        modifier = Modifier,
                        imageVector = vectorResource(Res.drawable.ic_lock_open_24),
                        onClick = remember(holder) {
                            { holder.switchAvailableOnly() }
                        },
                        selected = state.filter.availableOnly,
                        contentDescription = ""
                    )
                }
            }
            FilterButton {
                ElementFilterChip(
                    modifier = Modifier,
                    imageVector = if (filter.favoritesOnly) {
                        Icons.Filled.Favorite
                    } else {
                        Icons.Outlined.FavoriteBorder
                    },
                    onClick = remember(holder, filter) {
                        { holder.applyFavoritesOnly(!filter.favoritesOnly) }
                    },
                    selected = filter.favoritesOnly,
                    contentDescription = stringResource(Res.string.favorite)
                )
            }
        }
    }

    // Each touch is applied to the holder at once; the dialog keeps no pending selection of its
    // own. onTouch toggles membership. Example: with muscles {A}, touching A sends {} and touching
    // B sends {A, B}. onRemoved only subtracts, so removing a muscle not in the set sends the set
    // unchanged.
    if (willShowMusclesDialog.value) {
        MusclesSelectDialog(
            selected = filter.muscles,
            onTouch = remember(filter, holder) {
                { muscleToToggle ->
                    val newMuscles = if (filter.muscles.contains(muscleToToggle)) {
                        filter.muscles - muscleToToggle
                    } else {
                        filter.muscles + muscleToToggle
                    }
                    holder.applyMuscles(newMuscles)
                }
            },
            onRemoved = remember(holder, filter) {
                { muscleToToggle ->
                    holder.applyMuscles(filter.muscles - muscleToToggle)
                }
            },
            onClear = remember(holder) {
                { holder.applyMuscles(emptySet()) }
            },
            onDismiss = remember {
                { willShowMusclesDialog.value = false }
            }
        )
    }
}

// One equally weighted, horizontally centered cell of a filter row.
@Composable
private fun RowScope.FilterButton(button: @Composable () -> Unit) {
    // Weight 1 makes all cells in a row equally wide. The 1dp start padding leaves a small gap
    // between neighbouring buttons.
    Column(
        modifier = Modifier.weight(1f).padding(start = 1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        button()
    }
}

@Composable
@Preview
fun TitleWithSearchPreview() {
    Surface {
        // The trailing callback does nothing.
        Column {
            TitleWithSearch({ Text(stringResource(AppRes.string.showing_elements)) }) { /* no-op */ }
            // Repeated text gives a title long enough to need wrapping beside the search field;
            // the last one starts with a filter, so its search field is open.
            TitleWithSearch({
                Text("Long title. Long title. Long title." +
                        "Long title. Long title. Long title.")
            }, initialFilter = "") {}
            TitleWithSearch({ Text("Title") }, initialFilter = "filter") {}
        }
    }
}

/**
 * The remembered isSearchOpen starts open only when initialFilter is non-empty. It has no key, so
 * a later change of initialFilter does not open or close the field. Tapping the title box opens
 * the search; the chip toggles it either way.
 */
@Composable
fun TitleWithSearch(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    initialFilter: String = "",
    onFilterChanged: (String) -> Unit
) {
    var isSearchOpen by remember { mutableStateOf(initialFilter.isNotEmpty()) }
    val searchFocusRequester = remember { FocusRequester() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f).padding(end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSearchOpen) {
                SearchField(
                    modifier = Modifier
                        .focusRequester(searchFocusRequester)
                        .padding(top = 2.dp, bottom = 2.dp),
                    initialFilter = initialFilter,
                    onFilterChanged = onFilterChanged
                )
                // Keyed on isSearchOpen, and it leaves composition together with the field. Focus
                // is therefore requested each time the search opens.
                LaunchedEffect(isSearchOpen) {
                    // The search field is focused automatically everywhere except on iOS
                    if (PlatformUtils.platform != Platform.IOS) {
                        searchFocusRequester.requestFocus()
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isSearchOpen = true },
                    contentAlignment = Alignment.TopStart
                ) {
                    title()
                }
            }
        }
        // Closing the search sends an empty string to onFilterChanged, so the caller's filter is
        // cleared when the field disappears; opening sends nothing. isSearchOpen is delegated
        // state, so the remembered lambda always reads and writes its current value.
        val onChipClick = remember(onFilterChanged) {
            {
                isSearchOpen = !isSearchOpen
                if (!isSearchOpen) onFilterChanged("")
            }
        }
        ElementFilterChip(
            modifier = Modifier.padding(start = 2.dp),
            onClick = onChipClick,
            selected = isSearchOpen,
            imageVector = Icons.Default.Search,
            contentDescription = stringResource(Res.string.search)
        )
    }
}

/**
 * Eager column that composes every task at once, so it suits short lists. Each item's
 * bottomContent and rightTop slots are wrapped in lambdas that capture its index and item. The
 * layout is header, then before view, task and after view for each item, then footer and
 * BottomControlsSpacer, all spaced by elementsPadding.
 */
@Composable
fun ElementTasksList(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 4.dp,
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    bottomContent: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewBeforeElement: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAfterElement: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    rightTop: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((ElementTask) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(elementsPadding),

        ) {
        header()

        items.forEachIndexed { index, item ->
            viewBeforeElement(index, item)
            ElementTaskView(
                task = item,
                navigator = navigator,
                bottomContent = { bottomContent(index, item) },
                rightTop = { rightTop(index, item) },
                onItemClick = onItemClick
            )
            viewAfterElement(index, item)
        }

        footer()

        BottomControlsSpacer()
    }
}

// Lazy list of training element tasks, each row showing the task index, the task view and its rounds.
@Composable
fun ElementTasksListLazyColumn(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    viewBeforeElement: @Composable (Int, ElementTask) -> Unit = { _, _ -> },
    header: @Composable (LazyItemScope.(LazyListState) -> Unit) = {},
    footer: @Composable () -> Unit = {},
    bottomContent: @Composable ((Int, ElementTask) -> Unit) = { _, _ -> },
    viewAfterElement: @Composable (Int, ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((ElementTask) -> Unit)? = null,
    showContent: Boolean = false,
) {
    // The task view takes weight 1, so it fills the width left between the index column and the
    // rounds column. Those two side columns keep a fixed width through their invisible
    // placeholders, which lines the tasks up from row to row.
    LazyItemsList(
        modifier, items, footer = footer, header = header
    ) { ix, task ->
        viewBeforeElement(ix, task)
        Row(verticalAlignment = Alignment.CenterVertically) {
            TaskIndex(items, ix)
            ElementTaskView(
                task, Modifier.weight(1f), navigator,
                { bottomContent.invoke(ix, task) },
                onItemClick = onItemClick,
                showContent = showContent,
            )
            TaskRounds(task)
        }
        viewAfterElement(ix, task)
    }
}

/**
 * Draws nothing for an index outside items. The zero-based position returned by
 * WorkoutContent.toIndexWithoutRests is shifted by one so the label starts at 1. Rest tasks get no
 * label, but their box still holds the placeholder width.
 */
@Composable
fun TaskIndex(
    items: List<ElementTask>,
    index: Int,
) {
    val task = items.getOrNull(index) ?: return
    Box(contentAlignment = Alignment.TopStart) {
        val taskIndex = WorkoutContent.toIndexWithoutRests(index, items) + 1
        val mod = Modifier.padding(start = 4.dp, end = 2.dp)
        // The Box is as wide as its widest child. This zero-height text reserves two characters of
        // width, so labels 1 to 9 take the same width as 10 and above.
        ElementSideText(mod.height(0.dp), "12") // force max width
        if (task.element.type != ElementType.Rest) {
            ElementSideText(mod, taskIndex.toString())
        }
    }
}

/**
 * Non-rest tasks with rounds.count above 1 show the total, e.g. count 3 shows "x3". Otherwise a
 * non-rest task whose state.round is above 1 shows that round number. Count 1 with round 1, and
 * all rests, show only the invisible width placeholder.
 */
@Composable
fun TaskRounds(
    item: ElementTask,
) {
    Box {
        val modifier = Modifier.padding(horizontal = 2.dp)
        if (item.element.type != ElementType.Rest && item.rounds.count > 1) {
            ElementSideText(modifier, "x${item.rounds.count}")
        } else {
            if (item.element.type != ElementType.Rest && item.state.round > 1) {
                ElementSideText(modifier, item.state.round.toString())
            }
        }
        // Invisible placeholder that keeps the column width constant
        ElementSideText(modifier.height(0.dp), "x55")
    }
}

/**
 * Single-line, end-aligned, bold titleMedium text shared by the index and rounds side columns.
 */
@Composable
private fun ElementSideText(modifier: Modifier, text: String) {
    Text(text, modifier, textAlign = TextAlign.End, maxLines = 1,
        style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

/**
 * Eager column like ElementTasksList, but without header, footer or rightTop slots, and with
 * precedingContent drawn before the tasks. viewAboveIcon receives the BoxScope of the task view;
 * it is passed explicitly as this, so the caller's BoxScope extension can align content inside
 * that box.
 */
@Composable
fun ElementTasksListSimpleColumn(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 4.dp,
    viewBeforeElement: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    precedingContent: @Composable () -> Unit = {},
    bottomContent: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAboveIcon: @Composable BoxScope.(index: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAfterElement: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((item: ElementTask) -> Unit)? = null
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(elementsPadding)) {
        precedingContent()
        items.forEachIndexed { index, item ->
            viewBeforeElement(index, item)
            ElementTaskView(item, bottomContent = { bottomContent(index, item) }, viewAboveIcon = { viewAboveIcon(this, index, item) },
                navigator = navigator, onItemClick = onItemClick)

            viewAfterElement(index, item)
        }
        BottomControlsSpacer()
    }
}

/**
 * Lazy workout list built on LazyItemsList with an empty footer. Each row's favourite callback is
 * remembered on the caller's callback and the row index, and invokes it with that index rather
 * than with the workout.
 */
@Composable
fun WorkoutsList(
    modifier: Modifier = Modifier,
    items: List<Workout>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    header: @Composable LazyItemScope.(LazyListState) -> Unit = {},
    rightTop: @Composable ColumnScope.(Workout) -> Unit = {},
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null
) {
    LazyItemsList(
        modifier = modifier, items = items, elementsPadding = elementsPadding, header = header, footer = {}
    ) { idx, workout ->
        val onFavorite: () -> Unit = remember(onFavoriteChanged, idx) {
            {
                onFavoriteChanged?.invoke(idx)
            }
        }
        WorkoutViewWithFavorite(
            workout = workout,
            text = "",
            navigator = navigator,
            onItemClick = onItemClick,
            onFavoriteChanged = onFavorite,
            rightTop = { rightTop(workout) }
        )
    }
}

/**
 * LazyColumn content is built as one remembered LazyListScope lambda keyed on every input it
 * captures. A change to any of them rebuilds the content. header is a plain LazyListScope
 * extension, so callers can add their own items ahead of the elements. Each element row is
 * followed by its additionalView.
 */
@Composable
fun <T : TrainingElement> TrainingElementsListWithFavorite(
    modifier: Modifier = Modifier,
    items: List<T>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    header: LazyListScope.() -> Unit = {},
    additionalView: @Composable ((idx: Int, item: T) -> Unit) = { _, _ -> },
    rightTop: @Composable() (ColumnScope.(T) -> Unit) = {},
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: ((idx: Int) -> Unit)? = null,
) {
    // Applies elementsPadding to all four sides of the content, and the same value is used as the
    // gap between items.
    val paddingValues = PaddingValues(elementsPadding)
    val verticalArrangement = Arrangement.spacedBy(elementsPadding)
    val scope: LazyListScope.() -> Unit = remember(
        header,
        items,
        navigator,
        onItemClick,
        onFavoriteChanged,
        rightTop,
        additionalView
    ) {
        {
            header.invoke(this)
            itemsIndexed(items) { idx, item ->
                val onFavorite: () -> Unit = remember(onFavoriteChanged, idx) {
                    {
                        onFavoriteChanged?.invoke(idx)
                    }
                }
                TrainingElementViewWithFavorite(
                    element = item,
                    navigator = navigator,
                    onItemClick = onItemClick,
                    onFavoriteChanged = onFavorite,
                    rightTop = { rightTop(item) }
                )
                additionalView(idx, item)
            }
            // Extra scrollable room after the last element. With the default 8dp, the space below
            // the last element is the 8dp item gap plus this 72dp plus the 8dp content padding,
            // 88dp in all.
            item {
                Box(Modifier.height(72.dp))
            }
        }
    }
    LazyColumn(
        modifier,
        verticalArrangement = verticalArrangement,
        contentPadding = paddingValues,
        content = scope
    )
}

// Slot content of an element task view: hands the view's box scope to the caller's content.
@Composable
private fun BoxScope.ElementTasksListSimpleColumnLambda(
    content: @Composable (BoxScope, idx: Int, task: ElementTask) -> Unit, idx: Int, task: ElementTask
) {
    // this is the BoxScope of the enclosing view, handed on as the first argument to the content.
    content(this, idx, task)
}

// Lazy column that shows a header, the items and a footer, followed by a trailing spacer item.
@Composable
fun <T> LazyItemsList(
    modifier: Modifier = Modifier,
    items: List<T>,
    elementsPadding: Dp = 4.dp,
    header: @Composable LazyItemScope.(LazyListState) -> Unit = {},
    footer: @Composable () -> Unit = {},
    itemView: @Composable (trainingElementIndxed: Int, element: T) -> Unit = { _, _ -> },
) {
    // The list state is created here and passed to the header, so header content can read or drive
    // this list's scroll position. It lives only as long as this composable stays composed.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = state,
        verticalArrangement = Arrangement.spacedBy(elementsPadding)
    ) {
        // Header, items, footer and spacer are each separate lazy items. An empty default header
        // or footer is still an item, so spacedBy still puts elementsPadding gaps around it.
        item {
            header(state)
        }

        itemsIndexed(items) { index, element ->
            itemView(index, element)
        }

        item {
            footer()
        }

        // The spacer's height comes from the navigation bar inset, so the footer can scroll above
        // the system navigation bar.
        item {
            Spacer(
                modifier = Modifier.navigationBarsPadding()
            )
        }
    }
}

/**
 * This and the next three helpers return the current value of the given State. Reading value
 * during composition subscribes the calling scope to that state.
 */
private fun trainingElementsListWithFilterState(
    state: State<Elements<*>>
) = state.value

private fun workoutsListWithFilterState(
    state: State<Elements<Workout>>
) = state.value

private fun filtersState(
    state: State<DataDisplayState>
) = state.value

private fun mainFiltersState(
    state: State<Elements<WorkoutPlan>>
) = state.value

// Filter bar of the elements list: shows either the main filters or the search field,
// with a chip that toggles between them.
@Composable
private fun <T : ElementInfo, HolderT : ElementsHolder<T>> Filters(
    holder: HolderT,
    plansHolder: PlansHolder?,
    canUseActions: Boolean
) {
    // Holds searchShown in remembered state, starting open when a search filter is already
    // applied. With no key, a later filter change does not toggle it. With the chip present, the
    // filter area takes 7 of 8 weight parts, and MainFilters splits that share 4 to 3 again.
    val displayState by holder.displayState.collectAsStateWithLifecycle()
    val filter = displayState.filter
    var searchShown by remember {
        mutableStateOf(filter.searchFilter.isNotEmpty())
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier.weight(7f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Switching to search removes MainFilters from composition, which also drops its
            // remembered muscles-dialog flag.
            if (!searchShown) {
                MainFilters(holder, plansHolder, displayState)
            } else {
                // Inside this branch searchShown is already true, so visibility here depends on
                // canUseActions alone.
                AnimatedVisibility(canUseActions && searchShown) {
                    val searchFocusRequester = remember { FocusRequester() }
                    val stateContentFilter = filter.searchFilter
                    // Every text change goes straight to holder.applyFilter. Hiding the field
                    // through the chip only flips searchShown and leaves the holder's search
                    // filter as it was.
                    val onSearchConfirm = remember(holder) { { text: String -> holder.applyFilter(text) } }
                    SearchField(
                        modifier = Modifier.padding(end=4.dp).fillMaxWidth().focusRequester(searchFocusRequester),
                        initialFilter = stateContentFilter,
                        onFilterChanged = onSearchConfirm
                    )
                    // Runs when the field enters composition and requests focus on every platform,
                    // unlike the iOS check in TitleWithSearch.
                    LaunchedEffect(searchShown) {
                        searchFocusRequester.requestFocus()
                    }
                }
            }
        }
        if (canUseActions) {
            // Selection shows whether a search text is applied, not whether the field is open. An
            // open empty field shows an unselected chip, and a hidden field with text shows a
            // selected one. The click lambda has no keys because searchShown is delegated state.
            FilterButton({
                ElementFilterChip(
                    onClick = remember {
                        {
                            searchShown = !searchShown
                        }
                    },
                    selected = filter.searchFilter.isNotEmpty(),
                    imageVector = Icons.Default.Search,
                    modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                    contentDescription = stringResource(Res.string.search)
                )
            })
        }
    }
}

/**
 * Draws MainFilters in a Surface, using holders from PreviewHelper and a DataDisplayState built
 * with its default arguments.
 */
@Suppress("FunctionName")
@Composable
fun MainFiltersPreview() {
    Surface {
        MainFilters(
            PreviewHelper.getExercisesHolder(),
            PreviewHelper.getPlansHolder(),
            DataDisplayState(),
        )
    }
}
