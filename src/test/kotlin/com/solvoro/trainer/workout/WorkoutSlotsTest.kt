/*
 * Robolectric tests that render workout screens with Compose and press their controls by text or
 * content description, the way a user reaches them. setUp runs before each test: it sets the app
 * context, lets DbContext update its stored content, then loads the user's data into the shared
 * holder. That order matters, since every later database, user or view model call relies on what
 * came before it. A test then builds one screen through editorOf or setContent and checks the
 * result through the database, a navigator callback or the holder's display state. When the effect
 * may arrive later, the test polls for it with waitFor.
 */
package com.solvoro.trainer.workout

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.R
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.SortType
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.ElementTaskView
import com.solvoro.trainer.ui.workout.elements.WorkoutsListWithFilter
import com.solvoro.trainer.ui.workout.view.ElementViewPage
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import kotlin.time.Instant
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_overwrite
import telmeto.shared.generated.resources.action_save_new
import telmeto.shared.generated.resources.action_settings
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.favorite
import telmeto.shared.generated.resources.history_is_empty
import telmeto.shared.generated.resources.keep_screen_on
import telmeto.shared.generated.resources.results
import telmeto.shared.generated.resources.search
import telmeto.shared.generated.resources.sort
import telmeto.shared.generated.resources.sort_name
import telmeto.shared.generated.resources.start
import telmeto.shared.generated.resources.start_with_main
import telmeto.shared.generated.resources.start_with_warm_up

/**
 * The workout buttons found and pressed by their text or description, as a user reaches them: the
 * editor's save and its ask-save choices, start with its stage choice, run settings, history, the
 * list chips, and the card of a set with its total and its expandable description.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSlotsTest {
    /**
     * Each test sets content on this rule only once, either through editorOf or by calling
     * setContent itself.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled in setUp and shared by the view models and lists built in the tests.
     */
    private lateinit var data: AllDataHolder

    @Before
    fun setUp() {
        // The context is set before the database and user calls that follow.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        // The tests look up the predefined tags from this database: upper_body_workout, squats and
        // push_up_routine.
        DbContext().updateContentIfNeeded()
        data = AllDataHolder(UserService.currentUser().id)
        // Loading blocks here, so the data is in place before any screen is built.
        runBlocking { data.loadData() }
    }

    /**
     * Resolves a Compose resource string synchronously, so the node finders match the text the
     * screen shows.
     */
    private fun str(resource: StringResource) = runBlocking { getString(resource) }

    /**
     * Polls up to 400 times, sleeping 25 ms between checks, which gives roughly 10 s plus idling
     * time. It returns as soon as the condition holds and fails the test if it never does.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            // Runs the tasks queued on Robolectric's main looper, which the Compose idle wait
            // alone may leave pending.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The !! fails the test at once if the predefined workout is absent.
     */
    private fun predefinedWorkout() = DbContext().createWorkoutGateway().getElementByTag("upper_body_workout")!!

    /** A user's own workout of squats, stored as the editor would store it. */
    private fun storedWorkout(): Workout {
        val db = DbContext()
        // The nanoTime suffix keeps each stored workout's tag unique, so repeated calls and runs
        // never clash.
        val tag = "u_test_squats_${System.nanoTime()}"
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        // A private workout with one task, squats at 15 reps, and a fixed creation instant.
        val workout = Workout(
            ElementId(tag = tag, owner = UserService.currentUser().id),
            MultiLangString("Squats"), Level.Beginner, Categories(Category.Legs),
            distinctListOf(Muscles.Quadriceps), distinctList(), Media.empty(), MultiLangString(""),
            WorkoutContent(emptyList(), listOf(ElementTask(squats, Requirements(Requirement(MeasurementType.Reps, "15")))), emptyList()),
            AccessAttributes(visibility = Visibility.Private), Instant.fromEpochMilliseconds(1_700_000_000_000),
        )
        // Fails early if the gateway refuses to add the workout.
        assertTrue(db.createWorkoutGateway().add(workout))
        // Reads the workout back, so the test works on the form the gateway actually stores.
        return db.createWorkoutGateway().getElementByTag(tag)!!
    }

    private fun editorOf(workout: Workout, navigator: IWorkoutNavigator = PreviewHelper.getNavigatorStub()): WorkoutViewModel {
        // startEdit = true opens the page in edit mode, where the save control is shown.
        val model = WorkoutViewModel(data, UserService.currentUser(), workout, Visibility.Private, startEdit = true)
        compose.setContent { ElementViewPage(model, navigator) }
        return model
    }

    @Test
    fun editorSaveOverwritesTheUsersWorkout() {
        val workout = storedWorkout()
        val model = editorOf(workout)
        // The rename goes straight through the model rather than by typing, so only the save path
        // is under test.
        model.setName("Squats, renamed")
        compose.onNodeWithContentDescription("save").performClick()
        // For the user's own workout, the save dialog offers both a new copy and an overwrite.
        compose.onNodeWithText(str(Res.string.action_save_new)).assertExists()
        compose.onNodeWithText(str(Res.string.action_overwrite)).performClick()
        // Waits on the database, because the overwrite is checked by reading the stored name back.
        waitFor("the overwritten workout") {
            DbContext().createWorkoutGateway().getElementByTag(workout.id.tag)?.name?.value == "Squats, renamed"
        }
    }

    @Test
    fun predefinedWorkoutIsSavedAsANewCopyOrLeftByCancel() {
        // The number of items before saving, compared below to prove exactly one copy was added.
        val before = DbContext().createWorkoutGateway().getAllItems().size
        editorOf(predefinedWorkout())
        compose.onNodeWithContentDescription("save").performClick()
        // A predefined workout can't be overwritten: cancel stands in its place and only closes.
        compose.onNodeWithText(str(Res.string.cancel)).performClick()
        // After cancel, the dialog is gone.
        compose.onNodeWithText(str(Res.string.action_save_new)).assertDoesNotExist()
        compose.onNodeWithContentDescription("save").performClick()
        compose.onNodeWithText(str(Res.string.action_save_new)).performClick()
        // Saving as new adds one item to the gateway's list.
        waitFor("the new copy") { DbContext().createWorkoutGateway().getAllItems().size == before + 1 }
    }

    @Test
    fun runSettingsOpenFromTheEditor() {
        editorOf(predefinedWorkout())
        compose.onNodeWithContentDescription(str(Res.string.action_settings)).performClick()
        compose.onNodeWithText(str(Res.string.keep_screen_on)).assertExists()
    }

    @Test
    fun startOffersBothStagesAndStartsTheMainOne() {
        var started: WorkoutStage? = null
        // Delegates every navigator call to the stub except startWorkout, which records the chosen
        // stage.
        val navigator = object : IWorkoutNavigator by PreviewHelper.getNavigatorStub() {
            override fun startWorkout(workout: Workout, stage: WorkoutStage) { started = stage }
        }
        editorOf(predefinedWorkout(), navigator)
        compose.onNodeWithText(str(Res.string.start)).performClick()
        compose.onNodeWithText(str(Res.string.start_with_warm_up)).assertExists()
        compose.onNodeWithText(str(Res.string.start_with_main)).performClick()
        // started is written by the callback above, so the test polls until it is Main.
        waitFor("the start") { started == WorkoutStage.Main }
    }

    @Test
    fun historyButtonOpensTheHistory() {
        val workout = storedWorkout()
        // The freshly stored workout has no results, so its history is expected to show the empty
        // text.
        compose.setContent { ElementInfoDialog(workout, onDismiss = {}, navigator = PreviewHelper.getNavigatorStub()) }
        compose.onNodeWithText(str(Res.string.results)).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(str(Res.string.history_is_empty)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun listChipsSortShowFavouritesAndOpenSearch() {
        // The holder of predefined workouts; its displayState shows what the chips changed.
        val holder = data.workouts.predefined
        compose.setContent { WorkoutsListWithFilter(items = holder, plans = null, withSearchFilter = true) }
        compose.onNodeWithContentDescription(str(Res.string.sort)).performClick()
        compose.onAllNodesWithText(str(Res.string.sort_name)).onFirst().performClick()
        // Either sort direction by name is accepted.
        waitFor("the sort") { holder.displayState.value.sortType in setOf(SortType.Name, SortType.NameDesc) }

        // The chip comes before the cards' own favourite icons.
        compose.onAllNodesWithContentDescription(str(Res.string.favorite)).onFirst().performClick()
        waitFor("favourites only") { holder.displayState.value.filter.favoritesOnly }

        compose.onNodeWithContentDescription(str(Res.string.search)).performClick()
        // Opening search shows a node that accepts text input.
        compose.onNode(hasSetTextAction()).assertExists()
    }

    /** Text is measured only with native graphics; the dots show when the text overflows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun setCardShowsItsTotalAndTheDotsToggleItsText() {
        val routine = DbContext().createRoutineGateway().getElementByTag("push_up_routine")!!
        // The comment text is repeated three times so that it is long enough to overflow two
        // lines.
        val comment = "Keep the elbows close to the body, lower slowly for three seconds, pause at the bottom, " +
                "then press up explosively and squeeze at the top of every single repetition. ".repeat(3)
        compose.setContent { ElementTaskView(ElementTask(routine, comment = MultiLangString(comment))) }
        // The total is the sum of rounds over the routine's items. For example, items of 3 and 2
        // rounds show "5x".
        compose.onNodeWithText("${routine.content.items.sumOf { it.rounds.count }}x").assertExists()
        compose.onNodeWithContentDescription("mail").assertExists()

        // This description comes from Android resources, unlike the Compose resource strings used
        // elsewhere.
        val expand = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.content_description_expand)
        // Counts the comment's lines by calling the node's GetTextLayoutResult action, which fills
        // the list it is given. single() requires exactly one layout to be returned.
        fun lines(): Int {
            val layouts = mutableListOf<TextLayoutResult>()
            // The unmerged tree reaches the text node itself, and substring matching finds it by
            // part of its text.
            compose.onNodeWithText(comment, substring = true, useUnmergedTree = true).fetchSemanticsNode()
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            return layouts.single().lineCount
        }
        // Two lines until the dots are pressed.
        val collapsed = lines()
        // Collapsed, the text shows exactly two lines.
        assertEquals(2, collapsed)
        compose.onNodeWithContentDescription(expand).performClick()
        // Lets the recomposition finish before the lines are measured again.
        compose.waitForIdle()
        assertTrue(lines() > collapsed)
        // A second press collapses the text back to the same count.
        compose.onNodeWithContentDescription(expand).performClick()
        compose.waitForIdle()
        assertEquals(collapsed, lines())
    }
}
