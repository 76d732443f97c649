/*
 * Holds the descriptive data of a workout element: level, categories, muscles, equipment, media,
 * description and access attributes. Favorite state is kept outside the object, in
 * FavoriteRegistry, keyed by id and type. Subclasses can override the duration, the muscle
 * weights, the equipment list and the content names.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.model.state.FavoriteRegistry
import kotlin.time.Instant

open class ElementInfo(
    elementId: ElementId,
    name: MultiLangString,
    val type: ElementType,
    level: Int,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    accessAttributes: AccessAttributes,
    lastModified: Instant
) : NamedElement(elementId, name) {
    companion object {
        const val DescriptionMaxLength = 1000
    }

    var level: Int = level
    var categories: Categories = categories
    var muscles: DistinctList<Muscles> = muscles
    var equipment: DistinctList<Equipment> = equipment
    var media: Media = media
    var description: MultiLangString = description
    var accessAttributes: AccessAttributes = accessAttributes

    override var lastModified: Instant = lastModified

    /**
     * Every muscle gets weight 1. Because the value is lazy, it reflects muscles as they are on
     * first access, and later reassignments are not seen.
     */
    open val musclesInvolveRate: InvolvedMuscles by lazy {
        InvolvedMuscles(this.muscles.associateWith { 1F }.toMutableMap())
    }

    open val allEquipment: DistinctList<Equipment> by lazy {
        this.equipment
    }

    /**
     * This is read once from the constructor argument, so reassigning categories later does not
     * change it.
     */
    val mainCategory = categories.categories.firstOrNull()

    init {
        // The description is truncated once, at construction; assigning a new description later
        // skips this limit.
        description.truncate(DescriptionMaxLength)
    }

    open val duration: Long = 0

    open fun contentNames(): String = name.value

    fun userCanEdit(user: User): Boolean {
        // Editing needs both an editable type and an owner id from the tag that matches the user.
        return type.isEditable() && id.userId == user.id
    }

    fun toggleFavorite(): Boolean {
        // The registry holds the current value, so the new value is its negation, written back and
        // returned.
        val newValue = !isFavorite()
        FavoriteRegistry.setFavorite(id, type, newValue)
        return newValue
    }

    override fun toString(): String {
        // Rest, group and superset elements are shown by their content names instead of by the id
        // and name.
        return if (type != ElementType.Rest && type != ElementType.Group && type != ElementType.Superset)
            "$type ${super.toString()}"
        else "$type [${contentNames()}]"
    }

    fun isFavorite(): Boolean = FavoriteRegistry.isFavorite(id, type)
}
