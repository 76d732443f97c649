@file:JvmName("DatabaseDriverFactoryKt")

package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlDriver
import com.solvoro.trainer.dal.TrainerDb

fun createTrainerDb(): TrainerDb = createTrainerDb(driverFactory)

fun createTrainerDb(driverFactory: DatabaseDriverFactory): TrainerDb {
    val driver = createTrainerDbDriver(driverFactory)
    // The Users table needs an adapter, so TrainerDb is built with DoubleLongAdapter.
    return TrainerDb(driver, Users.Adapter(DoubleLongAdapter()))
}

/**
 * Every call opens a new driver on the same file, TelmeTo.db.
 */
fun createTrainerDbDriver(driverFactory: DatabaseDriverFactory): SqlDriver {
    return driverFactory.createDriver("TelmeTo.db")
}
