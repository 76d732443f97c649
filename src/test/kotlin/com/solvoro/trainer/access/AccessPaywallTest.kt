/*
 * Walks a Free local user through each paywall under Robolectric and checks that nothing gets
 * bought. Each test renders a composable or drives the navigator, finds controls by the localized
 * text that `text` resolves, and clicks through the offer and the dialog that follows. It then
 * checks the dismiss callback, the user mode and the access left to the element. The third test
 * also starts a Pro workout through RootNavigator and MainViewModel, idling the main looper until
 * the view model asks for an upgrade.
 */
package com.solvoro.trainer.access

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.AppState
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.pays.BuyDialog
import com.solvoro.trainer.ui.pays.OfferProFeature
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
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.onAllNodesWithText
import android.os.Looper
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.main.MainViewModel
import com.solvoro.trainer.ui.main.RootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.plan.schedule.ScheduleButton
import com.solvoro.trainer.ui.utils.PreviewHelper
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import telmeto.shared.generated.resources.do_schedule
import org.robolectric.RobolectricTestRunner
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.pro_feature_true_ai
import telmeto.shared.generated.resources.pro_get
import telmeto.shared.generated.resources.purchase

/**
 * The offers a screen opens (OfferProFeature, BuyDialog) with the billing stand-in behind them: the
 * offer is shown, the paywall finds nothing to sell, and the user stays Free.
 */
@RunWith(RobolectricTestRunner::class)
class AccessPaywallTest {
    /**
     * Every setContent, onNode and onAllNodes call in the tests goes through this rule, which
     * gives each test a fresh composition.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Runs before each test and resets state held in objects that outlive a test, so every test
     * starts as a local user with no customer info and no stored purchases.
     */
    @Before
    fun setUp() {
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        // The tag lookups in the third test (advanced_plan, beginner_plan, pull_ups_workout) read
        // content that this step brings into the database.
        DbContext().updateContentIfNeeded()
        UserService.switchToLocal()
        // Both sources of paid state are cleared: the in-memory customer info and the purchases
        // saved for the current user.
        PaymentService.customerInfo = null
        UserStateStorage().saveActivePurchases(UserService.currentUser().id, emptySet())
    }

    @Test
    fun freeUserIsOfferedProAndThePaywallSellsNothing() {
        var dismissed = false
        // The dismiss lambda only sets a flag, and that flag is the only way the test sees that
        // the offer closed.
        compose.setContent { OfferProFeature(AppState.userMode(), ProFeature.TrueAI, null) { dismissed = true } }

        // The offer names the feature it is asked for before anything is clicked.
        compose.onNodeWithText(text(Res.string.pro_feature_true_ai)).assertExists()
        // Matching text together with a click action picks the button, not a plain label that
        // shows the same words.
        compose.onNode(hasText(text(Res.string.pro_get)) and hasClickAction()).performClick()

        // No offering comes from the store, so the paywall gives way to the not-found dialog.
        compose.onNode(hasText(text(Res.string.ok)) and hasClickAction()).performClick()
        // The flow ends by calling the offer's dismiss callback, and the user mode read back
        // through AppState is still Free.
        assertTrue(dismissed)
        assertEquals(UserMode.Free, AppState.userMode())
    }

    @Test
    fun paidPlanOfferEndsWithoutPurchase() {
        // A paid, public Plan owned by GodUserId is built in memory instead of read from the
        // database, so no stored purchase can refer to it.
        val plan = ElementInfo(
            ElementId(tag = "strength_plan", owner = User.GodUserId), MultiLangString("Strength"), ElementType.Plan, 0,
            Categories(), distinctList(), distinctList(), Media(""), MultiLangString(),
            AccessAttributes(visibility = Visibility.Public, level = AccessLevel.Paid),
            Instant.fromEpochMilliseconds(1_700_000_000_000),
        )
        var dismissed = false
        // BuyDialog gets the plan, a dismiss lambda that sets the flag, and null.
        compose.setContent { BuyDialog(plan, { dismissed = true }, null) }

        compose.onNode(hasText(text(Res.string.purchase)) and hasClickAction()).performClick()
        // The purchase leads to a dialog with an OK button, and pressing OK closes the BuyDialog.
        compose.onNode(hasText(text(Res.string.ok)) and hasClickAction()).performClick()
        assertTrue(dismissed)
        // Without a recorded purchase, the access computed for the plan still does not allow
        // running it.
        assertEquals(false, AppState.accessService.getAllowedAccess(plan).canExecute())
    }

    @Test
    fun bundledPaidPlanAndProWorkoutStayLockedWhileTheFreePlanSchedules() {
        val db = DbContext()
        // The !! fails the test at once if the bundled content has no element with this tag.
        val paidPlan = db.createPlanGateway().getElementByTag("advanced_plan")!!
        val freePlan = db.createPlanGateway().getElementByTag("beginner_plan")!!
        val scheduled = mutableListOf<String>()
        // Both buttons sit in one Column, so in the list of Schedule nodes index 0 is the paid
        // plan and index 1 is the free plan.
        compose.setContent {
            Column {
                ScheduleButton(paidPlan) { scheduled += "advanced_plan" }
                ScheduleButton(freePlan) { scheduled += "beginner_plan" }
            }
        }
        val schedule = text(Res.string.do_schedule)
        // The paid plan's Schedule opens its offer; the purchase finds nothing to sell.
        compose.onAllNodesWithText(schedule)[0].performClick()
        compose.onNode(hasText(text(Res.string.purchase)) and hasClickAction()).performClick()
        compose.onNode(hasText(text(Res.string.ok)) and hasClickAction()).performClick()
        // Only the free plan's callback runs, so the list holds just its tag.
        compose.onAllNodesWithText(schedule)[1].performClick()
        assertEquals(listOf("beginner_plan"), scheduled)

        // Start of the Pro workout asks for Pro instead of running it.
        val model = MainViewModel(
            privacySettings = PrivacySettings(), workoutRunner = PreviewHelper.getRunner(),
            persistentState = PersistentState(), apiClient = ApiClientLocalStub(), accessService = AppState.accessService,
        )
        // The back stack starts with the main screen alone, and it must still hold only that page
        // at the end.
        val backStack = mutableStateListOf<Any>(RootPage.MainScreen)
        // The Pro workout is started at the WarmUp stage.
        RootNavigator(model, backStack) {}.startWorkout(db.createWorkoutGateway().getElementByTag("pull_ups_workout")!!, WorkoutStage.WarmUp)
        // The refusal arrives later on the main thread. The loop idles Robolectric's main looper
        // so that posted work runs, and waits 20 ms between tries. It gives up after 10 s, and the
        // assertion below then fails.
        val end = System.currentTimeMillis() + 10_000
        while (model.upgradeMode.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The view model asks for Pro instead of starting the workout.
        assertEquals(UserMode.Pro, model.upgradeMode.value)
        // No workout state was saved as running.
        assertFalse(WorkoutStateStorage().isRunning)
        assertEquals(listOf<Any>(RootPage.MainScreen), backStack.toList())
    }

    /**
     * getString suspends, so runBlocking resolves the text in the test's locale. The finders then
     * match what the composables actually render.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }
}
