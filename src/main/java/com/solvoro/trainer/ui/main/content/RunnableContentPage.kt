/*
 * Shows a full-screen list of either workouts or routines, with a top bar whose search field
 * filters the lists and whose back arrow leaves the page. RunnableContentPage picks WorkoutTabs or
 * RoutineTabs from the element type, and each of these builds Personal, ThirdParty and Predefined
 * tabs from the matching data holder. A report request from a third-party item goes up through the
 * onReport callback into page-level state, which opens ReportDialog until it is dismissed. AppBar
 * reads its title and its starting search text from the view model's data for the same type.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.api.moderation.ModeratedContentType.Companion.toModeratedContentType
import com.solvoro.trainer.auth.ModerationApi
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.AllRoutines
import com.solvoro.trainer.ui.data.AllWorkouts
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.workout.elements.ElementOwnershipType
import com.solvoro.trainer.ui.workout.elements.ElementsTabScreen
import com.solvoro.trainer.ui.workout.elements.TitleWithSearch

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.routines
import telmeto.shared.generated.resources.workouts

@Composable
fun RunnableContentPage(data: AllDataHolder, type: ElementType, rootNavigator: IRootNavigator, apiClient: ModerationApi) {

    // remember has no keys, so the view model built on first composition is kept even if later
    // calls pass different data or type.
    val vm = remember { RunnableContentViewModel(data, type) }

    // The handler is always enabled, so a system back press goes to the root navigator just as the
    // top bar arrow does.
    BackHandler(true) {
        rootNavigator.goBack()
    }

    // Holds the element being reported; null means no dialog is open.
    var report by remember { mutableStateOf<ElementInfo?>(null) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppBar(vm, rootNavigator)
        },
    ) { padding ->
        when (type) {
            // Setting report recomposes the page, which shows the dialog below the Scaffold.
            ElementType.Workout ->
                WorkoutTabs(Modifier.padding(padding), data.workouts, data.plans, rootNavigator) {
                    report = it
                }
            // Element types other than Workout and Routine fall to the else branch and get an
            // empty body.
            ElementType.Routine ->
                RoutineTabs(Modifier.padding(padding), data.routines, data.plans, rootNavigator) {
                    report = it
                }
            else -> { }
        }
    }

    // Show report dialog if report is set
    report?.let { reportedElement ->
        reportedElement.id.global?.let {
            // Only an element with a global id opens the dialog; its moderation type is mapped
            // from the element's type, and dismissing clears report so the dialog closes.
            ReportDialog(
                contentId = it,
                contentType = reportedElement.type.toModeratedContentType(),
                apiClient = apiClient,
                onDismiss = { report = null }
            )
        }
    }
}

@Composable
fun RoutineTabs(modifier: Modifier, items: AllRoutines, plans: PlansHolder, navigator: IWorkoutNavigator, onReport: (Routine) -> Unit) {

    // Collected with lifecycle awareness, so the third-party tab state follows changes to the
    // list.
    val thirdPartyElements by items.thirdParty.elements.collectAsStateWithLifecycle()
    // Recomputed when the list or the current user changes; a local user never gets the tab, and a
    // signed-in user gets it only when at least one third-party routine exists.
    val thirdPartyEnabled = remember(thirdPartyElements, UserService.currentUser()) {
        if (UserService.currentUser().isLocal) false else thirdPartyElements.all.isNotEmpty()
    }

    // Read directly rather than collected; it only picks which tab opens first.
    val personalRoutines = items.personal.elements.value
    val defaultAllRoutinesState = remember(personalRoutines) {
        // For example, a user with no personal routines starts on the Predefined tab.
        if (personalRoutines.all.isEmpty()) ElementOwnershipType.Predefined else ElementOwnershipType.Personal
    }

    ElementsTabScreen(modifier, ElementType.Routine, defaultAllRoutinesState, thirdPartyEnabled) { which ->
        when (which) {
            ElementOwnershipType.Personal -> {
                // The view model is remembered within this tab's composition, so it is rebuilt
                // when the tab leaves and comes back.
                val personalVm = remember { EditableRoutinesViewModel(items.personal) }
                EditableRoutinesView(personalVm, navigator)
            }
            ElementOwnershipType.ThirdParty -> {
                // The action menu's element is cast to Routine for both delete and report.
                val thirdPartyVm = remember { ElementsViewModel(items.thirdParty) }
                ElementsView(items.thirdParty, null, navigator, { element ->
                    ThirdPartyItemActionMenu(
                        onDelete = { thirdPartyVm.deleteElement(element as Routine) },
                        onReport = { onReport(element as Routine) }
                    )
                })
            }
            ElementOwnershipType.Predefined -> {
                // Only the predefined tab receives plans; the third-party tab passes null.
                ElementsView(items.predefined, plans, navigator)
            }
        }
    }
}
@Composable
fun WorkoutTabs(modifier: Modifier, items: AllWorkouts, plans: PlansHolder, navigator: IWorkoutNavigator, onReport: (Workout) -> Unit) {

    val thirdPartyElements by items.thirdParty.elements.collectAsStateWithLifecycle()
    // Same gating as for routines: a non-local user and a non-empty third-party workout list.
    val thirdPartyEnabled = remember(thirdPartyElements, UserService.currentUser()) {
        if (UserService.currentUser().isLocal) false else thirdPartyElements.all.isNotEmpty()
    }

    val personalWorkouts = items.personal.elements.value
    val defaultAllWorkoutsState = remember(personalWorkouts) {
        if (personalWorkouts.all.isEmpty()) ElementOwnershipType.Predefined else ElementOwnershipType.Personal
    }

    val showSupersetIndicator = remember { mutableStateOf(false) }

    ElementsTabScreen(modifier, ElementType.Workout, defaultAllWorkoutsState, thirdPartyEnabled) { which ->
        when (which) {
            ElementOwnershipType.Personal -> {
                val personalVm = remember { EditableWorkoutsViewModel(items.personal) }
                EditableWorkoutsView(personalVm, navigator)
            }
            ElementOwnershipType.ThirdParty -> {
                val thirdPartyVm = remember { ElementsViewModel(items.thirdParty) }
                // Third-party and predefined workout lists hide the empty hint.
                WorkoutsView(items.thirdParty, null, navigator, { workout ->
                    ThirdPartyItemActionMenu(
                        onDelete = { thirdPartyVm.deleteElement(workout) },
                        onReport = { onReport(workout as Workout) }
                    )
                }, showEmptyHint = false)
            }
            ElementOwnershipType.Predefined -> {
                WorkoutsView(items.predefined, plans, navigator, showEmptyHint = false)
            }
        }
    }
}

@Composable
private fun AppBar(vm: RunnableContentViewModel, navigator: IRootNavigator) {
    // Any other type gets an empty title.
    val title = when (vm.type) {
        ElementType.Workout -> stringResource(Res.string.workouts)
        ElementType.Routine -> stringResource(Res.string.routines)
        else -> ""
    }
    // Other types fall back to the predefined workouts' display state, so the search field always
    // has a starting filter.
    val filterState = when (vm.type) {
        ElementType.Workout -> vm.data.workouts.predefined.displayState.collectAsStateWithLifecycle()
        ElementType.Routine -> vm.data.routines.predefined.displayState.collectAsStateWithLifecycle()
        else -> vm.data.workouts.predefined.displayState.collectAsStateWithLifecycle()
    }
    TopAppBar(
        title = {
            TitleWithSearch(
                title = {
                    Text(title);
                },
                modifier = Modifier.fillMaxWidth(),
                initialFilter = filterState.value.filter.searchFilter
            ) {
                // Each query is applied to both the predefined and the personal list of the
                // current type; the third-party list is not filtered here.
                when (vm.type) {
                    ElementType.Workout -> {
                        vm.data.workouts.predefined.applyFilter(it)
                        vm.data.workouts.personal.applyFilter(it)
                    }
                    ElementType.Routine -> {
                        vm.data.routines.predefined.applyFilter(it)
                        vm.data.routines.personal.applyFilter(it)
                    }
                    else -> {}
                }
            }
                },
        navigationIcon = {
            IconButton(onClick = { navigator.goBack() } ) {
                // The back arrow calls the same goBack as the system back handler.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
      )
}
