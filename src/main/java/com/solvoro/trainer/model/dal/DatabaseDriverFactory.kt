package com.solvoro.trainer.model.dal

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.solvoro.trainer.dal.TrainerDb

class DatabaseDriverFactory(private val context: Context) {
    /**
     * AndroidSqliteDriver creates or migrates the named database file from TrainerDb.Schema.
     */
    fun createDriver(dbName: String): SqlDriver {
        return AndroidSqliteDriver(TrainerDb.Schema, context, dbName)
    }
}
