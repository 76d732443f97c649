/*
 * Merges a Routine received from sync, which already holds a global id, into the local store,
 * following the same add-or-copy path as the plan handler. A stored routine matched by the global
 * id or tag gets the incoming fields copied onto it and is updated. When nothing matches, the
 * incoming routine is added as it is.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.routine.Routine

internal class RoutineSyncHandler(context: IDatabaseContext? = null) :
    ElementsSyncHandler<Routine>(EntityType.Routine, context) {

    override fun updateEntity(
        dbContext: IDatabaseContext,
        globalId: Long,
        entityWithGlobalId: Routine,
    ) {
        // This builds the same routine gateway that createGateway returns, from the dbContext
        // passed in.
        val gateway = dbContext.createRoutineGateway()
        val elementByGlobalIdOrTag = this.getElementByGlobalIdOrTag(
            dbContext,
            globalId,
            entityWithGlobalId.id.tag
        )
        if (elementByGlobalIdOrTag == null) {
            gateway.add(entityWithGlobalId)
        } else {
            // The id keeps everything except its global part, so the update lands on the routine
            // already stored under that id.
            elementByGlobalIdOrTag.id.global = entityWithGlobalId.id.global
            elementByGlobalIdOrTag.name = entityWithGlobalId.name
            elementByGlobalIdOrTag.level = entityWithGlobalId.level
            elementByGlobalIdOrTag.categories = entityWithGlobalId.categories
            elementByGlobalIdOrTag.muscles = entityWithGlobalId.muscles
            elementByGlobalIdOrTag.equipment = entityWithGlobalId.equipment
            elementByGlobalIdOrTag.media = entityWithGlobalId.media
            elementByGlobalIdOrTag.description = entityWithGlobalId.description
            elementByGlobalIdOrTag.content = entityWithGlobalId.content
            elementByGlobalIdOrTag.accessAttributes = entityWithGlobalId.accessAttributes
            elementByGlobalIdOrTag.lastModified = entityWithGlobalId.lastModified
            gateway.update(elementByGlobalIdOrTag)
        }
    }

    override fun createGateway(dbContext: IDatabaseContext): IWorkoutItemGateway<Routine> {
        return dbContext.createRoutineGateway()
    }
}
