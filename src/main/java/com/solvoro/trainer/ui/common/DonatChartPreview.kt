/*
 * Sets up design-time previews with no shared state. Four donut charts share one five-entry
 * dataset and differ in size, stroke widths, start angle and selection. A separate row shows an
 * activity level view for each of six levels.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.bc.calories.ActivityLevel
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.activity.ActivityLevelView

@Preview(widthDp = 640, heightDp = 480)
@Composable
fun DonutChartPreview() {
    // The amounts sum to 4000, and Rent at 1500 is the largest entry.
    val data = ChartDataCollection(
        listOf(
            ChartData(
                item = "Food & Groceries",
                amount = 1200f,
                color = TrueColors.Sapphire
            ),
            ChartData(
                item = "Rent",
                amount = 1500f,
                color = TrueColors.RobingEggBlue
            ),
            ChartData(
                item = "Gas",
                amount = 300f,
                color = TrueColors.MetallicYellow
            ),
            ChartData(
                item = "Online Purchases",
                amount = 700f,
                color = TrueColors.OxfordBlue
            ),
            ChartData(
                item = "Clothing",
                amount = 300f,
                color = TrueColors.VividOrange
            )
        )
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Leaves size, strokes and selection at DonutChart's defaults, so only the start angle
        // differs from them.
        DonutChart(data = data, startAngle = 0f)
        DonutChart(
            size = 100.dp,
            data = data,
            startAngle = -90f
        )
        // This is the only chart that passes selectedIndex. Index 2 in the list is the Gas entry,
        // so its 60 dp stroke can be compared with the 50 dp unselected one.
        DonutChart(
            size = 200.dp,
            data = data,
            strokeSelected = 60.dp,
            strokeUnselected = 50.dp,
            startAngle = 180f,
            selectedIndex = 2
        )
        // The strokes differ by 20 dp but no selectedIndex is passed, so the selected width shows
        // only if the default selection picks a slice.
        DonutChart(
            size = 100.dp,
            data = data,
            strokeSelected = 30.dp,
            strokeUnselected = 10.dp,
            startAngle = 90f
        )
    }
}

@Preview(
    showSystemUi = false,
    widthDp = 640,
    heightDp = 480
)
@Composable
fun ActivityLevelPreview() = Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // Every view gets the same first argument, 50, so only the level changes across the row, from
    // Unknown up to ExtraActive.
    ActivityLevelView(50, ActivityLevel.Unknown)
    ActivityLevelView(50, ActivityLevel.Sedentary)
    ActivityLevelView(50, ActivityLevel.LightlyActive)
    ActivityLevelView(50, ActivityLevel.ModeratelyActive)
    ActivityLevelView(50, ActivityLevel.VeryActive)
    ActivityLevelView(50, ActivityLevel.ExtraActive)
}
