/*
 * Drives the app's API client against a fresh server for each test, with FirebaseAuth accounts
 * created and switched between to act as different users. The server acts for whichever account
 * signed in last through FirebaseAuth, while one ApiClientImpl instance serves every account.
 * startServer points the trainer.apiUrl property at the server before any sign-in call. stopServer
 * resets the process-wide sign-in, the property and the GTaskService manager before stopping the
 * server, so nothing carries into the next test. Refusals are checked through the error code in
 * the ApiException's problem details rather than through the message.
 */
package com.solvoro.trainer.server

import android.accounts.Account
import androidx.test.core.app.ApplicationProvider
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.tasks.Tasks
import com.google.api.services.tasks.TasksScopes
import com.solvoro.trainer.api.ApiException
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.moderation.ReportReason
import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.api.sync.SyncErrorCodes
import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.model.common.AggregateId
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.stub.server.StubServer
import com.solvoro.trainer.ui.main.calendar.GTaskService
import com.solvoro.trainer.ui.main.calendar.GTasksManager
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The replacement server's jobs (stubs/server) through the app's ApiClientImpl and the sign-in stand-in
 * (FirebaseAuth), against a server started here on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class ServerFlowTest {
    /**
     * Started afresh in startServer for each test, so users, workouts and spots never carry over
     * between tests.
     */
    private lateinit var server: StubServer
    /**
     * Built once per test against this server's URL; which user its calls act for follows the
     * FirebaseAuth session, not this object.
     */
    private lateinit var api: ApiClientImpl

    @Before
    fun startServer() {
        server = StubServer.start()
        // the sign-in stand-in reads the server setting at each call
        System.setProperty("trainer.apiUrl", server.url)
        api = ApiClientImpl(server.url)
    }

    @After
    fun stopServer() {
        // FirebaseAuth and GTaskService are process-wide objects, so their state is reset here;
        // otherwise the next test would start signed in or with this test's Tasks manager.
        runBlocking { FirebaseAuth.signOut() }
        System.clearProperty("trainer.apiUrl")
        GTaskService.manager = null
        // Stopped last, after everything that points at it has been cleared.
        server.stop()
    }

    /** A new e-mail account, signed in, registered as a user of the app. */
    private suspend fun signUp(name: String): UserDto {
        // Signs out first so the new account becomes the one the API calls act for.
        FirebaseAuth.signOut()
        FirebaseAuth.createUserWithEmailAndPassword("$name@example.org", "secret-$name")
        // Registration turns the authenticated account into an app user with an id. Before it,
        // login() reports isUserRegistered as false, as the first test shows.
        return api.registerNewUser(RegisterUserRequestDto(username = name, gender = null)).user
    }

    private suspend fun signIn(name: String) {
        FirebaseAuth.signOut()
        FirebaseAuth.signInWithEmailAndPassword("$name@example.org", "secret-$name")
    }

    /**
     * Builds a minimal workout and syncs it as one change. The tag defaults to u_<owner>_legs, so
     * two calls for owner 7 without a tag both send u_7_legs and name the same workout. Passing
     * globalId with Updated or Deleted targets an existing server copy.
     */
    private suspend fun upload(owner: Long, visibility: Visibility, event: SyncEventType = SyncEventType.Created,
        globalId: Long? = null, tag: String = "u_${owner}_legs"): EntitySyncResult {
        val workout = JsonWorkout(type = ElementType.Workout, globalId = globalId, tag = tag, owner = owner,
            visibility = visibility.value, lastModified = DateTimeUtils.nowUtc())
        // Each call gets a new random idempotency key, so two uploads are never one request
        // repeated.
        return api.sync(SyncDto(IdempotencyKey.createRandom(), globalId, EntityType.Workout, event,
            TtJson.liberal.encodeToString(JsonWorkout.serializer(), workout), DateTimeUtils.nowUtc()))
    }

    /**
     * Passes only when the call throws ApiException with the given error code. An accepted call
     * fails the test, and any other exception propagates.
     */
    private suspend fun assertRefused(errorCode: String, call: suspend () -> Unit) {
        try {
            call()
            fail("the server accepted it")
        } catch (e: ApiException) {
            assertEquals(errorCode, e.problemDetails.errorCode)
        }
    }

    @Test
    fun signInTakesOnlyTheRightPassword() = runBlocking {
        // Authenticated with FirebaseAuth but not yet registered with the app, so login() still
        // finds no registered user.
        FirebaseAuth.createUserWithEmailAndPassword("ann@example.org", "secret-ann")
        assertFalse(api.login().isUserRegistered())
        val ann = api.registerNewUser(RegisterUserRequestDto(username = "ann", gender = null)).user

        FirebaseAuth.signOut()
        try {
            // A wrong password surfaces as IllegalStateException, and it must leave no current
            // user behind.
            FirebaseAuth.signInWithEmailAndPassword("ann@example.org", "secret-bob")
            fail("a wrong password signed in")
        } catch (_: IllegalStateException) {
        }
        assertNull(FirebaseAuth.currentUser())

        signIn("ann")
        // After the right password, login returns the same id that registration gave.
        assertEquals(ann.id, api.login().user?.id)
    }

    @Test
    fun syncUploadsAndHandsBackChangesByCursor() = runBlocking {
        val ann = signUp("ann")
        val created = upload(ann.id, Visibility.Private)
        assertEquals(SyncResultType.Created, created.syncResultType)
        // the same workout (tag) uploaded again from another device: the server's copy stands
        val again = upload(ann.id, Visibility.Private)
        assertEquals(SyncResultType.RejectedAsStale, again.syncResultType)
        // The stale rejection still hands back the id of the server's copy, which is the one
        // created first.
        assertEquals(created.id, again.id)

        // A cursor of -1 for both feeds asks for everything. The returned state is the cursor to
        // send next, and sending it at once brings nothing new.
        val first = api.getUpdates(GetUpdatesRequest(mapOf(SyncFeedType.User to -1L, SyncFeedType.System to -1L)))
        assertEquals(listOf(created.id), first.updates[EntityType.Workout]?.map { it.id })
        assertTrue(api.getUpdates(GetUpdatesRequest(first.state)).updates.isEmpty())

        // A Deleted event for the uploaded id. Reading from the cursor taken before it brings the
        // deletion back as a change of its own.
        assertEquals(SyncResultType.Deleted, upload(ann.id, Visibility.Private, SyncEventType.Deleted, created.id).syncResultType)
        // getValue fails if there is no Workout entry, and single fails unless exactly one change
        // followed the cursor.
        val deleted = api.getUpdates(GetUpdatesRequest(first.state)).updates.getValue(EntityType.Workout).single()
        assertEquals(SyncResultType.Deleted, deleted.syncResultType)

        // another user's change is refused, with a code that lets the sync queue drop it
        val other = upload(ann.id, Visibility.Private, tag = "u_${ann.id}_arms")
        // A new account is now signed in; the upload below still names the first user as owner and
        // targets that user's workout id.
        signUp("bob")
        assertRefused(SyncErrorCodes.FORBIDDEN_FOR_USER) { upload(ann.id, Visibility.Public, SyncEventType.Updated, other.id) }
    }

    @Test
    fun followerSeesSharedWorkoutsInTheFeed() = runBlocking {
        val ann = signUp("ann")
        // Visible to followers. The second upload differs by tag, so it is a separate, private
        // workout.
        val shared = upload(ann.id, Visibility.Followers)
        val private = upload(ann.id, Visibility.Private, tag = "u_${ann.id}_arms")

        signUp("bob")
        // Before following, the feed is empty even though a followers-only workout exists.
        assertTrue(api.getSubscriberFeed(0, 20, 0).items.isEmpty())
        assertTrue(api.followUser(ann.id).nowFollowing)
        val item = api.getSubscriberFeed(0, 20, 0).items.single()
        assertEquals(ann.id, item.owner)
        assertEquals(shared.id, item.entityId)
        assertEquals("u_${ann.id}_legs", api.getWorkout(shared.id).item?.tag)
        // For someone other than its owner, the private workout reads back as no item rather than
        // as an error.
        assertNull(api.getWorkout(private.id).item)
    }

    @Test
    fun reportedContentIsBlockedForOthers() = runBlocking {
        val ann = signUp("ann")
        val workout = upload(ann.id, Visibility.Public)
        // Each reporter is a new account that can still see the public workout before reporting
        // it.
        for (name in listOf("bob", "cat", "dan")) {
            signUp(name)
            assertNotNull(api.getWorkout(workout.id).item)
            api.reportContent(ContentInfo(AggregateId(workout.id), ModeratedContentType.WORKOUT, ReportReason.SPAM, null))
        }
        // three reporters: hidden from others, still there for its owner
        assertNull(api.getWorkout(workout.id).item)
        signIn("ann")
        assertNotNull(api.getWorkout(workout.id).item)
    }

    @Test
    fun spotsAreFoundByAreaAndDeletedByTheirOwner() = runBlocking {
        val ann = signUp("ann")
        // The spot is sent without a user; the server assigns the signed-in account, which the
        // next line checks.
        val spot = api.createWorkoutSpot(
            JsonWorkoutSpot(name = MultiLangString("Park bars"), place = Place(Location(52.52, 13.40)), lastModified = DateTimeUtils.nowUtc())
        )
        assertEquals(ann.id, spot.userId)
        val id = spot.globalId!!
        // Bounds given as latitude 52 to 53, then longitude 13 to 14, contain the spot at 52.52,
        // 13.40. The box further down lies elsewhere and returns nothing.
        assertEquals(listOf(id), api.getWorkoutSpotsInArea(52.0, 53.0, 13.0, 14.0).items.map { it.globalId })
        assertTrue(api.getWorkoutSpotsInArea(48.0, 49.0, 2.0, 3.0).items.isEmpty())

        signUp("bob")
        // Only the owner may delete. Another account gets FORBIDDEN_FOR_USER, and the owner's
        // delete below still succeeds.
        assertRefused(SyncErrorCodes.FORBIDDEN_FOR_USER) { api.deleteWorkoutSpot(id) }
        signIn("ann")
        api.deleteWorkoutSpot(id)
        assertTrue(api.getWorkoutSpotsInArea(52.0, 53.0, 13.0, 14.0).items.isEmpty())
    }

    @Test
    fun calendarExportAddsItsTaskOnceToTheTasksList() = runBlocking {
        // The User built from the registered account supplies the e-mail used as the Google
        // account name below.
        val ann = User(signUp("ann.lee"))
        // the Tasks service as GTasksManager.init() builds it after the granted sign-in, at this server
        val credential = GoogleAccountCredential.usingOAuth2(ApplicationProvider.getApplicationContext(), listOf(TasksScopes.TASKS))
        credential.selectedAccount = Account(ann.email, "com.google")
        // Set on the process-wide GTaskService, which addSchedule and getTasks use; stopServer
        // clears it.
        GTaskService.manager = GTasksManager(ann).apply {
            // The Tasks client is aimed at the test server through its root URL instead of the
            // public Google endpoint.
            service = Tasks.Builder(GoogleNetHttpTransport.newTrustedTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(server.url + "/").build()
        }
        val workout = Workout.emptyWorkout(ann.id).apply { name = MultiLangString("Legs and core") }
        // A schedule entry for the workout on one day, referring to the workout by its local id.
        val item = ScheduleItem(ann.id, LocalDate(2026, 5, 4), workout.id.local)

        // A non-null result is the task the export produced; its id is compared with the second
        // export's.
        val added = GTaskService.addSchedule(item, workout)
        assertNotNull(added)
        // exported again: the list is found by its title and the day's task is updated, not added twice
        assertEquals(added!!.id, GTaskService.addSchedule(item, workout)?.id)
        // One task in all, titled with the workout's name.
        assertEquals(listOf("Legs and core"), GTaskService.getTasks().map { it.title })
    }
}
