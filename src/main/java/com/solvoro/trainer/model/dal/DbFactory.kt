/*
 * Builds a database driver factory from the application context held by ContextHolder.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.ContextHolder

fun getDriverFactory(): DatabaseDriverFactory {
    return DatabaseDriverFactory(ContextHolder.appContext)
}

/**
 * Java callers see the getter as currentDriverFactory, and each read creates a new factory.
 */
@get:JvmName("currentDriverFactory")
val driverFactory: DatabaseDriverFactory get() = getDriverFactory()
