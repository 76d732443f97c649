/*
 * Defines a sealed training element that carries typed content, lazily estimates its duration, and
 * compares by id, type and content.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import kotlin.time.Instant

sealed class Element<ContentT>(
    id: ElementId,
    name: MultiLangString,
    type: ElementType,
    level: Int,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    content: ContentT,
    accessAttributes: AccessAttributes,
    lastModified: Instant
): TrainingElement(id, name, type, level, categories, muscles, equipment,
    media, description, accessAttributes, lastModified) {

    /**
     * Computed on first access and cached, so it is not recomputed after content changes.
     */
    override val duration: Long by lazy {
        DurationEstimator.estimateTrainingElement(this)
    }

    var content: ContentT = content

    override fun equals(other: Any?): Boolean {
        // Only id, type and content count; name, level and other inherited fields are ignored.
        if (other is Element<*>) if (id == other.id && type == other.type && content == other.content) return true
        return false
    }

    /**
     * Combines the inherited hash with the content's hash; null content contributes 0.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + (content?.hashCode() ?: 0)

    abstract fun copyWithContent(newContent: ContentT): Element<ContentT>

    abstract fun evaluate(resultsProvider: IResultsProvider): Element<ContentT>
}
