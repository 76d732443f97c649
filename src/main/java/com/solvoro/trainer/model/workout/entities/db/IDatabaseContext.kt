/*
 * Serves as the entry point to storage. It exposes a DataService, one factory method for each
 * table gateway, a transaction wrapper, content info with content updating, and close. Callers get
 * their gateways from a context and put grouped writes inside doTransaction.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ContentInfo
import com.solvoro.trainer.model.workout.entities.sync.elements.Elements

interface IDatabaseContext {
    val dataService: DataService

    fun createUserGateway() : IUserGateway
    fun createExerciseGateway(): IExerciseGateway
    fun createRoutineGateway(): IRoutineGateway
    fun createPlanGateway(): IWorkoutPlanGateway
    fun createWorkoutGateway() : IWorkoutGateway
    fun createScheduleGateway() : IScheduleGateway
    fun createWorkoutSessionsGateway() : IWorkoutSessionsGateway
    fun createResultsGateway() : IResultsGateway
    fun createMeasurementTableGateway() : IBodyMeasurementGateway
    fun createAccessTableGateway() : IAccessTableGateway
    fun createNoteGateway() : INoteGateway
    fun createSyncTableGateway() : ISyncTableGateway
    fun createWorkoutSpotGateway() : IWorkoutSpotGateway

    /**
     * The block returns Unit, so any value worked out inside it must be captured by the caller.
     */
    fun doTransaction(block: () -> Unit)

    /**
     * This is nullable, so callers must handle the case where no content info exists.
     */
    val contentInfo: ContentInfo?

    fun updateContent(elements: Elements): Elements

    fun updateContentIfNeeded()

    fun close()
}
