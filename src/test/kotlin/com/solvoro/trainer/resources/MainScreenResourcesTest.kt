package com.solvoro.trainer.resources

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.test.core.app.ApplicationProvider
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
 * The main screen's tabs, side menu and workout notice load their strings and drawables, and the theme
 * its fonts, through the generated accessors: a missing string or drawable file fails the composition.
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
        lateinit var typography: Typography
        compose.setContent {
            typography = StyledTypography()
            MaterialTheme(typography = typography) {
                Column {
                    Image(painterResource(Res.drawable.logo), stringResource(Res.string.app_name))
                    Text(stringResource(Res.string.app_name).also { shown["app_name"] = it }, style = MaterialTheme.typography.headlineSmall)
                    tabs.forEach { (text, icon) ->
                        Row {
                            Icon(painterResource(icon), null)
                            Text(stringResource(text).also { shown[text.key] = it }, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    Icon(painterResource(Res.drawable.ic_start_workout_color_48), null)
                }
            }
        }
        compose.onNodeWithText("workouts", substring = true).assertExists()
        // each value is its key's words, cut to the entry's length: a wrong offset reads another key or no text
        assertEquals(tabs.size + 1, shown.size)
        shown.forEach { (key, text) ->
            assertTrue("$key: '$text'", text.isNotBlank() && key.replace('_', ' ').startsWith(text.trim()))
        }
        // Compose falls back to the default typeface when a font fails to load (and Robolectric loads any
        // path), so open each theme font's asset where its accessor points, as the font loader would
        val assets = ApplicationProvider.getApplicationContext<Context>().assets
        val paths = listOf(typography.displayLarge, typography.titleMedium, typography.bodyMedium).map { style ->
            val font = (style.fontFamily as FontListFontFamily).fonts.single()
            font.javaClass.getMethod("getPath").invoke(font) as String
        }
        assertEquals(3, paths.distinct().size)
        paths.forEach { path ->
            val head = assets.open(path).use { it.readNBytes(4) }
            assertTrue(path, head.contentEquals(byteArrayOf(0, 1, 0, 0)) || String(head) == "OTTO")
        }
    }
}
