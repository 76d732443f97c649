/*
 * Supplies IDatabaseContext instances through its single createContext method.
 */
package com.solvoro.trainer.model.workout.entities.db

interface IDatabaseContextFactory {
    fun createContext(): IDatabaseContext
}
