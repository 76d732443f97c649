/*
 * Merges a Workout received from sync, which carries a global id, into the local store. A workout
 * matched by the global id or the incoming tag takes the copied fields and is updated through the
 * workout gateway. With no match, the incoming workout is added.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.workout.Workout

internal class WorkoutSyncHandler(context: IDatabaseContext? = null) :
    ElementsSyncHandler<Workout>(EntityType.Workout, context) {

    override fun updateEntity(dbContext: IDatabaseContext, globalId: Long, entityWithGlobalId: Workout) {
        val gateway = dbContext.createWorkoutGateway()
        val elementByGlobalIdOrTag =
            this.getElementByGlobalIdOrTag(dbContext, globalId, entityWithGlobalId.id.tag)
        // A null lookup result means no stored workout shares the global id or tag, so the
        // incoming object is inserted whole.
        if (elementByGlobalIdOrTag == null) {
            gateway.add(entityWithGlobalId)
        } else {
            // Copying only id.global keeps the rest of the stored workout's id, tag included, so
            // update rewrites the existing record instead of adding one.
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

    override fun createGateway(dbContext: IDatabaseContext): IWorkoutItemGateway<Workout> {
        return dbContext.createWorkoutGateway()
    }
}
