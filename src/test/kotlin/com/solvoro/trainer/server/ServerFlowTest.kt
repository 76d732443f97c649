package com.solvoro.trainer.server

import com.solvoro.trainer.api.ApiException
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.api.sync.SyncErrorCodes
import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.stub.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The social and sync jobs through the app's ApiClientImpl and sign-in (FirebaseAuth) against the replacement
 * server (stubs/server), started here on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class ServerFlowTest {
    private lateinit var server: StubServer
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
        runBlocking { FirebaseAuth.signOut() }
        System.clearProperty("trainer.apiUrl")
        server.stop()
    }

    private suspend fun signUp(name: String): UserDto {
        FirebaseAuth.signOut()
        FirebaseAuth.createUserWithEmailAndPassword("$name@example.org", "secret-$name")
        assertFalse(api.login().isUserRegistered())
        return api.registerNewUser(RegisterUserRequestDto(username = name, gender = null)).user
    }

    private fun workoutEvent(owner: Long, visibility: Visibility, event: SyncEventType = SyncEventType.Created, globalId: Long? = null): SyncDto {
        val workout = JsonWorkout(type = ElementType.Workout, globalId = globalId, tag = "u_${owner}_legs", owner = owner,
            visibility = visibility.value)
        return SyncDto(IdempotencyKey.createRandom(), globalId, EntityType.Workout, event,
            TtJson.liberal.encodeToString(JsonWorkout.serializer(), workout), DateTimeUtils.nowUtc())
    }

    @Test
    fun followerSeesTheSyncedWorkoutInTheFeed() = runBlocking {
        val ann = signUp("ann")
        val created = api.sync(workoutEvent(ann.id, Visibility.Followers))
        assertEquals(SyncResultType.Created, created.syncResultType)
        val updates = api.getUpdates(GetUpdatesRequest(mapOf(SyncFeedType.User to -1L, SyncFeedType.System to -1L)))
        assertEquals(created.id, updates.updates.getValue(EntityType.Workout).single().id)

        signUp("bob")
        assertTrue(api.getSubscriberFeed(0, 20, 0).items.isEmpty())
        assertTrue(api.followUser(ann.id).nowFollowing)
        val item = api.getSubscriberFeed(0, 20, 0).items.single()
        assertEquals(ann.id, item.owner)
        assertEquals(created.id, item.entityId)
        assertEquals("u_${ann.id}_legs", api.getWorkout(created.id).item?.tag)
    }

    @Test
    fun othersCannotChangeOrSeePrivateWorkouts() = runBlocking {
        val ann = signUp("ann")
        val created = api.sync(workoutEvent(ann.id, Visibility.Private))
        signUp("bob")
        try {
            api.sync(workoutEvent(ann.id, Visibility.Public, SyncEventType.Updated, created.id))
            fail("bob changed ann's workout")
        } catch (e: ApiException) {
            // the sync queue drops such an upload instead of retrying it
            assertTrue(SyncErrorCodes.canDropSyncEvent(e.problemDetails.errorCode))
        }
        api.followUser(ann.id)
        assertTrue(api.getSubscriberFeed(0, 20, 0).items.isEmpty())
        assertEquals(null, api.getWorkout(created.id).item)
    }
}
