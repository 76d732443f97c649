/*
 * Holds a workout as three ordered task lists (warm-up, main, cool-down), each capped by a total
 * round count when the object is built. The companion's list helpers are used two ways: the
 * "*Item" variants copy their input first and return a new list, while the bare variants change
 * and return the list they are given. Operations such as expand, evaluate, filter and copy build a
 * new instance, so their results pass through the same round caps again. The main-list methods
 * near the end change the live main list in place.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import kotlin.math.min

open class WorkoutContent(warmUp: List<ElementTask>,
                          main: List<ElementTask>,
                          coolDown: List<ElementTask>) : TaskedContent() {
    companion object {
        /**
         * Caps count rounds summed over tasks, not the number of tasks.
         */
        val MainLimit = 1500
        val WarmUpLimit = 50
        val CoolDownLimit = 50
        val secondLevelLimit = 500

        /**
         * True only if every task's element type may be a child of the given type; an empty list
         * passes.
         */
        fun areTasksAcceptable(elements: List<ElementTask>, type: ElementType): Boolean {
            for (elementTask in elements)
                if (!type.childAcceptable(elementTask.element.type))
                    return false
            return true
        }

        /**
         * Each task may expand into several tasks; their order follows the input order.
         */
        fun getExpandedElements(tasks: List<ElementTask>, context: TaskContext): MutableList<ElementTask> {
            val expandedElements = mutableListOf<ElementTask>()
            for (elementTask in tasks)
                expandedElements.addAll(elementTask.expandRounds(context))

            return expandedElements
        }

        fun expandAndEvaluate(tasks: List<ElementTask>,
                              context: TaskContext,
                              resultsProvider: IResultsProvider): List<ElementTask> {
            val expandedElements = getExpandedElements(tasks, context)
            return evaluate(expandedElements, resultsProvider)
        }

        fun evaluate(tasks: List<ElementTask>, resultsProvider: IResultsProvider): List<ElementTask> {
            // An empty input is returned as the same instance rather than a new list.
            if (tasks.isEmpty())
                return tasks

            val evaluatedElements = mutableListOf<ElementTask>()
            for (elementTask in tasks)
                evaluatedElements.add(elementTask.evaluateRequirements(resultsProvider))

            return evaluatedElements
        }

        fun involvedMuscles(tasks: List<ElementTask>): InvolvedMuscles = InvolvedMuscles().apply {
            // Each element's muscle rates are weighted by its round count.
            tasks.forEach { addAll(it.element.musclesInvolveRate, it.rounds.count) }
        }

        /**
         * Counts non-Rest tasks before the given position, with the index clamped to the list
         * size. Example: for [Exercise, Rest, Exercise, Rest] and index 3, positions 0 to 2 are
         * checked, giving 2.
         */
        fun toIndexWithoutRests(index: Int, tasks: List<BaseTask>): Int {
            var indexNoRests = 0

            for (i in 0 until min(index, tasks.size))
                if (tasks[i].element.type != ElementType.Rest)
                    indexNoRests++

            return indexNoRests
        }

        fun migrateFromUser(tasks: List<ElementTask>, oldUser: User, newUser: User) {
            for (elementTask in tasks)
                elementTask.element.migrateFromUser(oldUser, newUser)
        }

        fun replaceItem(tasks: List<ElementTask>, index: Int, newElement: ElementTask): MutableList<ElementTask> {
            return replace(tasks.toMutableList(), index, newElement)
        }

        /**
         * No bounds check, so an out-of-range index throws IndexOutOfBoundsException.
         */
        fun replace(tasks: MutableList<ElementTask>, index: Int, newElement: ElementTask): MutableList<ElementTask> {
            tasks[index] = newElement
            return tasks
        }

        fun addItem(tasks: List<ElementTask>, index: Int, newElement: ElementTask, limit: Int): MutableList<ElementTask> {
            return add(tasks.toMutableList(), index, newElement, limit)
        }

        fun add(tasks: MutableList<ElementTask>, index: Int, newElement: ElementTask, limit: Int): MutableList<ElementTask> {
            // Checks the rounds already present, not those of the new task, so one addition can
            // push the total past the limit. When the cap is reached, the list comes back
            // unchanged without any signal.
            if (totalCount(tasks) >= limit) {
                return tasks
            }

            tasks.add(index, newElement)
            return tasks
        }

        fun removeItem(tasks: List<ElementTask>, index: Int): MutableList<ElementTask> {
            return remove(tasks.toMutableList(), index)
        }

        fun remove(tasks: MutableList<ElementTask>, index: Int): MutableList<ElementTask> {
            tasks.removeAt(index)
            return tasks
        }

        fun copyItem(tasks: List<ElementTask>, index: Int): MutableList<ElementTask> {
            return copy(tasks.toMutableList(), index)
        }

        /**
         * The copy is inserted at index and the original shifts to index + 1. The round limit is
         * not checked here.
         */
        fun copy(tasks: MutableList<ElementTask>, index: Int): MutableList<ElementTask> {
            tasks.add(index, tasks[index].copy())
            return tasks
        }

        fun swapItems(tasks: List<ElementTask>, index1: Int, index2: Int): MutableList<ElementTask> {
            return swap(tasks.toMutableList(), index1, index2)
        }

        fun swap(tasks: MutableList<ElementTask>, index1: Int, index2: Int): MutableList<ElementTask> {
            // Equal or out-of-range indices leave the list as it is instead of throwing.
            if (index1 == index2 || index1 < 0 || index2 < 0 || index1 >= tasks.size || index2 >= tasks.size)
                return tasks

            val tmp = tasks[index1]
            tasks[index1] = tasks[index2]
            tasks[index2] = tmp

            return tasks
        }

        fun limitedTasks(tasks: List<ElementTask>, stage: WorkoutStage): MutableList<ElementTask> {
            val limit = limit(stage)
            val limitedList = mutableListOf<ElementTask>()
            var total = 0

            // A task is kept whenever the running total is still below the limit, so the last one
            // kept may overshoot. Example: with limit 50 and round counts 30, 30, 10, the first
            // two are kept (total 60) and the third is dropped.
            for (task in tasks) {
                if (total >= limit)
                    break

                limitedList.add(task)
                total += task.rounds.count
            }

            return limitedList
        }

        private fun totalCount(tasks: List<ElementTask>): Int {
            var total = 0
            for (task in tasks)
                total += task.rounds.count

            return total
        }

        internal fun limit(stage: WorkoutStage): Int {
            return when (stage) {
                WorkoutStage.WarmUp -> WarmUpLimit
                WorkoutStage.Main -> MainLimit
                WorkoutStage.CoolDown -> CoolDownLimit
                else -> 0
            }
        }
    }

    /**
     * Each stage is a new mutable list built by limitedTasks, so this object never holds the
     * caller's list instance.
     */
    val warmUp = limitedTasks(warmUp, WorkoutStage.WarmUp)
    val main = limitedTasks(main, WorkoutStage.Main)
    val coolDown = limitedTasks(coolDown, WorkoutStage.CoolDown)
    /**
     * This is computed once at construction; later in-place edits to main do not change it.
     */
    val size = warmUp.size + main.size + coolDown.size

    constructor(main: List<ElementTask>) : this(emptyList(), main, emptyList())
    constructor() : this(emptyList(), emptyList(), emptyList())

    /**
     * Only the main stage is exposed as the items of the base content.
     */
    override val items: List<ElementTask>
        get() = main

    /**
     * Each stage is checked against Workout as the parent type.
     */
    fun isContentAcceptable(): Boolean = areTasksAcceptable(warmUp, ElementType.Workout) &&
            areTasksAcceptable(main, ElementType.Workout) &&
            areTasksAcceptable(coolDown, ElementType.Workout)

    fun expandAndEvaluate(context: TaskContext, resultsProvider: IResultsProvider): WorkoutContent =
        WorkoutContent(expandAndEvaluate(warmUp, context, resultsProvider),
            expandAndEvaluate(main, context, resultsProvider),
            expandAndEvaluate(coolDown, context, resultsProvider))

    fun evaluate(resultsProvider: IResultsProvider) =
        WorkoutContent(evaluate(warmUp, resultsProvider),
            evaluate(main, resultsProvider),
            evaluate(coolDown, resultsProvider))

    fun tasks(part: WorkoutStage): List<ElementTask> = tasksMutable(part)

    /**
     * Returns the live lists, so changes made through it affect this object. Finished gets a fresh
     * empty list each time.
     */
    protected fun tasksMutable(part: WorkoutStage): MutableList<ElementTask> {
        return when (part) {
            WorkoutStage.WarmUp -> warmUp
            WorkoutStage.Main -> main
            WorkoutStage.CoolDown -> coolDown
            WorkoutStage.Finished -> mutableListOf()
        }
    }

    /** Filters warmUp/main/coolDown, but doesn't delete rests from the nested set! */
    fun withoutRests() = WorkoutContent(warmUp.filter { item: ElementTask -> item.element.type != ElementType.Rest },
        main.filter { item: ElementTask -> item.element.type != ElementType.Rest },
        coolDown.filter { item: ElementTask -> item.element.type != ElementType.Rest })

    /**
     * Keeps only tasks of exactly the given type, in each stage.
     */
    fun filter(type: ElementType) = WorkoutContent(warmUp.filter { item: ElementTask -> item.element.type == type },
        main.filter { item: ElementTask -> item.element.type == type },
        coolDown.filter { item: ElementTask -> item.element.type == type })

    /**
     * Only the main stage is searched; warm-up and cool-down dependencies are not collected.
     */
    fun getDependencies(): MutableSet<Dependency> {
        return getDependencies(main)
    }

    private fun getDependencies(tasks: List<ElementTask>): MutableSet<Dependency> {
        val dependencies = mutableSetOf<Dependency>()
        for (elementTask in tasks) {
            dependencies.addAll(elementTask.collectDependencies())

            (elementTask.element as? ExercisesSet)?.also {
                dependencies.addAll(it.dependencies)
            }
        }

        return dependencies
    }

    fun mainWithoutRests(): List<ElementTask> =
        main.filter { item: ElementTask -> item.element.type != ElementType.Rest }

    /**
     * The result is re-capped by the constructor, so expanded rounds past a stage limit are
     * dropped.
     */
    fun expand(context: TaskContext = TaskContext()): WorkoutContent {
        return WorkoutContent(getExpandedElements(warmUp, context),
            getExpandedElements(main, context),
            getExpandedElements(coolDown, context))
    }

    /**
     * Order is warm-up, main, then cool-down, which matches forEach.
     */
    fun plainContent(): List<ElementTask> = warmUp + main + coolDown

    /** Content != DB */
    fun migrateFromUser(oldUser: User, newUser: User) {
        // This mutates the shared element objects, so every instance holding these tasks sees the
        // change.
        migrateFromUser(warmUp, oldUser, newUser)
        migrateFromUser(main, oldUser, newUser)
        migrateFromUser(coolDown, oldUser, newUser)
    }

    fun mainIndexWithoutRests(index: Int): Int {
        return toIndexWithoutRests(index, main)
    }

    override fun hashCode(): Int {
        // The superclass hash is mixed in before the three lists.
        var result = super.hashCode()
        result = 31 * result + main.hashCode()
        result = 31 * result + warmUp.hashCode()
        result = 31 * result + coolDown.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // WorkoutContent.
        if (other == null || javaClass != other.javaClass) return false

        other as WorkoutContent

        if (warmUp != other.warmUp) return false
        if (main != other.main) return false
        if (coolDown != other.coolDown) return false

        return true
    }

    fun isEmpty(): Boolean = warmUp.isEmpty() && main.isEmpty() && coolDown.isEmpty()

    /** Functions to manipulate the main content in place */
    fun replaceMainItem(index: Int, newElement: ElementTask) {
        replace(main, index, newElement)
    }

    fun addMainItem(index: Int, newElement: ElementTask) {
        // The cap is MainLimit in rounds. When it is reached, the call does nothing.
        add(main, index, newElement, MainLimit)
    }

    fun removeMainItem(index: Int) {
        remove(main, index)
    }

    fun copyMainItem(index: Int) {
        copy(main, index)
    }

    fun swapMainItems(index1: Int, index2: Int) {
        swap(main, index1, index2)
    }

    /**
     * Each task is copied before the new instance is built, so editing the copy does not touch
     * this object's task objects. Limits are applied again.
     */
    fun copy(): WorkoutContent {
        return WorkoutContent(warmUp.map { it.copy() },
            main.map { it.copy() },
            coolDown.map { it.copy() })
    }

    fun forEach(action: (ElementTask) -> Unit) {
        warmUp.forEach(action)
        main.forEach(action)
        coolDown.forEach(action)
    }
}
