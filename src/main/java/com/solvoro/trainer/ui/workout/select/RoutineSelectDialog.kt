/*
 * Routine-picking dialogs built on full-screen sheets. The AllDataHolder overload passes its
 * routines and plans to the AllRoutines overload, which hosts RoutineTabs. RoutineTabs chooses the
 * ElementsHolder for the selected ownership tab and hands it to the private RoutineScreen, which
 * turns ElementsView's TrainingElement clicks into a typed Routine callback. RoutinesSelectDialog
 * skips the tabs and shows one given holder.
 */
package com.solvoro.trainer.ui.workout.select

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.R
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.AllRoutines
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.main.content.ElementsView
import com.solvoro.trainer.ui.workout.elements.ElementOwnershipType
import com.solvoro.trainer.ui.workout.elements.ElementsTabScreen

@Composable
fun RoutineSelectDialog(dataHolder: AllDataHolder,
                        onItemSelected: (Routine)->Unit, onDismiss: () -> Unit) {
    RoutineSelectDialog(dataHolder.routines, dataHolder.plans, onItemSelected, onDismiss)
}

@Composable
private fun RoutineSelectorPreview() {
    // Selecting or dismissing sets the remembered flag to false, which removes the dialog on the
    // next recomposition. The holders below are not remembered, so new ones are built on every
    // recomposition while the dialog is visible.
    var isVisible by remember { mutableStateOf(true) }
    if (isVisible) {
        val routines = AllRoutines()
        val plans = PlansHolder(SessionsHolder())
        // remember keeps the same lambda instances across recompositions, so the dialog always
        // receives stable callbacks.
        val onItemSelected = remember {{ item: Routine -> isVisible = false }}
        val onDismiss = remember {{ isVisible = false }}
        RoutineSelectDialog(routines, plans, onItemSelected, onDismiss)
    }
}

@Composable
fun RoutineSelectDialog(items: AllRoutines, plans: PlansHolder,
                        onItemSelected: (Routine)->Unit, onDismiss: () -> Unit) {
    FullScreenSheet(
        onDismiss = onDismiss,
        title = {Text(stringResource(R.string.routine_create_from))},
    ) {
        RoutineTabs(items, plans, onItemSelected)
    }
}

@Composable
fun RoutineTabs(items: AllRoutines, plans: PlansHolder,
                                 onItemSelected: (Routine) -> Unit) {

    val thirdParty by items.thirdParty.elements.collectAsStateWithLifecycle()
    val user = UserService.currentUser()
    // The third-party tab appears only for a non-local user who has at least one third-party
    // routine. The result is recomputed when the collected third-party list or the user changes.
    val isShowTabs = remember(thirdParty, user) {!UserService.currentUser().isLocal && thirdParty.all.isNotEmpty() }
    val personal by items.personal.elements.collectAsStateWithLifecycle()
    // The dialog opens on Predefined when the personal list is empty, and on Personal otherwise.
    // For example, zero personal routines start on Predefined, while one or more start on
    // Personal.
    val initialTab = remember(personal) { if (personal.all.isEmpty()) ElementOwnershipType.Predefined else ElementOwnershipType.Personal }

    ElementsTabScreen(Modifier, type = ElementType.Routine, initialPage = initialTab, showThirdParty = isShowTabs) { selectedTab ->

        val elements: ElementsHolder<Routine> = when (selectedTab) {
            ElementOwnershipType.Personal -> items.personal
            ElementOwnershipType.ThirdParty -> items.thirdParty
            ElementOwnershipType.Predefined -> items.predefined
        }
        RoutineScreen(
            items = elements,
            plans = if (selectedTab == ElementOwnershipType.Predefined) plans else null, //pass plans only for predefined
            onItemClick = onItemSelected
        )
    }
}

/**
 * Shows one routine holder without tabs and passes plans through unchanged, so a null value gives
 * ElementsView no plans.
 */
@Composable
fun RoutinesSelectDialog(
    onDismiss: () -> Unit,
    routines: ElementsHolder<Routine>,
    plans: PlansHolder?,
    onRoutineSelected: (Routine) -> Unit
) {
    FullScreenSheet(
        onDismiss = onDismiss,
        title = {
            Text(text = stringResource(R.string.routine_exercise_select))
        }
    ) {
        RoutineScreen(
            items = routines,
            plans = plans,
            onItemClick = onRoutineSelected
        )
    }
}

@Composable
private fun RoutineScreen(
    items: ElementsHolder<Routine>,
    plans: PlansHolder?,
    onItemClick: (Routine)->Unit) {
    // The wrapper casts each clicked TrainingElement back to Routine. It is rebuilt only when
    // onItemClick changes, and the search filter is turned off for these lists.
    ElementsView(
        items = items,
        plans = plans,
        onItemClick = remember(onItemClick) { { item: TrainingElement -> onItemClick(item as Routine)}},
        withSearchFilter = false,
    )
}
