package com.solvoro.trainer.resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.solvoro.trainer.ui.theme.StyledTypography
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.app_name
import telmeto.shared.generated.resources.calendar
import telmeto.shared.generated.resources.ic_calendar_24
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.ic_start_workout_color_48
import telmeto.shared.generated.resources.ic_stop_red_48
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.logo
import telmeto.shared.generated.resources.notification_workout_in_progress
import telmeto.shared.generated.resources.statistics_24
import telmeto.shared.generated.resources.title_statistics
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.workouts

/**
 * The main screen's tabs, side menu and workout notice load their strings, drawables and the theme's
 * fonts through the generated accessors: a missing or misplaced file fails the composition.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenResourcesTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun mainScreenResourcesLoad() {
        val tabs = listOf(
            Res.string.workouts to Res.drawable.ic_workout_24,
            Res.string.calendar to Res.drawable.ic_calendar_24,
            Res.string.title_statistics to Res.drawable.statistics_24,
            Res.string.title_user_profile to Res.drawable.ic_person_24,
            Res.string.notification_workout_in_progress to Res.drawable.ic_stop_red_48,
        )
        val shown = mutableMapOf<String, String>()
        compose.setContent {
            MaterialTheme(typography = StyledTypography()) {
                Column {
                    Image(painterResource(Res.drawable.logo), stringResource(Res.string.app_name))
                    Text(stringResource(Res.string.app_name).also { shown["app_name"] = it }, style = MaterialTheme.typography.headlineSmall)
                    tabs.forEach { (text, icon) ->
                        Row {
                            Icon(painterResource(icon), null)
                            Text(stringResource(text).also { shown[text.key] = it }, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    Icon(painterResource(Res.drawable.ic_start_workout_color_48), "start")
                }
            }
        }
        compose.onNodeWithContentDescription("start").assertExists()
        compose.onNodeWithText("workouts", substring = true).assertExists()
        // each value is its key's words, cut to the entry's length: a wrong offset reads another key or no text
        assertEquals(tabs.size + 1, shown.size)
        shown.forEach { (key, text) ->
            assertTrue("$key: '$text'", text.isNotBlank() && key.replace('_', ' ').startsWith(text.trim()))
        }
    }
}
