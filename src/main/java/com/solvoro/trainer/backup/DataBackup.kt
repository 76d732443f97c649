/*
 * Exports the user's data to JSON and imports it back. doBackup gathers session history, the
 * user-created exercises, routines, workouts and plans, and all notes, clears global ids and
 * serializes them; backupToLocal writes that text to a timestamped file in the temporary
 * directory. restoreLast picks the newest file there and passes it through restore to
 * restoreBackup, which upserts each entity kind, imports notes and sessions, then invalidates the
 * client cache and schedules a sync.
 */
package com.solvoro.trainer.backup

import com.solvoro.trainer.fs.PathComponent
import com.solvoro.trainer.fs.fileSystem
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.export.Data
import com.solvoro.trainer.model.export.DataSerializer
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.network.sync.SyncService
import io.ktor.utils.io.core.toByteArray
import java.io.IOException
import kotlin.text.Charsets
import kotlinx.datetime.LocalDate

class DataBackup(val user: User) {
    companion object {
        const val ExportFileName = "TT"
        const val ExportFileExtension = "json"

        private val timeLabel: String
            get() {
                val dt = DateTimeUtils.now()
                return "${DateTimeUtils.shortStr(dt.date)}_${DateTimeUtils.getHoursAndMinutesString(dt.time)}"
                    .replace(":", "")
                    .replace(".", "")
            }

        /**
         * Builds TT_<username>_<label>.json; the label joins the short date and the hours and
         * minutes with colons and dots stripped, so a time of "09:05" contributes "0905".
         */
        fun generateExportFileName(user: User) = "${ExportFileName}_${user.username}_${timeLabel}.$ExportFileExtension"
    }

    fun backupToLocal(from: LocalDate, to: LocalDate): PathComponent? {
        val fileName = generateExportFileName(user)

        val cont = doBackup(from, to)
        // Returns null when the temporary directory has no absolute path; otherwise the UTF-8
        // bytes are written there and the new path is returned.
        val tmpPath = fileSystem.getTemporaryDirectory().getAbsolutePath()?.byAppending(fileName)
        tmpPath?.let {
            fileSystem.writeFile(it, cont.toByteArray(Charsets.UTF_8), true)
            return it
        }
        return null
    }

    @Throws(IOException::class)
    fun restoreLast(): Boolean {
        val logPath = fileSystem.getTemporaryDirectory().getAbsolutePath() ?: return false
        val dir = fileSystem.readDir(logPath) ?: return false
        // Takes the most recently modified entry of the temporary directory whatever its name; an
        // empty directory gives false.
        val lastFile = dir
            .sortedByDescending { it.modifiedAt }
            .firstOrNull()
        return if (lastFile == null)
            false
        else restore(lastFile.absolutePath)
    }

    /**
     * Returns false only when the file cannot be read; any failure inside restoreBackup propagates
     * instead.
     */
    fun restore(path: PathComponent): Boolean {
        val res = fileSystem.readFile(path) ?: return false
        restoreBackup(res.decodeToString())
        return true
    }

    fun doBackup(from: LocalDate? = null, to: LocalDate? = null): String {
        val dbContext = DbContext()
        val dataService = dbContext.dataService

        val wss = dbContext.createWorkoutSessionsGateway()
        // With no bounds the whole history is loaded; with one bound, a missing start becomes the
        // epoch date and a missing end today, so passing only to covers epoch through to.
        val history = if (to == null && from == null) wss.getHistory()
        else {
            val realFrom = from ?: DateTimeUtils.epoch().date
            val realTo = to ?: DateTimeUtils.now().date
            wss.getHistory(realFrom, realTo)
        }

        // Only user-created catalogue items are exported, while notes and history are taken whole.
        val exercises =
            dbContext.createExerciseGateway().getAllItems().filter { it.isUserCreated }
        val routines =
            dbContext.createRoutineGateway().getAllItems().asSequence().map { it }.filter { it.isUserCreated }.toList()
        val workouts =
            dbContext.createWorkoutGateway().getAllItems().asSequence().map { it }.filter { it.isUserCreated }.toList()
        val plans =
                dbContext.createPlanGateway().getAllItems().filter { it.isUserCreated }
        val notes = dbContext.createNoteGateway().getNotes()

        val exp = Data(user, exercises, routines, workouts, plans, history, notes)
        exp.resetGlobalIds()
        return DataSerializer(dataService).serialize(exp, true)
    }


    fun restoreBackup(json: String) {
        val dbContext = DbContext()
        val dataService = dbContext.dataService
        val ds = DataSerializer(dataService)
        val data = ds.deserialize(json).assignOwner(User.local(), user)

        val exerciseGateway = dbContext.createExerciseGateway()
        // Only user-created items are written through updateOrInsert, in the order exercises,
        // routines, workouts, plans.
        for (g in data.exercises.filter { it.isUserCreated })
            exerciseGateway.updateOrInsert(g)

        val routineGateway = dbContext.createRoutineGateway()
        for (r in data.routines.filter { it.isUserCreated })
            routineGateway.updateOrInsert(r)

        val workoutGateway = dbContext.createWorkoutGateway()
        for (w in data.workouts.filter { it.isUserCreated })
            workoutGateway.updateOrInsert(w)

        val planGateway = dbContext.createPlanGateway()
        for (p in data.plans.filter { it.isUserCreated })
            planGateway.updateOrInsert(p)

        val notesGateway = dbContext.createNoteGateway()
        for (n in data.notes)
            notesGateway.import(n)

        // Sessions come from a second deserialization of the same JSON, passed through assignOwner
        // the same way, rather than from data.
        val data2 = ds.deserialize(json).assignOwner(User.local(), user)
        val wss = dbContext.createWorkoutSessionsGateway()
        for (s in data2.sessions)
            wss.importSession(s)

        // The client cache is dropped so later reads see the imported rows, then not-yet-synced
        // elements are scheduled for sync.
        ClientCachingDataService.invalidateCache()
        SyncService.scheduleSyncNotSyncedElements(user, false)
    }
}
