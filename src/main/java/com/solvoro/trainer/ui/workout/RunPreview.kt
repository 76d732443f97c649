/*
 * Preview screens for the workout run UI: progress buttons, the rest timer view and the run page
 * with different current tasks. Progress buttons are rendered in pairs, the standard and the
 * custom variant one after the other with identical inputs, across progress values from 0 to 100.
 * The rest and run-page previews first register the Android context with ContextHolder. The
 * run-page previews then set a top-level task on a run model from PreviewHelper before handing it
 * to WorkoutRunPage.
 */
package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_fast_forward_24
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.CustomProgressButton
import com.solvoro.trainer.ui.common.ProgressButton
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.run.RestView
import com.solvoro.trainer.ui.workout.run.TimerMode
import com.solvoro.trainer.ui.workout.run.WorkoutRunPage

// Content for ProgressButton
internal val progressButtonPreview: @Composable (RowScope.() -> Unit) = {
    Column(modifier = Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        // The text is kept to one line, so the sample time never wraps inside the button.
        Text("232:34", color = Color.White, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.headlineSmall)
        // Tinted white to match the text above it.
        Image(painter = painterResource(Res.drawable.ic_fast_forward_24),
            contentDescription = "End routine",
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

// Content for CustomProgressButton
internal val customProgressButtonPreview: @Composable (RowScope.() -> Unit) = {
    Row(modifier = Modifier.align(Alignment.CenterVertically),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 6 and 1 split the row between the text and the icon. The text takes six sevenths
        // and the icon one seventh, so a 140 dp row gives 120 dp and 20 dp.
        Text(
            "232:34",
            style = MaterialTheme.typography.headlineMedium,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier.weight(6f)
        )
        Image(painter = painterResource(Res.drawable.ic_fast_forward_24),
            contentDescription = "End routine",
            modifier = Modifier
                .width(12.dp)
                .weight(1f),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

@Preview(name = "Progress Button")
@Composable
fun ProgressButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Six calls walk progress through 0, 1, 10, 50, 90 and 100 with different colour pairs.
        // Each call emits two buttons, so twelve buttons appear before the two below.
        ProgressButtonWithText(
            progress = 0,
            borderColor = TrueColors.purple200,
            gradientColor1 = Color(0xFFF95075),
            gradientColor2 = Color(0xFFBE6BE5),
            "00:00"
        )
        ProgressButtonWithText(
            progress = 1,
            borderColor = Color.Red,
            gradientColor1 = Color(0xFFF95075),
            gradientColor2 = Color(0xFFBE6BE5),
            "00:01"
        )
        ProgressButtonWithText(
            progress = 10,
            borderColor = Color.Red,
            gradientColor1 = Color(0xFFF95075),
            gradientColor2 = Color(0xFFBE6BE5),
            "00:10"
        )
        ProgressButtonWithText(
            progress = 50,
            borderColor = TrueColors.purple200,
            gradientColor1 = TrueColors.purple500,
            gradientColor2 = TrueColors.purple200,
            "00:50"
        )
        ProgressButtonWithText(
            progress = 90,
            borderColor = TrueColors.purple200,
            gradientColor1 = TrueColors.purple200,
            gradientColor2 = Color.Red,
            "00:90"
        )
        ProgressButtonWithText(
            progress = 100,
            borderColor = TrueColors.purple200,
            gradientColor1 = Color.Red,
            gradientColor2 = TrueColors.purple200,
            "01:00"
        )
        // Standard button at full width with its default colours, since no border or gradient
        // colours are passed.
        ProgressButton(progress = 60, modifier = Modifier.fillMaxWidth()) {
            Text(text = "This is the button")
        }
        // Custom button held to 150 dp wide with 8 dp content padding on every side.
        CustomProgressButton(
            progress = 60,
            modifier = Modifier.width(150.dp),
            contentPadding = PaddingValues(8.dp),
        ) {
            Text(
                text = "This is the button",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.White, textAlign = TextAlign.Center
            )
        }
    }
}

// component showing button with label and time
@Composable
fun ProgressButtonWithText(
    progress: Int,
    borderColor: Color,
    gradientColor1: Color,
    gradientColor2: Color,
    text: String,
) {
    // Both variants get the same progress, colours and text, so any difference comes only from the
    // two implementations. wrapContentSize lets each button size itself to its text. The two
    // buttons are emitted as siblings into the caller's layout.
    ProgressButton(
        progress = progress,
        modifier = Modifier.wrapContentSize(),
        borderColor = borderColor,
        gradientColor1 = gradientColor1,
        gradientColor2 = gradientColor2,
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
    CustomProgressButton(
        progress = progress,
        modifier = Modifier.wrapContentSize(),
        borderColor = borderColor,
        gradientColor1 = gradientColor1,
        gradientColor2 = gradientColor2,
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(
    showBackground = true, locale = "default", showSystemUi = true,
    device = Devices.PIXEL_5, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun RestViewPreview() {
    // ContextHolder is given the preview's context before any RestView below is composed; this
    // call runs again on every recomposition.
    val context = LocalContext.current
    ContextHolder.initAppContext(context)
    // Vertical scrolling keeps all six views reachable on the device-sized preview.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every RestView gets the requirements of an identical rest task built with 10. Only the
        // second argument changes, through 0, 5 and 15, and each value is shown once in CountDown
        // and once in CountUp mode, six views in all.
        RestView(
            Rest.makeTask(10, MultiLangString()).requirements, 0, TimerMode.CountDown
        )
        RestView(Rest.makeTask(10, MultiLangString()).requirements, 0, TimerMode.CountUp)
        RestView(Rest.makeTask(10, MultiLangString()).requirements, 5, TimerMode.CountDown)
        RestView(Rest.makeTask(10, MultiLangString()).requirements, 5, TimerMode.CountUp)
        RestView(Rest.makeTask(10, MultiLangString()).requirements, 15, TimerMode.CountDown)
        RestView(Rest.makeTask(10, MultiLangString()).requirements, 15, TimerMode.CountUp)
    }
}

@Preview(
    showBackground = true, locale = "default", showSystemUi = true,
    device = Devices.PIXEL_5, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun WorkoutProcessPagePreviewExercise() {
    val context = LocalContext.current
    ContextHolder.initAppContext(context)
    // The task is set on the run model before the model is passed to WorkoutRunPage as its store,
    // so the page's first composition already sees that task.
    val runModel = PreviewHelper.getRunModel()
    val workout = TestDataProvider.shortWorkout()
    // The task wraps the first entry of the main list, starts at the current UTC time and carries
    // a fresh empty Values object.
    runModel.setCurrentTopLevelTask(
        ElementTask(
        workout.content.main[0], DateTimeUtils.nowUtc(),
        Values()
    )
    )
    val rootNavigator = PreviewHelper.getRootNavigatorStub()
    // The trailing lambda is empty, so anything the page reports through it is ignored here.
    WorkoutRunPage(store = runModel, rootNavigator = rootNavigator) {}

}

@Preview(
    showBackground = true, locale = "default", showSystemUi = true,
    device = Devices.PIXEL_5, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun WorkoutProcessPagePreviewRest() {
    val context = LocalContext.current
    ContextHolder.initAppContext(context)
    val runModel = PreviewHelper.getRunModel()
    val workout = TestDataProvider.shortWorkout()
    // This preview only works if shortWorkout's main list has at least three entries. Otherwise
    // the index throws while the preview renders.
    runModel.setCurrentTopLevelTask(
        ElementTask(
        workout.content.main[1], DateTimeUtils.nowUtc(),
        Values()
    )
    )
    val rootNavigator = PreviewHelper.getRootNavigatorStub()
    WorkoutRunPage(store = runModel, rootNavigator = rootNavigator) {}

}

@Preview(
    showBackground = true, locale = "default", showSystemUi = true,
    device = Devices.PIXEL_5, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun WorkoutProcessPagePreviewRoutine() {
    val context = LocalContext.current
    ContextHolder.initAppContext(context)
    val runModel = PreviewHelper.getRunModel()
    val workout = TestDataProvider.shortWorkout()
    // Index 2 needs at least three entries in the main list; with fewer, the lookup throws while
    // the preview renders.
    runModel.setCurrentTopLevelTask(
        ElementTask(
        workout.content.main[2], DateTimeUtils.nowUtc(),
        Values()
    )
    )
    val rootNavigator = PreviewHelper.getRootNavigatorStub()
    WorkoutRunPage(store = runModel, rootNavigator = rootNavigator) {}

}
