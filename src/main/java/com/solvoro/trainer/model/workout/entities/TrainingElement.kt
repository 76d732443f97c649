/*
 * Sealed base for training elements that forwards all metadata unchanged to ElementInfo and
 * requires each subclass to move its user references from one user to another.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import kotlin.time.Instant

/**
 * Sealed, so every subclass lives in this package and module, which makes a when over its
 * subclasses exhaustive.
 */
sealed class TrainingElement(
    id: ElementId,
    name: MultiLangString,
    type: ElementType,
    level: Int,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    accessAttributes: AccessAttributes,
    lastModified: Instant,
) : ElementInfo(
    id,
    name,
    type,
    level,
    categories,
    muscles,
    equipment,
    media,
    description,
    accessAttributes,
    lastModified
) {

    /**
     * migrate user references from oldUser to newUser
     */
    abstract fun migrateFromUser(oldUser: User, newUser: User)
}
