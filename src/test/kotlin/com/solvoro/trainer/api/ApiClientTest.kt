/*
 * Runs ApiClientImpl and SyncService against a StubServer that is started fresh for each test.
 * Every request needs a signed-in FirebaseAuth user, because the client sends that user's ID
 * token. `register` therefore signs up first and then registers with the backend. setUp points
 * both the client and sign-in at the server's URL, and tearDown undoes sign-in, the current user,
 * the property and the server, so the next test starts clean. The sync test waits on SyncService
 * through `sync`.
 */
package com.solvoro.trainer.api

import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.api.auth.UserErrorCodes
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.AuthState
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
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
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.stub.server.StubServer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's backend client (ApiClientImpl) and the sync service against the replacement server,
 * started here on a free port, with the sign-in stand-in's ID tokens.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * A new server is started in each setUp and stopped in tearDown.
     */
    private lateinit var server: StubServer
    private lateinit var api: ApiClientImpl

    @Before
    fun setUp() {
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        server = StubServer.start()
        // the sign-in stand-in reads the server setting at each call
        System.setProperty("trainer.apiUrl", server.url)
        // The client talks to the same URL that sign-in reads from the property.
        api = ApiClientImpl(server.url)
    }

    @After
    fun tearDown() {
        // Signs out first, while the server is still running.
        runBlocking { FirebaseAuth.signOut() }
        // syncRoundTrip made a registered user current, and this restores the local user.
        UserService.switchToLocal()
        System.clearProperty("trainer.apiUrl")
        // Stopping the server frees its port for the next test.
        server.stop()
    }

    /**
     * Creates the sign-in account with an address and password derived from the name, then
     * registers that account with the backend and returns the server's user record.
     */
    private suspend fun register(name: String): UserDto {
        FirebaseAuth.createUserWithEmailAndPassword("$name@example.org", "secret-$name")
        return api.registerNewUser(RegisterUserRequestDto(username = name, gender = null)).user
    }

    @Test
    fun signInAndUserInfo() = runBlocking {
        FirebaseAuth.createUserWithEmailAndPassword("ann@example.org", "secret-ann")
        // a new Firebase user is not known to the backend yet
        val first = api.login()
        assertFalse(first.isUserRegistered())
        assertEquals("ann@example.org", first.registering?.email)

        // Registration also sets AuthState.userId to the id the server assigned.
        val user = api.registerNewUser(RegisterUserRequestDto(username = "ann", gender = null)).user
        assertEquals(user.id, AuthState.userId)

        // After signing out and back in, login now finds the registered user.
        FirebaseAuth.signOut()
        FirebaseAuth.signInWithEmailAndPassword("ann@example.org", "secret-ann")
        assertEquals(user.id, api.login().user?.id)
        // The user info returns the name given at registration and the sign-in account's email.
        val info = api.getCurrentUserInfo()
        assertEquals("ann", info.username)
        assertEquals("ann@example.org", info.email)
    }

    @Test
    fun syncRoundTrip() = runBlocking {
        // The registered user is made current, so the workout below is owned and synced as that
        // user.
        val user = User(register("ann_smith"))
        UserService.setCurrentUser(user)
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        // Putting the user id in the tag keeps it unique for each user.
        val tag = "u_${user.id}_legs"
        val workout = Workout(
            ElementId(tag = tag, owner = user.id),
            MultiLangString("Legs"),
            Level.Beginner,
            Categories(Category.Legs),
            distinctListOf(Muscles.Quadriceps),
            distinctList(),
            Media.empty(),
            MultiLangString("Squats only"),
            WorkoutContent(emptyList(), listOf(ElementTask(squats, Requirements(Requirement(MeasurementType.Reps, "15")))), emptyList()),
            AccessAttributes(visibility = Visibility.Private),
            DateTimeUtils.nowUtc(),
        )
        // At this point the workout is stored only locally and has no global id.
        db.createWorkoutGateway().add(workout)
        // The client must be configured before the first sync sends anything.
        SyncService.configureClient(api)

        // upload: the workout made on this device gets the server's global id
        sync()
        val globalId = db.createWorkoutGateway().getElementByTag(tag)?.id?.global
        assertNotNull(globalId)
        // The server holds the workout under the same tag.
        assertEquals(tag, api.getWorkout(globalId!!).item?.tag)

        // another device of the same user renames it; the next sync brings the change here
        val onServer = api.getWorkout(globalId).item!!
        // lastModified is set one minute after now, which makes the rename later than the local
        // copy.
        val renamed = onServer.copy(name = MultiLangString("Legs and core")).apply { lastModified = DateTimeUtils.nowUtc().plus(1.minutes) }
        // The rename goes straight through api.sync as an Updated event with a fresh idempotency
        // key, with the workout encoded by TtJson.liberal.
        val result = api.sync(
            SyncDto(
                IdempotencyKey.createRandom(), globalId, EntityType.Workout, SyncEventType.Updated,
                TtJson.liberal.encodeToString(JsonWorkout.serializer(), renamed), DateTimeUtils.nowUtc(),
            )
        )
        assertEquals(SyncResultType.Updated, result.syncResultType)
        sync()
        // After the next sync, the local copy found by global id carries the new name.
        assertEquals("Legs and core", db.createWorkoutGateway().getByGlobalId(globalId)?.name?.value)
    }

    @Test
    fun errorAnswersBecomeExceptions() = runBlocking {
        // without a signed-in user nothing is sent
        try {
            // If this call returns, fail throws an AssertionError, which the catch below does not
            // intercept, so the test fails.
            api.getCurrentUserInfo()
            fail("a request went out without an ID token")
        } catch (_: NoIdTokenException) {
        }
        // signed in but not registered: the server's ProblemDetails comes back in an ApiException
        FirebaseAuth.createUserWithEmailAndPassword("bob@example.org", "secret-bob")
        try {
            api.getCurrentUserInfo()
            fail("an unregistered user got user info")
        } catch (e: ApiException) {
            // The server refuses with HTTP 403 and an error code that the exception exposes
            // through its problemDetails.
            assertEquals(UserErrorCodes.FORBIDDEN_ACCESS_TO_API, e.problemDetails.errorCode)
            assertEquals(403, e.problemDetails.status)
        }
    }

    /** One sync run as the app starts it (MainViewModel.triggerSync), awaited. */
    private suspend fun sync() {
        // forceSync starts a run, and the wait then lasts until isSyncing emits false. withTimeout
        // throws if that takes more than 30 s.
        SyncService.forceSync()
        withTimeout(30.seconds) { SyncService.isSyncing().first { !it } }
    }
}
