/*
 * Both composables open the shared results edit page from a calendar view model, one for the
 * existing session held in the model's session-to-edit flow and one for a new session. On save,
 * each listener passes the session to onSessionUpdated and navigates back; the editor also clears
 * the session-to-edit. In the editor, a null session leads to navigation through the effect.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.calendar.CalendarViewModel

@Composable
fun SessionEditor(model: CalendarViewModel, privacySettings: PrivacySettings, navigator: IRootNavigator) {
    // Back clears the model's session before leaving the screen.
    BackHandler {
        model.setSessionToEdit(null)
        navigator.goBack()
    }

    val session by model.sessionToEdit.collectAsStateWithLifecycle()

    // Leave the editor once there is no session to edit anymore
    LaunchedEffect(session) {
        if (session == null) {
            navigator.goBack()
        }
    }

    // Nothing is drawn while the session is null; the effect above still runs because it was
    // registered before this return.
    val session2 = session ?: return
    val dataService = ClientCachingDataService

    val resultsListener = object : IResultsListener {
        // Cancel and exit without saving both go back and clear the session without calling
        // onSessionUpdated.
        override fun onCancel() {
            navigator.goBack()
            model.setSessionToEdit(null)
        }

        override fun onExitWithoutSaving() {
            onCancel()
        }

        override fun onResultsReady(session: WorkoutSession) {
            session?.let {
                model.onSessionUpdated(it)
            }
            navigator.goBack()
            model.setSessionToEdit(null)
        }
    }

    // The page starts from the session's stored fields, and the allowed visibilities come from the
    // general activity privacy setting.
    ResultsEditPage(
        dataService = dataService,
        dataHolder = model.dataHolder,
        apiClient = AppState.apiClient,
        session = session2,
        workoutId = session2.workoutId,
        startTime = session2.datetime,
        duration = session2.duration,
        results = session2.results,
        location = session2.location,
        feelings = session2.feelings,
        notes = session2.notes,
        media = session2.media,
        sessionVisibility = session2.visibility,
        allowedVisibilities = privacySettings.activity.general,
        resultsListener = resultsListener,
    )
}

@Composable
fun AddSessionScreen(model: CalendarViewModel, privacySettings: PrivacySettings, navigator: IRootNavigator) {
    BackHandler {
        navigator.goBack()
    }

    val dataService = ClientCachingDataService
    // There is no session to clear here, so every outcome just navigates back, after saving when
    // results are ready.
    val resultsListener = object : IResultsListener {
        override fun onCancel() {
            navigator.goBack()
        }

        override fun onExitWithoutSaving() {
            navigator.goBack()
        }

        override fun onResultsReady(session: WorkoutSession) {
            session?.let {
                model.onSessionUpdated(it)
            }
            navigator.goBack()
        }
    }

    val currentDate by model.date.collectAsStateWithLifecycle()

    // The positional arguments follow SessionEditor's named order: an empty workout id, a start at
    // the middle of the model's current date as an instant, zero duration, no results, location or
    // media, unset feelings, empty notes and undefined visibility.
    ResultsEditPage(
        dataService,
        dataHolder = model.dataHolder,
        apiClient = AppState.apiClient,
        session = null,
        ElementId.empty(),
        DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(currentDate)),
        0L,
        emptyList(),
        null,
        Feelings.NotSet,
        "",
        null,
        Visibility.Undefined,
        privacySettings.activity.general,
        resultsListener,
    )
}
