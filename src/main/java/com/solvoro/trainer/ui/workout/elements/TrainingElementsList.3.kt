package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.data.DataDisplayState
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.widgets.muscles.MusclesSelectDialog
import com.solvoro.trainer.ui.workout.elements.filtering.CategoriesSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import com.solvoro.trainer.ui.workout.elements.filtering.PlansSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.EquipmentSelectButton
import com.solvoro.trainer.ui.workout.elements.filtering.SortButton
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_body
import telmeto.shared.generated.resources.ic_lock_open_24

// Main filter row of the workout elements screen: the sort, category, muscle,
// equipment, plan, availability and favourite filter buttons, and the muscle
// selection dialog.
@Composable
private fun <T : ElementInfo, HolderT : ElementsHolder<T>> MainFilters(
    holder: HolderT,
    plansHolder: PlansHolder?,
    state: DataDisplayState
) {
    // Dialog visibility is local UI state kept across recompositions; it is not part of the
    // holder's filter.
    val willShowMusclesDialog = remember { mutableStateOf(false) }
    val filter = state.filter
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 4f and 3f weights split the outer row 4:3, so this group gets 4/7 of the width.
        Row(
            modifier = Modifier.weight(4f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FilterButton {
                // remember(holder) keeps the callback instance stable across recompositions and
                // rebuilds it only when the holder changes.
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
                // The button works on a list; toSet turns the result back into a set, so
                // duplicates collapse.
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
                ElementFilterChip(
                    icon = vectorResource(Res.drawable.ic_body),
                    isSelected = filter.muscles.isNotEmpty(),
                    onClick = remember {
                        {
                            // Unkeyed remember is enough here because the lambda captures only the
                            // remembered state object.
                            setMusclesDialogShown(
                                willShowMusclesDialog,
                                !isMusclesDialogShown(willShowMusclesDialog)
                            )
                        }
                    }, label = "Select muscles"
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
            FilterButton {
                if (plansHolder != null) {
                    // Lifecycle-aware collection, so the plans list updates only while the
                    // lifecycle is active.
                    val plansState = plansHolder.elements.collectAsStateWithLifecycle()
                    val allPlans = plansState.plansElements().all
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
                // The availability toggle is offered only when some items are unavailable.
                if (state.hasUnavailableItems) {
                    ElementFilterChip(
                        modifier = Modifier,
                        icon = vectorResource(Res.drawable.ic_lock_open_24),
                        onClick = remember(holder) {
                            { holder.switchAvailableOnly() }
                        },
                        isSelected = state.filter.availableOnly
                    )
                }
            }
            FilterButton {
                ElementFilterChip(
                    modifier = Modifier,
                    icon = if (filter.favoritesOnly) {
                        Icons.Filled.Favorite
                    } else {
                        Icons.Outlined.FavoriteBorder
                    },
                    onClick = remember(holder, filter) {
                        { onFavoritesClick(holder, filter) }
                    },
                    isSelected = filter.favoritesOnly
                )
            }
        }
    }

    // The dialog sits outside the rows, so opening it does not change their layout.
    if (isMusclesDialogShown(willShowMusclesDialog)) {
        MusclesSelectDialog(
            selectedMuscles = filter.muscles,
            onMuscleToggle = remember(filter, holder) {
                { muscleToToggle ->
                    val newMuscles = if (filter.muscles.contains(muscleToToggle)) {
                        filter.muscles - muscleToToggle
                    } else {
                        filter.muscles + muscleToToggle
                    }
                    // Each toggle goes to the holder at once, so the list refilters while the
                    // dialog is still open.
                    holder.applyMuscles(newMuscles)
                }
            },
            onApply = remember(holder, filter) {
                { muscleToToggle ->
                    applyMuscleToggle(holder, filter, muscleToToggle)
                }
            },
            onClear = remember(holder) {
                { holder.applyMuscles(emptySet()) }
            },
            onDismiss = remember {
                { setMusclesDialogShown(willShowMusclesDialog, false) }
            }
        )
    }
}
