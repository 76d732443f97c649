package com.solvoro.trainer.app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.solvoro.trainer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start as its host does it: MainActivity → TelmeToApp → RootView → the main screen of a local user. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheMainScreenWithItsTabsAndTheRegistrationNudge() {
        val tabs = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        // the main screen shows once the app's data has loaded in the background
        rule.waitUntil(10_000) { tabs.fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5, tabs.fetchSemanticsNodes().size)
        rule.onNodeWithText("Complete registration").assertIsDisplayed()
    }
}
