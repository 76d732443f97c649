/*
 * Keeps shared composable lambdas built from PreviewHelper's data service and TestDataProvider
 * data. Two render SessionResultsView for the same pull-ups-and-dips results, differing in
 * Feelings. The third shows ItemSum inside a Column.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.result.AggregatedResults
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.utils.PreviewHelper

object ComposableSingletonsSessionResultsViewKt {
    internal val goodSessionResults: @Composable () -> Unit = {
        SessionResultsView(
            PreviewHelper.getDataService(),
            TestDataProvider.resultsForPullUpsAndDips(),
            Modifier.fillMaxSize(),
            feelings = Feelings.Good,
        )
    }

    /**
     * 8.dp is passed by position before the feelings, while the good variant names feelings and
     * leaves that parameter at its default.
     */
    internal val hardSessionResults: @Composable () -> Unit = {
        SessionResultsView(
            PreviewHelper.getDataService(),
            TestDataProvider.resultsForPullUpsAndDips(),
            Modifier.fillMaxSize(),
            8.dp,
            Feelings.Hard,
        )
    }

    internal val itemSumWithIcon: @Composable () -> Unit = {
        Column {
            // Totals are tied to the pull-ups exercise id with Values 4, 5, 6 and 7, and the
            // trailing lambda supplies the icon.
            ItemSum(
                "Item sum",
                PreviewHelper.getDataService(),
                AggregatedResults(
                    TestDataProvider.pullUpsExercise().id,
                    Values(4L, 5L, 6L, 7L),
                ),
                8.dp,
            ) {
                // A null contentDescription gives accessibility services no label for this icon.
                Icon(Icons.Default.Person, contentDescription = null)
            }
        }
    }
}
