/*
 * Checks the access rules without any UI, through AppState, AccessService and ElementUsageVerdict.
 * A purchase is faked by `buy`, which builds a RevenueCat CustomerInfo with the given entitlement
 * ids active and passes it to PaymentService.onPurchaseCompleted. Each check then reads access
 * back through AppState. The tests show that "true_pro" raises the Free limits to Pro ones and
 * turns on Pro features, but does not turn on FullContentAccess or open Paid content. A paid plan
 * opens only when its own tag is among the bought entitlements.
 */
package com.solvoro.trainer.access

import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfos
import com.revenuecat.purchases.kmp.models.OwnershipType
import com.revenuecat.purchases.kmp.models.PeriodType
import com.revenuecat.purchases.kmp.models.Store
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.models.VerificationResult
import com.solvoro.trainer.AppState
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.access.AccessMode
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
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.workout.ElementUsageVerdict
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The access rules as the app reaches them: AppState.accessService (AccessService over the stored
 * user state and PaymentService), AppState's limits, and ElementUsageVerdict. The billing stand-in
 * answers unpaid; a purchase happens only where a test hands PaymentService a paid customer info.
 */
@RunWith(RobolectricTestRunner::class)
class AccessRulesTest {

    /**
     * The user is read once in setUp and passed to each verdict check.
     */
    private lateinit var user: User

    @Before
    fun setUp() {
        // The context is set before any database, user or storage call in this method.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        UserService.switchToLocal()
        user = UserService.currentUser()
        // The payment state lives in objects that outlive a test: start each one unpaid.
        PaymentService.customerInfo = null
        UserStateStorage().saveActivePurchases(user.id, emptySet())
    }

    @Test
    fun freeUserIsRefusedProFeaturesAndKeptToFreeLimits() {
        // A freshly reset local user is Free, and Pro features are off for it.
        assertEquals(UserMode.Free, AppState.userMode())
        assertFalse(AppState.accessService.isFeatureEnabled(ProFeature.TrueAI))
        assertFalse(AppState.accessService.isFeatureEnabled(ProFeature.AdvancedAnalysis))

        // Rounds typed past the limit are cut back to it (the rounds editor's rule).
        assertTrue(AppState.roundsLimit < Rounds.RoundsLimit)
        // The assertion above makes this check meaningful: if the Free limit equalled RoundsLimit,
        // the cut-back would pass without doing anything.
        assertEquals(AppState.roundsLimit, Rounds.toUserAllowed(Rounds.RoundsLimit, AppState.roundsLimit))
        // A superset holds fewer tasks than a workout, and both fewer than for Pro.
        assertTrue(AppState.elementsLimit(ElementType.Superset) < AppState.elementsLimit(ElementType.Workout))
        // The Free child-element limit for a workout is below the Pro limit on child elements.
        assertTrue(AppState.elementsLimit(ElementType.Workout) < AppState.proUserLimits.childElements)
    }

    @Test
    fun personalElementsLimitRefusesACopyUntilProIsBought() {
        val db = DbContext()
        // Fills the Free quota exactly, one exercise per allowed element (with a limit of 5, the
        // tags are u_own_0 to u_own_4). Each add is asserted so that the limit is reached by the
        // user's own elements and not by an earlier failed add.
        repeat(AppState.currentLimits().userCreatedElements) {
            assertTrue(db.createExerciseGateway().add(Exercise.withTag("u_own_$it")))
        }
        // Copying one of the user's own elements is refused once the quota is full.
        val own = db.createExerciseGateway().getElementByTag("u_own_0")!!
        // The local function reads currentLimits again on every call, so after `buy` the verdict
        // is checked against the Pro limits.
        fun copyVerdict() = ElementUsageVerdict.checkAbilityToCopy(
            user, AppState.accessService, AppState.currentLimits(), own, db.dataService
        )
        assertEquals(ElementUsageVerdict.PersonalElementsLimitReached, copyVerdict())

        // Only the Pro subscription entitlement is bought here.
        buy("true_pro")

        assertEquals(UserMode.Pro, AppState.userMode())
        assertTrue(AppState.accessService.isFeatureEnabled(ProFeature.TrueAI))
        // Full content needs ProPlus.
        assertFalse(AppState.accessService.isFeatureEnabled(ProFeature.FullContentAccess))
        assertEquals(ElementUsageVerdict.Ok, copyVerdict())
        // With Pro, the rounds limit rises to the absolute RoundsLimit.
        assertEquals(Rounds.RoundsLimit, AppState.roundsLimit)
    }

    @Test
    fun paidPlanStaysClosedWithoutItsPurchase() {
        // Start-up with the billing stand-in: no customer, nothing bought.
        val before = AppState.customerUpdate.value
        // initialize finishes asynchronously and signals that it is done by raising
        // customerUpdate.
        PaymentService.initialize()
        // Polls every 20 ms for up to 10 s until the counter changes.
        val deadline = System.currentTimeMillis() + 10_000
        while (AppState.customerUpdate.value == before && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // An update was published even though no customer info came back.
        assertTrue(AppState.customerUpdate.value > before)
        assertNull(PaymentService.customerInfo)
        assertEquals(UserMode.Free, AppState.userMode())

        val plan = paidPlan("strength_plan")
        fun runVerdict() = ElementUsageVerdict.checkAbilityToRun(
            user, AppState.accessService, AppState.currentLimits(), plan, DbContext().dataService
        )
        // Before any purchase, the paid plan gets AccessMode.NONE, and running it needs a
        // purchase.
        assertEquals(AccessMode.NONE, AppState.accessService.getAllowedAccess(plan))
        assertEquals(ElementUsageVerdict.NeedToBuy, runVerdict())

        // A Pro subscription does not open paid content.
        buy("true_pro")
        assertEquals(ElementUsageVerdict.NeedToBuy, runVerdict())

        // Buying the plan itself does.
        buy("true_pro", "strength_plan")
        // Once the plan's tag is an active entitlement, both the access mode and the run verdict
        // allow it.
        assertTrue(AppState.accessService.getAllowedAccess(plan).canExecute())
        assertEquals(ElementUsageVerdict.Ok, runVerdict())
    }

    /**
     * The plan has the same shape as in the paywall test: public, AccessLevel.Paid and owned by
     * GodUserId, with the tag chosen by the caller.
     */
    private fun paidPlan(tag: String) = ElementInfo(
        ElementId(tag = tag, owner = User.GodUserId),
        MultiLangString("Strength"),
        ElementType.Plan,
        0,
        Categories(),
        distinctList(),
        distinctList(),
        Media(""),
        MultiLangString(),
        AccessAttributes(visibility = Visibility.Public, level = AccessLevel.Paid),
        Instant.fromEpochMilliseconds(1_700_000_000_000),
    )

    /** Test-only: the store reports a completed purchase with these entitlements active. */
    private fun buy(vararg entitlements: String) {
        // One timestamp is used for every time field, so all of them agree with one another.
        val now = System.currentTimeMillis()
        // Builds one active EntitlementInfo for each id, keyed by that id. It expires 30 days
        // later: 30L * 24 * 3600 * 1000 = 2_592_000_000 ms. The Long literal is needed because
        // this exceeds Int.MAX_VALUE (2_147_483_647).
        val active = entitlements.associateWith {
            EntitlementInfo(
                it, true, true, PeriodType.NORMAL, now, now, now + 30L * 24 * 3600 * 1000, Store.PLAY_STORE,
                it, null, false, null, null, OwnershipType.PURCHASED, VerificationResult.NOT_REQUESTED,
            )
        }
        // The customer info carries the ids in two id sets and in the active entitlement map, with
        // its other fields empty or null.
        val info = CustomerInfo(
            entitlements.toSet(), emptyMap(), emptyMap(), entitlements.toSet(),
            EntitlementInfos(active, VerificationResult.NOT_REQUESTED), now, null, null, emptyMap(), emptyList(),
            "test_user", null, now, now,
        )
        // The transaction lists the entitlement ids as its products, so a tag such as
        // strength_plan acts as a product id too.
        PaymentService.onPurchaseCompleted(info, StoreTransaction("test_transaction", entitlements.toList(), now))
    }
}
