/*
 * Models an abstract workout element whose content is a list of exercise tasks, limited to the
 * routine, superset and group types and checked when it is built. Child lists, size and
 * dependencies come from expanding the content with a fresh TaskContext. Requirements are found by
 * expanding, evaluating against a results provider, then accumulating each task's values. Copies
 * go through copyWithContent, which subclasses override to return their own type, and the casts in
 * expand, evaluate and copyWithContent rely on that. Lazy properties are computed once on first
 * access and then kept.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.EstimationRoughResultsProvider
import kotlin.time.Instant

abstract class ExercisesSet : Element<ExerciseTasks> {
    constructor(
        id: ElementId,
        type: ElementType,
        name: MultiLangString,
        level: Int,
        categories: Categories,
        muscles: DistinctList<Muscles>,
        equipment: DistinctList<Equipment>,
        media: Media,
        description: MultiLangString,
        content: ExerciseTasks,
        accessAttributes: AccessAttributes,
        lastModified: Instant,
    ) : super(id, name, type, level, categories, muscles, equipment, media, description, content, accessAttributes, lastModified) {
        // The type is checked before the tasks, and a failed require throws
        // IllegalArgumentException, so no instance exists with unsuitable content.
        require(type.isExercisesSet()) { "Set type must be Routine, Superset or Group" }
        require(WorkoutContent.areTasksAcceptable(content.items, type)) { "Content is not acceptable for $type" }
    }

    /**
     * Shorter form that fills in empty media, an empty description and empty access attributes.
     */
    constructor(
        id: ElementId,
        type: ElementType,
        name: MultiLangString,
        level: Int,
        categories: Categories,
        muscles: DistinctList<Muscles>,
        equipment: DistinctList<Equipment>,
        content: ExerciseTasks,
        lastModified: Instant,
    ) : this(id, type, name, level, categories, muscles, equipment, Media.empty(), MultiLangString(), content, AccessAttributes.empty(), lastModified)

    /**
     * Empty content gives the set's own name. Otherwise rests are dropped and children sharing an
     * id tag are kept once, in first-seen order, so [A, Rest, A, B] gives "A, B".
     */
    override fun contentNames(): String = content.items.ifEmpty { return name.value }
        .filter { it.element.type != ElementType.Rest }
        .distinctBy { it.element.id.tag } // remove duplicates
        .joinToString { it.element.displayName() }

    fun expand(context: TaskContext): ExercisesSet = copyWithContent(getExpandedContent(context)) as ExercisesSet

    override fun migrateFromUser(oldUser: User, newUser: User) {
        id.changeOwnerAndTag(oldUser, newUser)
        WorkoutContent.migrateFromUser(content.items, oldUser, newUser)
    }

    val allChildElements: List<ElementTask> get() = getExpandedContent(TaskContext()).items

    /**
     * Joins the element's own equipment with the content's equipment, with repeats removed.
     */
    override val allEquipment: DistinctList<Equipment> by lazy {
        val e: MutableList<Equipment> = super.allEquipment.toMutableList()
        e += content.allEquipment
        e.toDistinct()
    }

    val childTasksMuscles: List<Muscles> by lazy { childrenMuscles() }

    /**
     * Adds the content's rates into the object that super returns, not into a new one.
     */
    override val musclesInvolveRate: InvolvedMuscles by lazy { super.musclesInvolveRate.also { it.addAll(content.musclesInvolveRate) }}

    private fun childrenMuscles(): List<Muscles> = content.childrenMuscles()

    fun copySet(): ExercisesSet = copyWithContent(content.items.map { it.copy() })

    fun copyWithContent(newContent: List<ElementTask>): ExercisesSet = copyWithContent(ExerciseTasks(newContent)) as ExercisesSet

    fun getExpandedContent(context: TaskContext): ExerciseTasks = ExerciseTasks(WorkoutContent.getExpandedElements(content.items, context))

    override fun evaluate(resultsProvider: IResultsProvider): ExercisesSet = copyWithContent(content.evaluate(resultsProvider)) as ExercisesSet

    fun tasksWithoutRests(): ExerciseTasks = content.withoutRests()

    open fun accumulatedRequirements(): Requirements = accumulatedRequirements(EstimationRoughResultsProvider())

    /**
     * Each evaluated task passes its requirement values and its round count to Values.accumulate.
     * The overload without arguments uses EstimationRoughResultsProvider.
     */
    fun accumulatedRequirements(resultsProvider: IResultsProvider): Requirements = Requirements(
        Values().apply {
            this@ExercisesSet.let { it.expand(TaskContext()).evaluate(resultsProvider) }
                .content.items.forEach {
                    accumulate(it.requirements.toValues(), it.rounds.count)
                }
        }
    )

    /**
     * Maps an index in content.items to its position when rests are skipped.
     */
    fun toIndexWithoutRests(index: Int): Int = WorkoutContent.toIndexWithoutRests(index, content.items)

    val childElementsWithoutRests: List<ElementTask>
        get() = getExpandedContent(TaskContext()).items.filter { it.element.type != ElementType.Rest }

    /**
     * Counts expanded children, rests included, so it can differ from content.items.size.
     */
    fun size(): Int = allChildElements.size

    /**
     * Rests are skipped, and the set drops dependencies that several children share.
     */
    val dependencies: Set<Dependency> by lazy {
        mutableSetOf<Dependency>().apply {
            allChildElements.filter { it.element.type != ElementType.Rest }.forEach {
                addAll(it.collectDependencies())
            }
        }
    }
}
