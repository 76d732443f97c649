/*
 * Runs one user's data through a local backup file and back. A private workout and two sessions
 * are stored, a one-day period is backed up with DataBackup, the user's local data is deleted with
 * UserSwitcher, and restore is expected to bring back the workout and only the session inside the
 * period. The workout uses the bundled squats exercise, so the app context and bundled content
 * have to be in place before any gateway is used. The test ends by checking that a path with no
 * file behind it restores nothing and reports false.
 */
package com.solvoro.trainer.backup

import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.fs.fileSystem
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserSwitcher
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.Workout
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Backup and restore as the sync recovery runs them: the user's data of a period goes to a file
 * in the temporary directory, the local data is wiped, and the file brings it back.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerBackupTest {

    @Test
    fun wipedDataComesBackFromLocalBackup() {
        // Set before the DbContext below is created, the same order DataLayerTest keeps in its
        // setUp.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        val db = DbContext()
        // Loads the bundled content, which holds the squats exercise looked up below.
        db.updateContentIfNeeded()
        val user = User.local()

        // The !! makes a missing bundled exercise fail here rather than inside the workout or
        // session calls.
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        // Owned by the local user, with one main task of 20 squat reps; the restore check finds it
        // again by its tag.
        val workout = Workout(
            ElementId(tag = "u_backup_legs", owner = user.id),
            MultiLangString("Legs backup"),
            Level.Beginner,
            Categories(Category.Legs),
            distinctListOf(Muscles.Quadriceps),
            distinctList(),
            Media.empty(),
            MultiLangString("Squats only"),
            WorkoutContent(emptyList(), listOf(ElementTask(squats, Requirements(Requirement(MeasurementType.Reps, "20")))), emptyList()),
            AccessAttributes(visibility = Visibility.Private),
            Instant.fromEpochMilliseconds(1_700_000_000_000),
        )
        // add reports false when the workout is not stored, which would stop the test here.
        assertTrue(db.createWorkoutGateway().add(workout))

        val sessions = db.createWorkoutSessionsGateway()
        // Stores one session on the given day with a single squats result of the given reps and
        // 900 as its duration; the notes are what tell the two sessions apart after restore.
        fun session(day: LocalDate, reps: Long, notes: String) {
            // Starting at the day's middle keeps the instant well inside that local day.
            val start = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(day))
            val result = ElementResult(Id(), start, squats, Values(reps = reps), start)
            sessions.saveSessionResult(start, null, 900L, listOf(result), null, SharedLocation(), Feelings.Good, notes, null, Visibility.Private)
        }
        val day = LocalDate(2025, 4, 7)
        session(day, 20L, "in period")
        // Lies outside the backed-up period, so restore is expected to leave it out.
        session(LocalDate(2025, 2, 1), 10L, "before period")

        val backup = DataBackup(user)
        // Start and end are the same day, so the period is that single day; a null path fails the
        // next assertion.
        val path = backup.backupToLocal(day, day)
        assertNotNull(path)
        // The two checks below confirm that the workout and all session history are gone before
        // restore runs.
        UserSwitcher().deleteUserLocalData(user, false)
        assertNull(db.createWorkoutGateway().getElementByTag("u_backup_legs"))
        assertTrue(sessions.getHistory().isEmpty())

        // restore reports true when the file was read and applied.
        assertTrue(backup.restore(path!!))
        val restored = db.createWorkoutGateway().getElementByTag("u_backup_legs")!!
        assertEquals("Legs backup", restored.name.value)
        assertEquals("20", restored.content.main.single().requirements[MeasurementType.Reps]?.value)
        // Only the sessions of the backed-up period come back, with their results.
        val history = sessions.getHistory()
        // Only the session noted "in period" is expected; the earlier one never went into the
        // file.
        assertEquals(listOf("in period"), history.map { it.notes })
        assertEquals(20L, history.single().results.single().values[MeasurementType.Reps])
        // Compared by local id: the restored result has to point at the same bundled exercise row
        // it had before.
        assertEquals(squats.id.local, history.single().results.single().elementId.local)

        // A file that cannot be read restores nothing.
        assertFalse(backup.restore(fileSystem.getTemporaryDirectory().byAppending("missing.json")))
    }
}
