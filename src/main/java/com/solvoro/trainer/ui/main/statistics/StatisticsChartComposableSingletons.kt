/*
 * Holds fixed composable lambdas for the statistics chart to use as slot content: small row
 * labels, an add label and icon, axis tick renderers that turn float values into dates or whole
 * numbers, a blank box, and empty or per-point placeholders. Each is a val created once with the
 * object, so every caller receives the same instance. None of them keeps any state.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import io.github.koalaplot.core.xygraph.Point
import io.github.koalaplot.core.xygraph.XYGraphScope
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add
import telmeto.shared.generated.resources.points
import telmeto.shared.generated.resources.trend

/** Stateless composable lambdas shared by the statistics chart. */
internal object StatisticsChartComposableSingletons {
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.trend), style = MaterialTheme.typography.labelSmall)
    }

    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.points), style = MaterialTheme.typography.labelSmall)
    }

    /**
     * The caller supplies the resource key, so one lambda can serve any label in the row.
     */
    val `lambda-3`: @Composable RowScope.(StringResource) -> Unit = { key1: StringResource ->
        Text(text = stringResource(key1), modifier = Modifier.align(Alignment.CenterVertically), style = MaterialTheme.typography.labelSmall)
    }

    val `lambda-4`: @Composable () -> Unit = { Text(text = stringResource(Res.string.add)) }

    val `lambda-5`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Add, contentDescription = "Add exercise", modifier = Modifier.size(InputChipDefaults.AvatarSize))
    }

    // Empty graph content.
    val `lambda-6`: @Composable XYGraphScope<Float, Float>.() -> Unit = { }

    /**
     * The tick value is read as seconds and truncated by toLong before the date lookup, so 90.9f
     * becomes 90.
     */
    val `lambda-7`: @Composable (Float) -> Unit = { value: Float ->
        DateLabel(DateTimeUtils.dateFromSeconds(value.toLong()), modifier = Modifier.padding(top = 2.dp).rotate(60f))
        Unit
    }

    /**
     * toInt truncates toward zero, so 4.8f shows "4" and -1.5f shows "-1".
     */
    val `lambda-8`: @Composable (Float) -> Unit = { value: Float ->
        AxisLabel(value.toInt().toString(), modifier = Modifier.absolutePadding(right = 2.dp))
        Unit
    }

    /**
     * A content-free 8 dp box that only takes up space.
     */
    val `lambda-9`: @Composable () -> Unit = { Box(Modifier.size(8.dp)) }

    // Empty content slot.
    val `lambda-10`: @Composable () -> Unit = { }

    /**
     * The point argument is ignored, so the same InvisibleSymbol is drawn for every data point.
     */
    val `lambda-11`: @Composable (Point<Float, Float>) -> Unit = {
        InvisibleSymbol()
    }
}
