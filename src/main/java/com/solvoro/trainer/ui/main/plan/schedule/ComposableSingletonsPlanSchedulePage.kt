/*
 * Holds ready-made composable content for the plan schedule screen: a top bar title and back icon,
 * a start-date label and icon, an ignore-other-plans label, button texts for two confirm/cancel
 * pairs, a reset prompt and a save label. Each lambda is a val built once, so every reader gets
 * the same instance and its text is looked up through stringResource only when composed. Lambdas
 * with a RowScope receiver fit slots that take row content, such as Material3 button content.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_reset
import telmeto.shared.generated.resources.ask_reset_schedule
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ic_start_plan_24
import telmeto.shared.generated.resources.ignore_other_plans
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.plan_schedule_fragment_label
import telmeto.shared.generated.resources.save_schedule
import telmeto.shared.generated.resources.set_start_date

// Non-capturing composable lambdas of the plan schedule page, shared as singletons.
internal object ComposableSingletonsPlanSchedulePage {
    // Top bar title.
    internal val titleText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.plan_schedule_fragment_label), maxLines = 1)
    }

    // Top bar navigation icon.
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    internal val `lambda$1538208297`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.set_start_date))
    }

    /**
     * The 4 dp end padding spaces the icon from whatever follows it in a row; its content
     * description is a fixed literal rather than a string resource.
     */
    internal val `lambda$1470199750`: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_start_plan_24),
                contentDescription = "start",
                modifier = Modifier.padding(end = 4.dp))
    }

    /**
     * The labelSmall typography makes this label smaller than the default Text style used by the
     * other labels here.
     */
    internal val ignoreOtherPlansLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.ignore_other_plans), style =
                MaterialTheme.typography.labelSmall)
    }

    /**
     * Renders nothing, so it can fill a required composable slot with no content; the next two
     * behave the same way.
     */
    internal val `lambda$1365571309`: @Composable () -> Unit = {}

    internal val `lambda$_1206952961`: @Composable () -> Unit = {}

    internal val `lambda$522132726`: @Composable () -> Unit = {}

    /**
     * OK and Cancel texts for the first confirm/cancel pair.
     */
    internal val `lambda$1490603989`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.ok))
    }

    internal val `lambda$167425043`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.cancel))
    }

    internal val `lambda$_285830610`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.action_reset))
    }

    /**
     * Asks the user to confirm resetting the schedule.
     */
    internal val `lambda$_947420083`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.ask_reset_schedule))
    }

    /**
     * Same OK and Cancel texts as above, kept as separate instances.
     */
    internal val `lambda$698421881`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.ok))
    }

    internal val `lambda$_1071049733`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.cancel))
    }

    internal val `lambda$_1184504768`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.save_schedule))
    }
}
