/*
 * Runs the app's view models and Compose screens against a fresh server for each test, with
 * FirebaseAuth accounts switched to act as different users. setUp gives the app its context and
 * updates the local database before UserService is read for the data holder's user. The models
 * finish their work on the main looper, so the tests poll with waitFor, which drives Robolectric's
 * main looper, or with the Compose rule's waitUntil. Mail the server sends is read from captured
 * standard output. tearDown signs out, returns UserService to the local user and clears the
 * injected location before stopping the server.
 */
package com.solvoro.trainer.social

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.stub.server.StubServer
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.location.LocationEditable
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.main.profile.network.SocialCache
import com.solvoro.trainer.ui.main.social.feed.FeedState
import com.solvoro.trainer.ui.main.social.feed.FeedViewModel
import com.solvoro.trainer.ui.main.social.overview.UserOverviewModel
import com.solvoro.trainer.ui.main.social.search.SearchUserModel
import com.solvoro.trainer.ui.main.workoutspots.SpotEquipmentDraft
import com.solvoro.trainer.ui.main.workoutspots.WorkoutMap
import com.solvoro.trainer.ui.main.workoutspots.WorkoutSpotsViewModel
import com.solvoro.trainer.ui.main.workoutspots.deleteWorkoutSpotAndRefresh
import com.solvoro.trainer.ui.main.workoutspots.loadLocalSpotList
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.user.UserSignInScreen
import com.solvoro.trainer.ui.user.UserViewModel
import com.solvoro.trainer.ui.utils.PreviewHelper
import dev.jordond.compass.CompassSettings
import dev.jordond.compass.Coordinates
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.confirm_terms
import telmeto.shared.generated.resources.email
import telmeto.shared.generated.resources.forgot_password
import telmeto.shared.generated.resources.report
import telmeto.shared.generated.resources.report_done
import telmeto.shared.generated.resources.report_reason_spam

/**
 * The social and user jobs as the app joins them, against the replacement server (stubs/server) and
 * the sign-in stand-in: register and sign in, follow a user and read the feed, report content, add a
 * workout spot and find it on the map, pick the current location.
 */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest {
    /**
     * Used by the tests that set Compose content; the other tests leave it unused.
     */
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: StubServer
    private lateinit var api: ApiClientImpl
    /**
     * Created for the user current at setUp time. signedIn later switches UserService's current
     * user without rebuilding this holder.
     */
    private lateinit var data: AllDataHolder

    @Before
    fun setUp() {
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        server = StubServer.start()
        // the sign-in stand-in reads the server setting at each call
        System.setProperty("trainer.apiUrl", server.url)
        api = ApiClientImpl(server.url)
        data = AllDataHolder(UserService.currentUser().id)
    }

    @After
    fun tearDown() {
        runBlocking { FirebaseAuth.signOut() }
        // Back to the local user, so the next test's setUp builds its holder for it.
        UserService.switchToLocal()
        // Cleared so the injected coordinates can't feed another test's location lookups.
        CompassSettings.coordinates = null
        System.clearProperty("trainer.apiUrl")
        server.stop()
    }

    /** Runs the main looper until the condition holds; the models post their UI work there. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Gives up after 60 seconds with the name of what it awaited. Each round idles the main
        // looper and then sleeps 20 ms so background work can move on.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** A registered user of the app, signed in on this device. */
    private fun signedIn(name: String): User = runBlocking {
        FirebaseAuth.signOut()
        FirebaseAuth.createUserWithEmailAndPassword("$name@example.org", "secret-$name")
        // Registered through the API, then made UserService's current user, which the models read.
        val user = User(api.registerNewUser(RegisterUserRequestDto(username = name, gender = null)).user)
        UserService.setCurrentUser(user)
        user
    }

    @Test
    fun registerWithEmailThenSignInAgain() {
        // Starts from the local user; the model itself does the sign-up, registration and sign-in
        // below.
        val model = UserViewModel(UserService.currentUser(), data, api)
        // The server prints the verification mail; the link in it is what the user opens.
        val mails = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is captured only around the sign-up, and it is restored in finally even
        // when the wait times out.
        System.setOut(PrintStream(mails, true))
        try {
            model.signUpWithEmail("ann@example.org", "secret-ann")
            waitFor("the verification mail") { mails.toString().contains("verify the e-mail address") }
        } finally {
            System.setOut(stdout)
        }
        // The link is the first run of non-space characters after that phrase in the captured
        // mail.
        val link = Regex("verify the e-mail address at (\\S+)").find(mails.toString())!!.groupValues[1]
        assertNotNull(model.emailVerificationPendingUser.value)
        // The test opens the link itself, as the user would; only after that does
        // checkEmailVerification move the model on to the registration form.
        URL(link).readText()
        model.checkEmailVerification()
        waitFor("the registration form") { model.registeringUser.value != null }

        model.setUsername("ann.lee")
        model.setFullName("Ann Lee")
        model.setDob(LocalDate(1990, 1, 2))
        model.setHeight("170")
        model.verifyAndRegister()
        // until the request is done too: its work sets the user once more at its end, which would undo a logout before it
        waitFor("the registered user") { !model.user.value.isLocal && !model.requestInProgress.value }
        val ann = model.user.value
        assertEquals("ann.lee", ann.username)
        // Registration also makes the new account UserService's current user, not only the
        // model's.
        assertEquals(ann.id, UserService.currentUser().id)

        model.logout()
        waitFor("the local user") { model.user.value.isLocal }
        assertTrue(UserService.currentUser().isLocal)

        // Signing in again with the same credentials yields the id that registration created.
        model.signInWithEmail("ann@example.org", "secret-ann")
        waitFor("the signed-in user") { !model.user.value.isLocal && !model.requestInProgress.value }
        assertEquals(ann.id, model.user.value.id)
        assertEquals(ann.id, UserService.currentUser().id)
    }

    @Test
    fun signInScreenOffersAppleAndSendsThePasswordResetMail() {
        // An existing account, signed out again, so the screen opens for the local user.
        runBlocking { FirebaseAuth.createUserWithEmailAndPassword("ann@example.org", "secret-ann"); FirebaseAuth.signOut() }
        val model = UserViewModel(UserService.currentUser(), data, api)
        compose.setContent { UserSignInScreen(model, PreviewHelper.getRootNavigatorStub()) }
        // The terms text is clicked before any sign-in action is tried.
        compose.onNodeWithText(runBlocking { getString(Res.string.confirm_terms) }).performClick()
        // Apple sign-in is not served here: its button answers and the user stays local.
        compose.onNode(hasText("Sign in with Apple") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertTrue(model.user.value.isLocal)

        // The e-mail field is found by its label among the nodes that take text input.
        compose.onNode(hasSetTextAction() and hasText(runBlocking { getString(Res.string.email) })).performTextReplacement("ann@example.org")
        val mails = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(mails, true))
        try {
            // Scrolled into view first, since the link may lie below the visible part of the form.
            compose.onNode(hasText(runBlocking { getString(Res.string.forgot_password) }) and hasClickAction()).performScrollTo().performClick()
            waitFor("the password reset mail") { mails.toString().contains("Mail to ann@example.org: set a new password") }
        } finally {
            System.setOut(stdout)
        }
    }

    @Test
    fun profileEditRefusesAWrongHeightAndSavesAGoodOne() {
        // Signs in first so the profile has a registered user to load.
        val dan = signedIn("dan.ray")
        val model = UserViewModel(UserService.currentUser(), data, api)
        // The form fills asynchronously; a non-empty username shows it has loaded.
        waitFor("the profile form") { model.formState.value.username.isNotEmpty() }
        model.setFullName("Dan Rayman")
        model.setHeight("250.0") // what the height field hands on for 400 cm
        assertNull(model.userToUpdate.value) // nothing to save while the height is wrong
        model.setHeight("185")
        // A valid height makes userToUpdate non-null again, and that value is what updateUser
        // saves.
        assertNotNull(model.userToUpdate.value)
        model.updateUser()
        // The save is done once the request has ended and nothing is left to save.
        waitFor("the saved profile") { !model.requestInProgress.value && model.userToUpdate.value == null }
        // Read back from the server rather than the model, so the check covers the upload.
        val saved = runBlocking { api.getCurrentUserInfo() }
        assertEquals("Dan Rayman", saved.fullName)
        assertEquals(185f, saved.height)
    }

    @Test
    fun followedUsersWorkoutShowsInTheFeed() {
        val ann = signedIn("ann.lee")
        // ann shares a workout with her followers (as the sync of her device uploads it)
        val workout = JsonWorkout(type = ElementType.Workout, tag = "u_${ann.id}_legs", owner = ann.id,
            visibility = Visibility.Followers.value, lastModified = DateTimeUtils.nowUtc())
        // Synced directly while the first user is signed in, so that user is the owner on the
        // server.
        val shared = runBlocking {
            api.sync(SyncDto(IdempotencyKey.createRandom(), null, EntityType.Workout, SyncEventType.Created,
                TtJson.liberal.encodeToString(JsonWorkout.serializer(), workout), DateTimeUtils.nowUtc()))
        }

        // From here the second account is signed in and acts through the models.
        val bob = signedIn("bob.ray")
        val search = SearchUserModel(data, api)
        search.searchUsers("ann")
        waitFor("the search result") { search.foundUsers.value.isNotEmpty() }
        // single fails if the search finds anyone else as well.
        val found = search.foundUsers.value.single()
        assertEquals(ann.id, found.id)

        val overview = UserOverviewModel(found.id, data, api)
        // Relations load asynchronously, so the follow is only sent once they have arrived.
        waitFor("ann's relations") { overview.relations.value.data != null }
        overview.followUser(found.id)
        waitFor("the follow") { overview.relations.value.data?.isFollowee == true }

        // A flow rather than a fixed user, so the test can switch users under the live model.
        val userFlow = MutableStateFlow(bob)
        val feed = FeedViewModel(api, ClientCachingDataService, userFlow = userFlow)
        waitFor("the feed") { feed.state.value is FeedState.Success }
        // The feed may hold other items; the shared workout is picked out by its server id.
        val item = (feed.state.value as FeedState.Success).items.single { it.data.entityId == shared.id }
        assertEquals(ann.id, item.data.owner)

        // bob logs out: the feed drops his items and his cached feed, and the local user gets none
        userFlow.value = User.local()
        waitFor("the local user's feed") { feed.state.value == FeedState.Empty }
        assertTrue(runBlocking { SocialCache().loadFeedItems(bob.id) }.combined().isEmpty())
        // Nothing is loaded for the local user, so the refresh indicator goes.
        assertFalse(feed.isRefreshing.value)
    }

    @Test
    fun superUserWritesEditsAndDeletesAGlobalPost() {
        signedIn("ann.lee")
        val sup = signedIn("sup.root") // the second user is the supervisor
        val feed = FeedViewModel(api, ClientCachingDataService, userFlow = MutableStateFlow(sup))
        // The feed's item from the global source, or null when the state isn't Success or when no
        // item or more than one item matches.
        fun post() = (feed.state.value as? FeedState.Success)?.items?.singleOrNull { it.source == FeedItemSource.Global }
        // Each request differs only by its title, and none points at an entity.
        fun request(title: String) = CreateGlobalPostRequest(title = title, text = "Welcome", entityType = FeedEntityType.Empty,
            entityId = null, eventType = FeedEventType.Created)
        feed.createGlobalPost(request("Hello")) {}
        waitFor("the post") { post()?.data?.title == "Hello" }
        // Edits the post by the id it got from the server.
        feed.updateGlobalPost(post()!!.data.id, request("Hello all")) {}
        waitFor("the edited post") { post()?.data?.title == "Hello all" }
        feed.deleteGlobalPost(post()!!.data.id)
        waitFor("the removed post") { post() == null }
        // Also checked against the server's global feed, not only the model's state.
        assertTrue(runBlocking { api.getGlobalFeed(0, 20, null) }.items.isEmpty())
    }

    @Test
    fun leavingTheMapWhileAskingForTheLocationIsNoFailure() {
        signedIn("ann.lee")
        val errors = mutableListOf<String>()
        // Collects the messages of error-level log entries written while the map is shown and then
        // left.
        Logger.addLogWriter(object : LogWriter() {
            override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
                if (severity == Severity.Error) errors += message
            }
        })
        var shown by mutableStateOf(true)
        // The map is composed only while shown is true; setting it to false removes the map
        // mid-request.
        compose.setContent { if (shown) WorkoutMap(PreviewHelper.getRootNavigatorStub(), api) }
        compose.waitForIdle()
        // the location permission is asked for and not answered yet when the user leaves
        shown = false
        compose.waitForIdle()
        assertTrue(errors.toString(), errors.none { it.contains("Location detection failed") })
    }

    @Test
    fun reportOfAWorkoutReachesTheServer() {
        val ann = signedIn("ann.lee")
        val workout = JsonWorkout(type = ElementType.Workout, tag = "u_${ann.id}_legs", owner = ann.id,
            visibility = Visibility.Public.value, lastModified = DateTimeUtils.nowUtc())
        // Public, so that another account can open and report it.
        val published = runBlocking {
            api.sync(SyncDto(IdempotencyKey.createRandom(), null, EntityType.Workout, SyncEventType.Created,
                TtJson.liberal.encodeToString(JsonWorkout.serializer(), workout), DateTimeUtils.nowUtc()))
        }
        signedIn("bob.ray")
        var reported = false
        compose.setContent {
            // onReported sets the flag that the wait below polls.
            ReportDialog(published.id, ModeratedContentType.WORKOUT, api, onReported = { reported = true }, onDismiss = {})
        }
        val spam = runBlocking { getString(Res.string.report_reason_spam) }
        val report = runBlocking { getString(Res.string.report) }
        // The spam reason is chosen before the report button is pressed.
        compose.onNode(hasText(spam) and hasClickAction()).performClick()
        compose.onNode(hasText(report) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { reported }
        // After the report is sent, the dialog shows its done text.
        compose.onNodeWithText(runBlocking { getString(Res.string.report_done) }).assertExists()
    }

    @Test
    fun addedWorkoutSpotIsFoundOnTheMap() {
        signedIn("ann.lee")
        val spots = WorkoutSpotsViewModel(api)
        var saved = false
        // A new spot (no id) at 52.52, 13.40; the callback only records that the save finished.
        spots.saveWorkoutSpot(null, "Park bars", 52.52, 13.40, "Bars and rings", false, null, 4, SpotAccess.Free,
            emptyList(), emptyList(), emptyList(), false, Visibility.Public) { saved = true }
        // Waits for either success or an error message, so a failed save shows up as the assertion
        // that follows instead of a timeout.
        waitFor("the saved spot") { saved || spots.errorMessage.value != null }
        assertNull(spots.errorMessage.value)

        // bob looks at the area on the map, with unverified spots shown
        signedIn("bob.ray")
        val map = WorkoutSpotsViewModel(api)
        // A new spot is not yet verified, so it appears on the map only with this setting on.
        map.updateShowUnverifiedSpots(true)
        // A collector on the main dispatcher keeps spots updating while the test reads its value;
        // it is cancelled at the end.
        val watch = CoroutineScope(Dispatchers.Main).launch { map.spots.collect {} }
        // Bounds around the saved coordinates, latitude first and then longitude.
        map.fetchAndCacheSpots(52.0, 53.0, 13.0, 14.0)
        waitFor("the spot on the map") { map.spots.value.any { it.name.value == "Park bars" } }
        val spot = map.spots.value.single { it.name.value == "Park bars" }
        assertNotNull(spot.id.global)
        assertEquals(52.52, spot.place.location.lat, 1e-6)

        // bob, the second account, is the supervisor: once the area is fetched he deletes ann's spot as the map's
        // editor does, and the area fetched again doesn't bring it back
        waitFor("the fetched area") { map.fetchJob!!.isCompleted }
        var deleted = false
        // Launched on the main dispatcher, where waitFor's looper idling runs it.
        CoroutineScope(Dispatchers.Main).launch { map.deleteWorkoutSpotAndRefresh(spot) { deleted = true } }
        waitFor("the deleted spot") { deleted || map.errorMessage.value != null }
        assertNull(map.errorMessage.value)
        map.fetchAndCacheSpots(52.0, 53.0, 13.0, 14.0)
        waitFor("the area fetched again") { map.fetchJob!!.isCompleted }
        // Checked against the locally cached list after the second fetch.
        assertTrue(map.loadLocalSpotList().none { it.name.value == "Park bars" })
        watch.cancel()
    }

    @Test
    fun photosOfTwoBarsOfOneTypeAreKeptApart() {
        signedIn("ann.lee")
        val spots = WorkoutSpotsViewModel(api)
        var saved = false
        // Two drafts of the same equipment type, each with a one-byte photo: byte 0 for the first
        // and byte 1 for the second.
        val bars = List(2) { SpotEquipmentDraft(type = Equipment.HighBar, newPhotos = listOf(byteArrayOf(it.toByte()))) }
        spots.saveWorkoutSpot(null, "Two bars", 52.52, 13.40, "", false, null, 4, SpotAccess.Free,
            emptyList(), emptyList(), bars, false, Visibility.Public) { saved = true }
        waitFor("the saved spot") { saved || spots.errorMessage.value != null }
        assertNull(spots.errorMessage.value)
        // Each bar's photo downloads as its own, not as the other one's written over it.
        val photos = spots.loadLocalSpotList().single { it.name.value == "Two bars" }.equipment.flatMap { it.photos }
        // Each stored photo is downloaded by its URI, and single takes its one byte. In equipment
        // order the expected bytes are 0 then 1; two equal bytes would mean one photo was written
        // over the other.
        val stored = photos.map { runBlocking { api.s3Client.downloadData(S3Resource.fromTts3Uri(it.image)) }.single() }
        assertEquals(listOf<Byte>(0, 1), stored)
    }

    @Test
    fun currentLocationIsSuggestedAndPicked() {
        signedIn("ann.lee")
        // Location permissions are granted up front so the field can ask for the current place.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Fixed coordinates and place names, cleared in tearDown, give the field a known current
        // place.
        CompassSettings.coordinates = Coordinates(41.4036, 2.1744)
        CompassSettings.locality = "Barcelona"
        CompassSettings.country = "Spain"
        var picked: Location? = null
        compose.setContent {
            // With autoFill on and no location set, the field suggests the current place.
            LocationEditable(
                location = null, autoFill = true, recentPlaces = emptyList(), apiClient = api,
                onClear = {}, onChanged = { picked = it },
            )
        }
        // The suggestion shows the locality and country joined by a comma.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Barcelona, Spain")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Barcelona, Spain").performClick()
        compose.waitUntil(5_000) { picked != null }
        // Picking the suggestion hands back the injected coordinates, to within 1e-4 degrees.
        assertEquals(41.4036, picked!!.lat, 1e-4)
        assertEquals(2.1744, picked!!.lon, 1e-4)
    }
}
