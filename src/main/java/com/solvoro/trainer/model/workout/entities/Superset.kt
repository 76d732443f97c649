package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils

/**
 * Exercises done one after another without rest between them. Like Group, it has an empty id and
 * only its name, description and tasks.
 */
class Superset(
    nameTr: MultiLangString,
    description: MultiLangString,
    content: ExerciseTasks,
) : ExercisesSet(
    ElementId.empty(),
    ElementType.Superset,
    nameTr,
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
    constructor(nameTr: MultiLangString, description: MultiLangString, tasks: List<ElementTask>) :
            this(nameTr, description, ExerciseTasks(tasks))

    /**
     * Keeps the name and description of element with new tasks.
     */
    constructor(element: ElementInfo, tasks: List<ElementTask>) : this(element.name, element.description, tasks)

    override fun copyWithContent(newContent: ExerciseTasks): Superset = Superset(name, description, newContent)

    companion object {
        fun emptySuperset(): Superset = Superset(MultiLangString(), MultiLangString(), ExerciseTasks())
    }
}
