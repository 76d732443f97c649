/*
 * Holds composable lambdas as single shared values, so the same instance can be passed wherever a
 * slot takes one: texts that look up their string resource when composed, an OK label with a
 * RowScope receiver for button content, and a lambda that draws nothing.
 */
package com.solvoro.trainer.ui.workout.view.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.error_title
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.task_completed

internal object ComposableSingletonsWorkoutPreviewPage {
    val errorTitle: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.error_title))
    }
    val okButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.ok))
    }
    val emptyContent: @Composable () -> Unit = @Composable { }
    val taskCompletedText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.task_completed))
    }
    val okButtonContentOther: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.ok))
    }
}
