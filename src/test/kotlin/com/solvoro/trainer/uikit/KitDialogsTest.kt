/*
 * Drives three of the kit's dialogs inside a Robolectric compose rule and checks what they hand
 * back through their callbacks. Each test keeps its state in Compose snapshot holders, so a click
 * in the tree changes that state and the next assertion reads it once the rule has settled. Button
 * labels are read from the shared string resources, so the matchers follow whatever text those
 * resources give. The welcome test sets the app context before composing and afterwards checks the
 * persisted first-run flag.
 */
package com.solvoro.trainer.uikit

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.ShowWelcomeDialogIfNeeded
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.ok

/** The kit's delete confirmation and full-screen sheet, used the way the screens use them. */
@RunWith(RobolectricTestRunner::class)
class KitDialogsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * getString suspends, so each label is resolved once per test instance with runBlocking and
     * then matched against the dialog buttons.
     */
    private val deleteText = runBlocking { getString(Res.string.delete) }
    private val cancelText = runBlocking { getString(Res.string.cancel) }
    private val okText = runBlocking { getString(Res.string.ok) }

    @Test
    fun deleteIsAskedThenDoneOnlyOnConfirm() {
        val sessions = mutableStateListOf("morning run")
        // Snapshot state, so setting it from a click recomposes the content and adds or removes
        // the dialog.
        var asking by mutableStateOf(false)
        compose.setContent {
            Column {
                sessions.forEach { Text(it) }
                IconDelete(onClick = { asking = true })
            }
            if (asking) {
                // The dialog is in the tree only while asking is true, and both callbacks set it
                // back to false, so each answer also closes the question.
                DeleteDialog(onDismiss = { asking = false }, onDelete = { sessions.clear(); asking = false })
            }
        }

        // Cancel closes the question and keeps the item.
        compose.onNodeWithContentDescription("delete").performClick()
        // Requiring a click action narrows the match to the button, since matching on text alone
        // may also hit other nodes with the same label.
        compose.onNode(hasText(cancelText) and hasClickAction()).performClick()
        compose.onNodeWithText("morning run").assertExists()
        assertEquals(false, asking)

        // Confirming deletes it.
        compose.onNodeWithContentDescription("delete").performClick()
        compose.onNode(hasText(deleteText) and hasClickAction()).performClick()
        compose.onNodeWithText("morning run").assertDoesNotExist()
        // With the list cleared and asking false, no clickable node with the delete label may
        // remain, which shows the dialog has left the tree.
        compose.onNode(hasText(deleteText) and hasClickAction()).assertDoesNotExist()
    }

    @Test
    fun fullScreenSheetOpensAndClosesFromItsCloseButton() {
        var open by mutableStateOf(true)
        // A plain counter rather than state, read only after waitForIdle; a value of 1 shows the
        // close button fired onDismiss exactly once.
        var dismissed = 0
        compose.setContent {
            if (open) {
                FullScreenSheet(onDismiss = { dismissed++; open = false }, title = { Text("What's new") }) {
                    Text("sheet body")
                }
            }
        }

        compose.onNodeWithText("What's new").assertExists()
        compose.onNodeWithText("sheet body").assertExists()
        compose.onNodeWithContentDescription("close").performClick()
        compose.waitForIdle()
        assertEquals(1, dismissed)
        compose.onNodeWithText("sheet body").assertDoesNotExist()
    }

    @Test
    fun welcomeSheetOfTheFirstRunClosesFromItsButton() {
        // Called before the welcome composable runs, because this test later reads the stored
        // first-run flag through PersistentState.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        var showing = false
        // The return value is copied out on every composition, so showing always holds the latest
        // result.
        compose.setContent { showing = ShowWelcomeDialogIfNeeded() }
        assertEquals(true, showing)

        compose.onNode(hasText(okText) and hasClickAction()).performClick()
        compose.waitForIdle()
        assertEquals(false, showing)
        // Closing the sheet must also store the first-run flag as false.
        assertEquals(false, PersistentState().getFirstRun())
    }
}
