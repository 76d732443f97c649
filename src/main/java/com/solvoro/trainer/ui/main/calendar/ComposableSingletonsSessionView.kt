/*
 * Supplies a preview that renders SessionView with fixed test data, plus two icon bodies for the
 * session view, each held as a single shared lambda. The preview builds a session and a workout
 * from TestDataProvider, takes the data service from PreviewHelper and the API client from
 * AppState, and passes them all straight to SessionView.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.utils.PreviewHelper

/**
 * The session id is overwritten before SessionView receives it, so the preview always shows that
 * id. The click handler is a remembered no-op, so the same instance survives recomposition. The
 * trailing lambda is also empty.
 */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsSessionView {
    /** Session view filled with test data. */
    internal val sessionViewPreview: @Composable () -> Unit =
        {
            val session = TestDataProvider.pullUpsAndDipsWorkoutSession()
            session.id = Id(1, null, 666)
            val workout = TestDataProvider.pullUpsAndDipsWorkout()
            val dataService = PreviewHelper.getDataService()
            val apiClient = AppState.apiClient
            val editSession = remember { {} }
            SessionView(
                session = session,
                workout = workout,
                dataService = dataService,
                apiClient = apiClient,
                onClick = editSession,
            ) {}
        }

    /** Edit Icon in session view. */
    internal val `lambda-2`: @Composable () -> Unit =
        {
            IconEdit()
        }

    /** Delete Icon in session view. */
    internal val `lambda-3`: @Composable () -> Unit =
        {
            IconDelete()
        }
}
