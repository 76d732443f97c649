/*
 * Opens Android SQLite drivers and wraps them in a TrainerDb whose Users rows use
 * DoubleLongAdapter.
 */
package com.solvoro.trainer.model.dal

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.solvoro.trainer.dal.TrainerDb

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(dbName: String): SqlDriver {
        // Passing TrainerDb.Schema lets the driver create or upgrade the named database file.
        return AndroidSqliteDriver(TrainerDb.Schema, context, dbName)
    }
}

/**
 * Delegates to the overload below, using the driverFactory value in scope.
 */
fun createTrainerDb(): TrainerDb = createTrainerDb(driverFactory)

fun createTrainerDb(driverFactory: DatabaseDriverFactory): TrainerDb {
    val driver = createTrainerDbDriver(driverFactory)
    return TrainerDb(driver, Users.Adapter(DoubleLongAdapter()))
}

/**
 * Every call opens a new driver on the same file, TelmeTo.db.
 */
fun createTrainerDbDriver(driverFactory: DatabaseDriverFactory): SqlDriver {
    return driverFactory.createDriver("TelmeTo.db")
}
