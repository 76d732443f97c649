/*
 * Declares the database entry point: a Transacter that exposes one query object per area, such as
 * sessions, results, schedule and sync. Callers build it from a SqlDriver and a Users adapter
 * through the companion's invoke. Both construction and the schema delegate to the newInstance and
 * schema extensions on TrainerDb::class.
 */
package com.solvoro.trainer.dal

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.solvoro.trainer.dal.shared.newInstance
import com.solvoro.trainer.dal.shared.schema
import com.solvoro.trainer.model.dal.AccessQueries
import com.solvoro.trainer.model.dal.MeasurementsQueries
import com.solvoro.trainer.model.dal.ResultsQueries
import com.solvoro.trainer.model.dal.ScheduleQueries
import com.solvoro.trainer.model.dal.SessionsQueries
import com.solvoro.trainer.model.dal.SyncQueries
import com.solvoro.trainer.model.dal.TrainerDbQueries
import com.solvoro.trainer.model.dal.TrainingElementsQueries
import com.solvoro.trainer.model.dal.Users
import com.solvoro.trainer.model.dal.WorkoutSpotQueries

interface TrainerDb : Transacter {
    val sessionsQueries: SessionsQueries
    val resultsQueries: ResultsQueries
    val accessQueries: AccessQueries
    val scheduleQueries: ScheduleQueries
    val measurementsQueries: MeasurementsQueries
    val workoutSpotQueries: WorkoutSpotQueries
    val trainerDbQueries: TrainerDbQueries
    val trainingElementsQueries: TrainingElementsQueries
    val syncQueries: SyncQueries

    companion object {
        /**
         * Lets callers write TrainerDb(driver, usersAdapter) like a constructor call. The Users
         * adapter supplies column conversions for the Users table.
         */
        operator fun invoke(
            driver: SqlDriver,
            usersAdapter: Users.Adapter,
        ): TrainerDb = TrainerDb::class.newInstance(driver, usersAdapter)

        /**
         * This is a getter with no backing field, so every read calls the schema extension again.
         * The SqlSchema is the one used to create or migrate the tables.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>> get() = TrainerDb::class.schema
    }
}
