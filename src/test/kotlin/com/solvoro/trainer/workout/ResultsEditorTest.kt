/*
 * Exercises the results editor, the add-session screen and the share page against the local
 * database under Robolectric, with a fixed phone-sized screen and native graphics so that layout,
 * dragging and image capture all work. Each test builds results from exercises looked up by tag,
 * composes a page around a ResultsViewModel (directly or through the calendar), drives it by
 * touch, and then polls the model with waitFor until the asynchronous update arrives. File picker
 * and location results are injected through the global FileKitSettings and CompassSettings, which
 * tearDown clears after every test. Dialog contents are reached through matchers limited to dialog
 * descendants, so a label is matched only inside the open dialog.
 */
package com.solvoro.trainer.workout

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.MainTab
import com.solvoro.trainer.ui.main.calendar.CalendarViewModel
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.results.AddSessionScreen
import com.solvoro.trainer.ui.workout.results.ResultsEditPage
import com.solvoro.trainer.ui.workout.results.ResultsViewModel
import com.solvoro.trainer.ui.workout.results.SessionShare
import dev.jordond.compass.CompassSettings
import dev.jordond.compass.Coordinates
import io.github.vinceglb.filekit.FileKitSettings
import java.io.File
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.change_picture
import telmeto.shared.generated.resources.fix_time
import telmeto.shared.generated.resources.muscles
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.start_time

/**
 * The results editor as the calendar and the finished run open it: results reordered, copied and
 * deleted, times changed and fixed, the session picture, value edits, saving; and the share page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultsEditorTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Built in setUp only after the context and the database exist, hence lateinit.
     */
    private lateinit var data: AllDataHolder
    /**
     * Midday today as an instant. Every result and session here defaults to it, so stored times
     * can be compared with it exactly.
     */
    private val start = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(DateTimeUtils.today()))

    @Before
    fun setUp() {
        // The app context is set first. Then the database content is prepared. Only then is the
        // data holder built for the current user.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        data = AllDataHolder(UserService.currentUser().id)
    }

    /**
     * The picker and location fakes are process-wide settings, so clearing them keeps one test's
     * picked file, folder or coordinates from reaching the next test.
     */
    @After
    fun tearDown() {
        FileKitSettings.pickedFile = null
        FileKitSettings.pickedDirectory = null
        CompassSettings.coordinates = null
    }

    /**
     * Polls instead of relying on one waitForIdle, because model updates arrive through coroutines
     * and the main looper. Each pass drains the looper, lets Compose settle and sleeps 20 ms.
     * After 60 s it fails with the given label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }

    /**
     * Looks the exercise up by tag in the local database. A missing tag fails at once on the
     * not-null assertion. Without an explicit time, the result is placed at start.
     */
    private fun result(tag: String, values: Values, at: kotlin.time.Instant = start): ElementResult {
        val exercise = DbContext().createExerciseGateway().getElementByTag(tag)!!
        return ElementResult(Id(), at, exercise.id, exercise.type, -1, values, DateTimeUtils.nowUtc())
    }

    /**
     * The editor starts at time start with the given results in order. The page is composed around
     * the model, so calling this sets the test's whole content.
     */
    private fun editor(vararg results: ElementResult): ResultsViewModel {
        val model = ResultsViewModel(
            ClientCachingDataService, data, ApiClientLocalStub(), null, ElementId.empty(), start, 0L, results.toList(),
            null, Feelings.NotSet, "", null, Visibility.Undefined, Visibility.Private
        )
        compose.setContent { ResultsEditPage(model) }
        return model
    }

    /**
     * onNode requires exactly one scrollable container. Rows are labelled "1. ", "2. " and so on,
     * so a number prefix with substring matching scrolls to a given row.
     */
    private fun scrollTo(text: String) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    /**
     * Keeps only nodes that have a dialog ancestor, so a matching label on the page behind the
     * dialog is not picked.
     */
    private fun inDialog(matcher: SemanticsMatcher) = compose.onAllNodes(matcher and hasAnyAncestor(isDialog()))

    /**
     * The order of results as exercise tags, used to check reordering, copying and deleting.
     */
    private fun tags(model: ResultsViewModel) = model.results.map { it.value.elementId.tag }

    @Test
    fun resultsAreReorderedCopiedAndDeleted() {
        val model = editor(result("push_ups", Values(reps = 15L)), result("squats", Values(reps = 10L)))
        scrollTo("2. ")

        // The first row's handle dragged below the second one.
        compose.onAllNodesWithContentDescription("Reorder")[0].performTouchInput {
            down(center)
            repeat(20) { moveBy(Offset(0f, 12f)) }
            up()
        }
        // Reordering reaches the model asynchronously, so the new order is polled for.
        waitFor("the new order") { tags(model) == listOf("squats", "push_ups") }

        // Swiped, a row offers copy: the copy follows it with the same values.
        compose.onNodeWithText("1. ", substring = true).performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // After the reorder, row 1 is squats. Its swipe shows its actions, and the first Copy node
        // is taken as that row's copy action.
        compose.onAllNodesWithContentDescription("Copy")[0].performClick()
        waitFor("the copy") { model.results.size == 3 }
        // The copy is inserted right after its source and keeps its 10 reps, giving squats,
        // squats, push_ups.
        assertEquals(listOf("squats", "squats", "push_ups"), tags(model))
        assertEquals(10L, model.results[1].value.values.reps)

        // Delete asks first.
        scrollTo("3. ")
        compose.onNodeWithText("3. ", substring = true).performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // Index 2 is taken as the delete action of the third row, the one just swiped.
        compose.onAllNodesWithContentDescription("delete")[2].performClick()
        // The row stays until OK is pressed inside the confirmation dialog.
        inDialog(hasText(text(Res.string.ok)))[0].performClick()
        waitFor("the deletion") { model.results.size == 2 }
        // Deleting row 3 removed push_ups, which leaves the two squats.
        assertEquals(listOf("squats", "squats"), tags(model))
    }

    @Test
    fun sessionTimeIsChangedAndResultTimeFixed() {
        // The squats start before the push-ups (with 30 s) are over.
        val model = editor(result("push_ups", Values(time = 30L, reps = 15L)), result("squats", Values(reps = 10L)))
        scrollTo("2. ")
        // Both results start at the same time, and the push-ups run for 30 s. Fixing the time
        // should therefore move the squats to start + 30 s.
        compose.onNodeWithText(text(Res.string.fix_time)).performClick()
        waitFor("the fixed time") { model.results[1].value.datetime == start + 30.seconds }
        // Once the overlap is gone, no fix-time prompt is left on the page.
        assertTrue(compose.onAllNodes(hasText(text(Res.string.fix_time))).fetchSemanticsNodes().isEmpty())

        // The session starts an hour later: its time dialog, hours +1, OK.
        scrollTo(text(Res.string.start_time))
        compose.onNodeWithText(text(Res.string.start_time), substring = true).performClick()
        // The first clickable "+" inside the dialog is taken as the hours step.
        inDialog(hasText("+") and hasClickAction())[0].performClick()
        inDialog(hasText("OK"))[0].performClick()
        // One step moves the session from midday to start + 1 hour, and the two are compared as
        // instants.
        waitFor("the new start") { model.workoutStartTime == start + 1.hours }
    }

    @Test
    fun pictureIsSetFromThePickerAndRemoved() {
        // The bundled default image is copied to a temp file, and its path goes to the picker
        // fake, so the change-picture action receives this file.
        val picture = File.createTempFile("picture", ".png")
        javaClass.classLoader!!.getResourceAsStream(
            "composeResources/telmeto.shared.generated.resources/drawable/default_image.png"
        )!!.use { input -> picture.outputStream().use { input.copyTo(it) } }
        FileKitSettings.pickedFile = picture.path
        val model = editor()

        scrollTo(text(Res.string.change_picture))
        compose.onNodeWithText(text(Res.string.change_picture)).performClick()
        // The crop dialog: its done button is the rightmost of its top bar.
        waitFor("the crop dialog") { inDialog(hasClickAction()).fetchSemanticsNodes().size > 2 }
        // Of the clickable dialog nodes less than 100 px from the top, the one furthest right is
        // chosen. It is then pressed by matching on its semantics id.
        val done = inDialog(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 100f }.maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("done") { it.id == done.id }).performClick()
        // The model's new image appears only after the crop is confirmed, hence the poll.
        waitFor("the picked picture") { model.newImage != null }

        compose.onNodeWithContentDescription("clear").performClick()
        // Clearing is checked on the model as well as in the UI.
        waitFor("the removed picture") { model.newImage == null }
    }

    @Test
    fun editedValuesKeepTheirTimeAndInvalidTextIsRefused() {
        // The result starts with 30 s and 5 reps. The edit should change the reps and leave the
        // time as it is.
        val model = editor(result("jumping_rope", Values(time = 30L, reps = 5L)))
        scrollTo("1. ")
        compose.onNodeWithText("1. ", substring = true).performClick()
        // The first editable field in the dialog is taken as the reps input.
        val reps = inDialog(hasSetTextAction())[0]
        reps.performTextReplacement("abc")
        // Letters are refused, so the field reads empty rather than "abc".
        waitFor("the refused text") { reps.fetchSemanticsNode().config[SemanticsProperties.EditableText].text == "" }
        // Starting from the emptied field, "+10" gives 10 reps.
        inDialog(hasText("+10"))[0].performClick()
        compose.onNode(hasContentDescription("Save") and hasAnyAncestor(isDialog())).performClick()
        waitFor("the new values") { model.results[0].value.values.reps == 10L }
        // The time is still 30 after the reps were edited and saved.
        assertEquals(30L, model.results[0].value.values[MeasurementType.Time])
    }

    @Test
    fun saveStoresTheSessionWithItsPlaceAndCloses() {
        // Fixed coordinates for the location fake. The latitude is read back from the stored
        // session at the end.
        CompassSettings.coordinates = Coordinates(52.52, 13.405)
        // The calendar model hosts the add-session flow. Selecting today makes its day list the
        // one where the new session is expected to appear.
        val calendar = CalendarViewModel(data, MainTooltips(MainTab.Calendar), true, true, true, ApiClientLocalStub())
        calendar.selectDate(DateTimeUtils.today())
        var closed = false
        // Every call is delegated to the preview stub except goBack, which records that the screen
        // asked to close.
        val navigator = object : IRootNavigator by PreviewHelper.getRootNavigatorStub() {
            override fun goBack(): Boolean { closed = true; return true }
        }
        compose.setContent { AddSessionScreen(calendar, PrivacySettings(), navigator) }

        compose.onNodeWithContentDescription("Add new item").performClick()
        // The exercise list loads asynchronously after "Add new item", so the test waits until
        // Squats is shown.
        waitFor("the exercises") { compose.onAllNodes(hasText("Squats")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Squats").performClick()
        // A result without values is not stored.
        scrollTo("1. ")
        compose.onNodeWithText("1. ", substring = true).performClick()
        inDialog(hasSetTextAction())[0].performTextReplacement("12")
        compose.onNode(hasContentDescription("Save") and hasAnyAncestor(isDialog())).performClick()
        // The first recent-locations action leads to a place choice, and Select is pressed once it
        // appears.
        compose.onAllNodesWithContentDescription("recent locations").onFirst().performClick()
        waitFor("the picked place") { compose.onAllNodesWithContentDescription("Select").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Select").performClick()
        compose.waitForIdle()
        // Reset here so that only a goBack caused by pressing save counts.
        closed = false
        compose.onNodeWithContentDescription("save").performClick()
        waitFor("the editor to close") { closed }

        // The calendar shows the stored session on its day.
        waitFor("the session in the calendar") { calendar.dayWorkoutSessions.value.sessions.isNotEmpty() }
        val stored = calendar.dayWorkoutSessions.value.sessions.single()
        // The stored session keeps start as its time, the faked latitude 52.52 and the 12 reps
        // typed in.
        assertEquals(start, stored.datetime)
        assertEquals(52.52, stored.location!!.lat, 0.001)
        assertEquals(12L, stored.results.single().values.reps)
    }

    @Test
    fun shareCardFollowsItsSwitchesAndIsSavedToAFile() {
        // The session is written directly to the database with a 600 s duration, one squats result
        // and a place. The share page is then opened by the returned id.
        val gateway = DbContext().createWorkoutSessionsGateway()
        val id = gateway.saveSessionResult(
            start, null, 600L, listOf(result("squats", Values(reps = 10L))), Location(52.52, 13.405), SharedLocation(),
            Feelings.Good, "", null, Visibility.Private
        )
        val navigator = PreviewHelper.getRootNavigatorStub()
        compose.setContent { SessionShare(id, ClientCachingDataService, data, navigator) }
        // The squats result shows a Quadriceps muscle figure on the card, and waiting for it
        // confirms the card has loaded.
        waitFor("the muscles") { compose.onAllNodesWithContentDescription("Quadriceps").fetchSemanticsNodes().isNotEmpty() }

        // Turning the muscles switch off removes that figure from the card.
        compose.onNodeWithText(text(Res.string.muscles)).performClick()
        waitFor("the card without muscles") { compose.onAllNodesWithContentDescription("Quadriceps").fetchSemanticsNodes().isEmpty() }

        // The card is captured from its last drawing, so the screen is drawn first.
        compose.onRoot().captureToImage()
        val folder = kotlin.io.path.createTempDirectory("share").toFile()
        // Points the directory fake at a fresh temp folder, so the save action writes the card
        // there.
        FileKitSettings.pickedDirectory = folder.path
        compose.onNodeWithContentDescription("save").performClick()
        // A non-empty .jpeg file in that folder is taken as the saved card.
        waitFor("the saved card") { folder.listFiles()!!.any { it.name.endsWith(".jpeg") && it.length() > 0 } }
    }
}
