@file:JvmName("TrainerDbImplKt")

package com.solvoro.trainer.dal.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.Users

import kotlin.reflect.KClass

/**
 * Gives callers TrainerDb::class.schema without exposing the internal TrainerDbImpl.
 */
public val KClass<TrainerDb>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = TrainerDbImpl.Schema

/**
 * Builds TrainerDbImpl on the driver while keeping that class internal.
 */
public fun KClass<TrainerDb>.newInstance(driver: SqlDriver, usersAdapter: Users.Adapter):
    TrainerDb = TrainerDbImpl(driver, usersAdapter)
