/*
 * Provides the database context: every gateway it hands out works on one process-wide TrainerDb,
 * kept in the companion object and created once under a lock. Most gateways are also bound to the
 * current user, which is read again through a fresh user gateway each time it is accessed.
 * updateContentIfNeeded compares the embedded content's timestamp with the stored one. When the
 * embedded content is newer, it loads it, upserts exercises, routines, workouts and plans in that
 * order, and then records the new content info. doTransaction runs a caller's block inside a
 * database transaction.
 */
package com.solvoro.trainer.model.dal

import co.touchlab.kermit.Logger
import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.dataservice.DbDataService
import com.solvoro.trainer.model.dal.gateway.access.AccessTableGateway
import com.solvoro.trainer.model.dal.gateway.exercise.ExerciseTableGateway
import com.solvoro.trainer.model.dal.gateway.history.WorkoutSessionsGateway
import com.solvoro.trainer.model.dal.gateway.info.ContentInfoGateway
import com.solvoro.trainer.model.dal.gateway.note.NoteGateway
import com.solvoro.trainer.model.dal.gateway.plan.WorkoutPlanGateway
import com.solvoro.trainer.model.dal.gateway.result.ResultsGateway
import com.solvoro.trainer.model.dal.gateway.routine.RoutineGateway
import com.solvoro.trainer.model.dal.gateway.schedule.ScheduleGateway
import com.solvoro.trainer.model.dal.gateway.sync.SyncTableGateway
import com.solvoro.trainer.model.dal.gateway.user.UserGateway
import com.solvoro.trainer.model.dal.gateway.workout.WorkoutGateway
import com.solvoro.trainer.model.dal.gateway.workout.WorkoutSpotGateway
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IBodyMeasurementGateway
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IExerciseGateway
import com.solvoro.trainer.model.workout.entities.db.INoteGateway
import com.solvoro.trainer.model.workout.entities.db.IResultsGateway
import com.solvoro.trainer.model.workout.entities.db.IRoutineGateway
import com.solvoro.trainer.model.workout.entities.db.IScheduleGateway
import com.solvoro.trainer.model.workout.entities.db.ISyncTableGateway
import com.solvoro.trainer.model.workout.entities.db.IUserGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutPlanGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSessionsGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSpotGateway
import com.solvoro.trainer.model.workout.entities.sync.elements.Elements

internal class DbContext : IDatabaseContext {

    /**
     * Read from the database on every access through a new gateway, so it reflects the last
     * updateInfo call.
     */
    override val contentInfo
        get() = createContentInfoGw().getInfo()

    override fun updateContentIfNeeded() {
        val contentProvider = EmbeddedContentProvider(AssetProvider())
        val latestContent = contentProvider.contentInfo
        val dbContentInfo = contentInfo
        // Compared in whole epoch seconds, so equal or older content is skipped, e.g. stored 1000
        // and embedded 1000 leads to no update, and a difference of less than a second is ignored.
        if (latestContent.datetime.epochSeconds > dbContentInfo.datetime.epochSeconds) {
            Logger.d("DbContext") { "Updating content ${dbContentInfo.datetime}->${latestContent.datetime}" }
            updateContent(contentProvider)
        }
    }

    /**
     * Each read builds a new DbDataService bound to this context.
     */
    override val dataService: DataService
        get() = DbDataService(this)

    private fun updateContent(contentProvider: EmbeddedContentProvider) {
        // The content is loaded first, and only then are its lists and info read below.
        contentProvider.loadContent()
        // Plan workouts are appended to the regular workouts so that both go through the single
        // workout gateway.
        val updateWorkouts = contentProvider.workouts.toMutableList()
        updateWorkouts.addAll(contentProvider.planWorkouts)
        val elements = Elements(contentProvider.exercises, contentProvider.routines, updateWorkouts, contentProvider.plans)
        // Any elements returned as not stored are not retried here, and the stored content info is
        // then set to the embedded provider's info.
        updateContent(elements)
        createContentInfoGw().updateInfo(contentProvider.contentInfo)
    }

    // Returns the elements that could not be stored
    override fun updateContent(elements: Elements): Elements {
        // Each element is upserted one at a time, in the order exercises, routines, workouts,
        // plans, and each kind gets one gateway for the whole batch.
        val exerciseGateway = createExerciseGateway()
        // A successful updateOrInsert maps to null and is dropped, e.g. three exercises where only
        // the second returns false leave a list holding just the second.
        val exercisesToRetry = elements.exercises.asSequence().map { e -> if (exerciseGateway.updateOrInsert(e)) null else e }
            .filterNotNull().toList()

        val routineGateway = createRoutineGateway()
        val routinesToRetry = elements.routines.asSequence().map { e -> if (routineGateway.updateOrInsert(e)) null else e }
            .filterNotNull().toList()

        val workoutGateway = createWorkoutGateway()
        val workoutsToRetry = elements.workouts.asSequence().map { e -> if (workoutGateway.updateOrInsert(e)) null else e }
            .filterNotNull().toList()

        val planGateway = createPlanGateway()
        val plansToRetry = elements.plans.asSequence().map { e -> if (planGateway.updateOrInsert(e)) null else e }
            .filterNotNull().toList()

        // Same shape as the input, so an input where everything is stored, or an empty input,
        // gives four empty lists.
        return Elements(exercisesToRetry, routinesToRetry, workoutsToRetry, plansToRetry)
    }

    /**
     * Content info is not tied to a user, so only the database is passed.
     */
    private fun createContentInfoGw() = ContentInfoGateway(trainerDb())

    override fun createUserGateway(): IUserGateway {
        return UserGateway(trainerDb())
    }

    override fun createResultsGateway(): IResultsGateway {
        // Results, notes, sessions, schedules and spots get the whole User, while exercise,
        // routine, workout and plan gateways get only its id plus an access table gateway.
        return ResultsGateway(trainerDb(), currentUser)
    }

    override fun createExerciseGateway(): IExerciseGateway {
        // Every call resolves currentUser anew, which reads the user table again.
        return ExerciseTableGateway(trainerDb(), createAccessTableGateway(), currentUser.id)
    }

    override fun createNoteGateway(): INoteGateway {
        return NoteGateway(trainerDb(), currentUser)
    }

    override fun createRoutineGateway(): IRoutineGateway {
        return RoutineGateway(trainerDb(), createAccessTableGateway(), currentUser.id)
    }

    override fun createWorkoutGateway(): IWorkoutGateway {
        return WorkoutGateway(trainerDb(), createAccessTableGateway(), currentUser.id)
    }

    override fun createPlanGateway(): IWorkoutPlanGateway {
        return WorkoutPlanGateway(trainerDb(), createAccessTableGateway(), currentUser.id)
    }

    override fun createWorkoutSessionsGateway(): IWorkoutSessionsGateway {
        return WorkoutSessionsGateway(trainerDb(), currentUser)
    }

    override fun createScheduleGateway(): IScheduleGateway {
        return ScheduleGateway(trainerDb(), currentUser)
    }

    override fun createMeasurementTableGateway(): IBodyMeasurementGateway {
        TODO("Not yet implemented")
    }

    override fun createWorkoutSpotGateway(): IWorkoutSpotGateway {
        return WorkoutSpotGateway(trainerDb(), currentUser)
    }

    override fun createSyncTableGateway(): ISyncTableGateway {
        return SyncTableGateway(trainerDb())
    }

    override fun createAccessTableGateway(): IAccessTableGateway {
        return AccessTableGateway(trainerDb())
    }

    override fun doTransaction(block: () -> Unit) {
        // Uses the TrainerDb transaction, so a block that throws is rolled back rather than
        // committed; the block runs on the shared instance.
        trainerDb().transaction {
            block.invoke()
        }
    }

    fun trainerDb() : TrainerDb {
        return getTrainerDb()
    }

    /**
     * Not cached, so every access reads the user through a new gateway.
     */
    val currentUser: User
        get() = createUserGateway().getUser()

    companion object {
        // Shared by all DbContext instances in the process and never reset in this class.
        private var trainerDb: TrainerDb? = null

        private val lock = Any()

        // Lazily creates the shared database instance
        private fun getTrainerDb(): TrainerDb {
            // The lock ensures that concurrent first callers create only one instance, and the
            // non-null assertion holds because the field was set inside the same lock.
            return synchronized(lock) {
                if (trainerDb == null) {
                    trainerDb = createTrainerDb()
                }
                trainerDb!!
            }
        }
    }

    override fun close() {
        // nothing to do?
    }
}
