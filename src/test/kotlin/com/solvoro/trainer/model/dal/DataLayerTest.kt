/*
 * Tests the data layer directly on the device database: setUp initialises the app context and
 * loads the bundled content, and each test opens a DbContext and works through its gateways.
 * Covered are the bundled content on first start and that a second load adds nothing, a workout
 * saved and read back, sessions found by date and their per-element best reps, how the sync queue
 * handles create, update and delete, and handing local data over to a signed-in user. The database
 * outlives single tests in a run, so most lookups go by tag, local id or a day used by only one
 * test rather than counting all rows.
 */
package com.solvoro.trainer.model.dal

import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Id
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
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.Workout
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The data layer as the app uses it: DbContext over the SQLDelight database on the device, the
 * bundled content under files/trainer, and the sync queue.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        // Has to run before any DbContext is created.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        // Runs before every test; the first test shows that a repeated call adds nothing.
        DbContext().updateContentIfNeeded()
    }

    @Test
    fun bundledContentIsLoadedOnFirstStart() {
        val db = DbContext()
        // The content info carries the timestamp of the bundled content, which the expected
        // instant matches.
        assertEquals(Instant.parse("2025-01-01T00:00:00Z"), db.contentInfo.datetime)

        val pushUps = db.createExerciseGateway().getElementByTag("push_ups")
        assertNotNull(pushUps)
        assertTrue(Muscles.Triceps in pushUps!!.muscles)
        // The bundled push-ups are expected to have two steps.
        assertEquals(2, pushUps.content.steps.size)
        // At least ten rather than an exact count, as other tests add exercises of their own.
        assertTrue(db.createExerciseGateway().getAllItems().size >= 10)

        // Routine tasks come back with the stored exercises in place of the references.
        val routine = db.createRoutineGateway().getElementByTag("push_up_routine")!!
        // Routine items come back holding exercise objects.
        val firstTask = routine.content.items.first()
        assertEquals("push_ups", firstTask.element.id.tag)
        // Equal muscles show that the task holds the full stored exercise, not only its tag.
        assertEquals(pushUps.muscles, firstTask.element.muscles)

        val plan = db.createPlanGateway().getElementByTag("beginner_plan")!!
        // The bundled plan is expected to have six schedule entries.
        assertEquals(6, plan.content.schedule.size)
        // The plan's own workout is stored with the standalone ones, tied to the plan.
        val planWorkout = db.createWorkoutGateway().getElementByTag("beginner_plan_full_body")!!
        // The plan's tag sits in the workout's access attributes.
        assertEquals("beginner_plan", planWorkout.accessAttributes.plan)
        // A standalone bundled workout is stored next to the plan's one.
        assertNotNull(db.createWorkoutGateway().getElementByTag("upper_body_workout"))

        // A second start finds the same content date and adds nothing.
        val count = db.createExerciseGateway().getAllItems().size
        // Sees the same content date, so the exercise count below has to stay unchanged.
        db.updateContentIfNeeded()
        assertEquals(count, db.createExerciseGateway().getAllItems().size)
    }

    @Test
    fun workoutIsSavedAndReadBack() {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        // The 15-rep requirement is held as a string, which is how it is compared after the read.
        val task = ElementTask(squats, Requirements(Requirement(MeasurementType.Reps, "15")))
        // Owned by the local user; the fixed lastModified lets the stored value be compared
        // exactly.
        val workout = Workout(
            ElementId(tag = "u_test_legs", owner = User.LocalUserId),
            MultiLangString("Legs"),
            Level.Beginner,
            Categories(Category.Legs),
            distinctListOf(Muscles.Quadriceps),
            distinctList(),
            Media.empty(),
            MultiLangString("Squats only"),
            WorkoutContent(emptyList(), listOf(task), emptyList()),
            AccessAttributes(visibility = Visibility.Private),
            Instant.fromEpochMilliseconds(1_700_000_000_000),
        )
        val gateway = db.createWorkoutGateway()
        // add reports true when the workout was stored.
        assertTrue(gateway.add(workout))

        val stored = gateway.getElementByTag("u_test_legs")!!
        // Storing assigns a local id.
        assertTrue(stored.id.hasLocalId())
        assertEquals("Legs", stored.name.value)
        // stored.level is compared with the enum's value, not with the enum itself.
        assertEquals(Level.Beginner.value, stored.level)
        assertEquals(listOf(Category.Legs), stored.categories.categories.toList())
        // The timestamp has to survive storage at millisecond precision.
        assertEquals(workout.lastModified, stored.lastModified)
        val storedTask = stored.content.main.single()
        assertEquals("squats", storedTask.element.id.tag)
        assertEquals("15", storedTask.requirements[MeasurementType.Reps]?.value)
        // The new workout also has to be listed among the local user's owned elements.
        assertTrue(stored.id.local in gateway.getOwnedElements(User.LocalUserId, false).map { it.id.local })
    }

    @Test
    fun sessionWithResultsIsFoundByDate() {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        val day = LocalDate(2025, 3, 10)
        // Starting at the day's middle keeps the session inside that day.
        val start = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(day))
        val result = ElementResult(Id(), start, squats, Values(reps = 12L), start)
        val sessions = db.createWorkoutSessionsGateway()
        // Returns the new session's id, which has to be positive.
        val id = sessions.saveSessionResult(
            start, null, 1800L, listOf(result), null, SharedLocation(), Feelings.Good, "legs day", null,
            Visibility.Private,
        )
        assertTrue(id > 0)

        // Filtered by id, so other sessions stored on the same day do not matter.
        val found = sessions.getHistory(day, day).single { it.id.local == id }
        assertEquals(Feelings.Good, found.feelings)
        assertEquals("legs day", found.notes)
        assertEquals(1800L, found.duration)
        assertEquals(12L, found.results.single().values[MeasurementType.Reps])
        assertEquals(squats.id.local, found.results.single().elementId.local)
        // The next day's history has to leave it out, so the query keeps to day bounds.
        assertTrue(sessions.getHistory(LocalDate(2025, 3, 11), LocalDate(2025, 3, 11)).none { it.id.local == id })
    }

    @Test
    fun bestRepsPerSessionKeepToTheirElementAndDay() {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        val pushUps = db.createExerciseGateway().getElementByTag("push_ups")!!
        val day = LocalDate(2025, 4, 7)
        // In the day's last second, which the day still holds.
        val start = DateTimeUtils.localToInstant(LocalDateTime(2025, 4, 7, 23, 59, 59, 500_000_000))
        val sessions = db.createWorkoutSessionsGateway()
        // Both results have 12 reps, so only the element tells them apart in the best-reps query.
        val id = sessions.saveSessionResult(
            start, null, 900L,
            listOf(
                ElementResult(Id(), start, squats, Values(reps = 12L), start),
                ElementResult(Id(), start, pushUps, Values(reps = 12L), start),
            ),
            null, SharedLocation(), Feelings.Good, "late", null, Visibility.Private,
        )

        // Found within its day despite the late start.
        assertTrue(sessions.getHistory(day, day).any { it.id.local == id })
        // Push-ups done as often in the same session are not the squats' best.
        val best = db.createResultsGateway().getMaxRepsForSession(
            squats, DateTimeUtils.getDayBeginning(day), DateTimeUtils.getDayEnd(day)
        )
        // Exactly one best entry is expected, and it belongs to squats.
        assertEquals(listOf(squats.id.local), best.map { it.elementId.local })
    }

    @Test
    fun changeIsQueuedForSync() {
        val db = DbContext()
        // An account user with id 42, who owns the copy below.
        val user = User(42L, "tester_42", "Tester", "tester@example.com")
        val copy = Exercise.withTag("u_42_plank_copy")
        // The copy is given user 42 as its owner before it is stored.
        copy.id.userId = user.id
        assertTrue(db.createExerciseGateway().add(copy))
        val stored = db.createExerciseGateway().getElementByTag("u_42_plank_copy")!!

        // The global id is passed as null, as for an element that has never been synced.
        fun request(type: SyncEventType, global: Long?) = SyncRequest(
            IdempotencyKey.createRandom(), user.id, EntityType.Exercise, stored.id.local, global, type, ""
        )
        SyncQueue.push(request(SyncEventType.Created, null))
        val queued = SyncQueue.peek(user)
        // peek gives the queued request along with the loaded element; the event data carries the
        // element's tag.
        assertEquals(SyncEventType.Created, queued.request!!.eventType)
        assertEquals("u_42_plank_copy", (queued.element as ElementInfo).id.tag)
        assertTrue(queued.request!!.eventData.contains("u_42_plank_copy"))

        // An update of an element that was never synced is dropped, and deleting it before its
        // first sync takes its queued events away.
        SyncQueue.push(request(SyncEventType.Updated, null))
        // The update of an element that was never synced is dropped, so the queue still holds one
        // entry.
        assertEquals(1, SyncQueue.size(user))
        SyncQueue.push(request(SyncEventType.Deleted, null))
        // Deleting before the first sync clears this user's queue.
        assertTrue(SyncQueue.isEmpty(user))
        // The sync table holds no row for the element's local id.
        assertFalse(db.createSyncTableGateway().getRequests(user, 10).any { it.localId == stored.id.local })
    }

    @Test
    fun localDataMovesToSignedInUser() {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        val local = User.local()
        // An account user with id 43, to whom the local data is handed.
        val user = User(43L, "tester_43", "Tester", "tester43@example.com")
        // Tagged for the local user; after the handover the expected tag is u_43_wall_sit.
        val exercise = Exercise.withTag("u_-1_wall_sit")
        exercise.id.userId = local.id
        assertTrue(db.createExerciseGateway().add(exercise))
        val day = LocalDate(2025, 5, 20)
        val start = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(day))
        db.createWorkoutSessionsGateway().saveSessionResult(
            start, null, 600L, listOf(ElementResult(Id(), start, squats, Values(reps = 8L), start)), null,
            SharedLocation(), Feelings.Good, "before sign-in", null, Visibility.Private,
        )
        // The exercise and the session now count as local data.
        assertTrue(UserService.hasLocalData())

        try {
            // As after sign-in: the local rows are handed to the account, then it becomes current.
            UserService.impersonateLocalUserData(user)
            UserService.setCurrentUser(user)
            // No local data is left once it has been handed over.
            assertFalse(UserService.hasLocalData())
            // The element's tag moves to the new owner along with its ownership.
            assertEquals(null, db.createExerciseGateway().getElementByTag("u_-1_wall_sit"))
            val moved = db.createExerciseGateway().getElementByTag("u_43_wall_sit")!!
            assertEquals(user.id, moved.id.userId)
            // single: this test is the only one that stores a session on this day.
            val session = DbContext().createWorkoutSessionsGateway().getHistory(day, day).single()
            assertEquals("before sign-in", session.notes)
            assertEquals(8L, session.results.single().values[MeasurementType.Reps])
        } finally {
            // Puts the local user back so that later tests run as the local user.
            UserService.setCurrentUser(local)
        }
    }
}
