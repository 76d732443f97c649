/*
 * Builds an ad hoc grouping of exercise tasks with only a name, a description and content. It has
 * an empty id, an unset level, no categories, muscles, equipment, media or access attributes, and
 * an epoch UTC timestamp. copyWithContent keeps the name and description, so expand, evaluate and
 * copySet return a Group.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils

class Group(
    name: MultiLangString,
    description: MultiLangString,
    content: ExerciseTasks,
) : ExercisesSet(
    ElementId.empty(),
    ElementType.Group,
    name,
    Level.NotSet.value,
    Categories(),
    distinctList(), // muscles
    distinctList(), // equipment
    Media.empty(),
    description,
    content,
    AccessAttributes.empty(),
    DateTimeUtils.epochUtc(),
) {
    override fun copyWithContent(newContent: ExerciseTasks): Group = Group(name, description, newContent)

    constructor(name: MultiLangString, description: MultiLangString, content: List<ElementTask>) : this(name, description, ExerciseTasks(content))

    /**
     * A blank name falls back to the children's display names, joined with commas.
     */
    override fun displayName(): String = name.value.ifEmpty { content.items.joinToString { it.element.displayName() } }

    companion object {
        fun emptyGroup(): Group = Group(MultiLangString(), MultiLangString(), ExerciseTasks())
    }
}
