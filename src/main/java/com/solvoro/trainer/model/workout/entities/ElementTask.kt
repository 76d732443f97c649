/*
 * Models one workout task as a training element plus its child stages, a stage cursor and recorded
 * results, and builds copies, expanded variants and flat per-round task lists from it. The cursor
 * in state walks the child stages 0 to size-1. Atomic tasks then take one more step, at index
 * size, where the task as a whole takes results; goToNextStage, goBack and the finished and passed
 * checks all rely on that numbering. Results entered for a child are stored on the child and
 * summed back into the task's own state, unless an atomic task carries its own requirements.
 * Expansion passes a TaskContext down and adds round names to it, while the companion flattens
 * groups and rounds into one list with rest tasks between rounds and counts positions while
 * skipping rests.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.requirements.TaskRequirementsEvaluator
import com.solvoro.trainer.model.workout.result.Values
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Instant

/**
 * Task to perform, [element] details how to perform it:
 * - [requirements] - what and how is expected to be performed
 * - [comment] - task specific notes
 * - [atomic] - true by default, element is one unit
 * - [rounds] - property to specify element performance over time
 * - [state] path over the task, time started-finished, current stage etc
 */
open class ElementTask(
    element: TrainingElement,
    requirements: Requirements = Requirements(),
    comment: MultiLangString = MultiLangString(),
    atomic: Boolean = true,
    val context: TaskContext = TaskContext(),
    var rounds: Rounds = Rounds.singleRound,
    val state: TaskState = TaskState()
) : BaseTask(element, requirements, comment, atomic) {

    /**
     * Taken from children() when the task is built, and kept until the field is reassigned.
     */
    var stages: List<ElementTask> = children()

    /**
     * Counts children() again rather than reading stages, and is not updated when stages is
     * reassigned.
     */
    var size: Int = children().size

    // Element's muscles plus the muscles of every stage, weighted by the round count
    val musclesInvolveRate: InvolvedMuscles by lazy {
        val muscles = element.musclesInvolveRate
        stages.forEach {
            muscles.addAll(it.musclesInvolveRate, rounds.count)
        }
        muscles
    }

    val allEquipment: DistinctList<Equipment> by lazy {
        // Starts from the element's own equipment and adds each stage element's equipment;
        // toDistinct then drops repeats, so an item used by both the set and a stage appears once.
        val equipment = element.allEquipment.toMutableList()
        stages.forEach {
            equipment.addAll(it.element.allEquipment)
        }
        equipment.toDistinct()
    }

    /**
     * Starts a fresh single-round run of an existing task: element, requirements, comment and
     * atomic flag are reused, the context is empty, and the state starts at startTime holding
     * result.
     */
    constructor(task: ElementTask, startTime: Instant, result: Values): this(
        task.element,
        requirements = task.requirements,
        comment = task.comment,
        atomic = task.atomic,
        context = TaskContext(),
        rounds = Rounds.singleRound,
        state = TaskState(startTime, result)
    )

    /**
     * Copies the given state into this task's own state object, then moves each stage's date
     * forward to the new date when the stage's date is older; a null date on either side counts as
     * older.
     */
    fun adjustState(state: TaskState) {
        this.state.assign(state)
        stages.forEach {
            if (isEarlier(it.state.date, state.date)) {
                it.state.date = state.date
            }
        }
    }

    /**
     * Resets this state and, recursively, every stage's, so nested sets also return to their first
     * stage.
     */
    fun goToTaskBegin() {
        this.state.reset()
        stages.forEach {
            it.goToTaskBegin()
        }
    }

    private fun isEarlier(earlier: Instant?, date: Instant?): Boolean {
        // Only whole epoch seconds are compared, so two instants within the same second are not
        // earlier than each other.
        return earlier == null || date == null || earlier.epochSeconds < date.epochSeconds
    }

    /**
     * A rest stage never asks for input. An atomic task asks once the cursor has passed all
     * children, and a non-atomic task asks while the cursor is still on a child: with 3 stages at
     * stage 3, atomic gives true and non-atomic gives false.
     */
    fun needEnterResults(): Boolean =
        when {
            currentStageIsRest() -> false
            atomic -> childStagesPassed()
            else -> !childStagesPassed()
        }

    /**
     * Steps back one and clamps into the child range: with 2 stages at stage 3 the result is
     * min(1, 2) = 1. With no stages, or at stage 0, the cursor becomes 0 and false reports that
     * nothing moved back.
     */
    fun goBack(): Boolean {
        if (state.stage > 0 && stages.isNotEmpty()) {
            state.stage = min(stages.size - 1, state.stage - 1).coerceAtLeast(0)
            return true
        } else {
            state.stage = 0
            return false
        }
    }

    /**
     * The returned task gets a merged context and an expanded element but holds this task's state
     * object itself, so stage changes made through either task are seen by both.
     */
    fun expanded(parentContext: TaskContext): ElementTask {
        val context = parentContext.copyAndAdd(this.context)
        return ElementTask(
            expandedElements(context),
            requirements,
            comment,
            atomic,
            context,
            rounds,
            state
        )
    }

    /**
     * The requirements come from the evaluator run on this task, not on the evaluated element; the
     * new task shares comment, context and state with this one.
     */
    fun evaluateRequirements(resultsProvider: IResultsProvider): ElementTask {
        val element = expandedElements(context)
        val elements =
            if (element is ExercisesSet) element.evaluate(resultsProvider)
            else element
        val evaluated = TaskRequirementsEvaluator(resultsProvider).evaluate(this)
        return ElementTask(
            elements,
            evaluated,
            comment,
            atomic,
            context,
            rounds,
            state
        )
    }

    fun expandedElements(): TrainingElement = expandedElements(context)

    private fun expandedElements(context: TaskContext): TrainingElement {
        return if (element is ExercisesSet) element.expand(context) else element
    }

    /**
     * Produces one task per round, with a rest task between rounds whose restTime is positive: 3
     * rounds with rests give task, rest, task, rest, task. Each round's context sets "round", or
     * "g_round" for groups, to the 1-based round number, and a group adds its expanded children
     * directly. A rest element comes back alone.
     */
    fun expandRounds(context: TaskContext): List<ElementTask> {
        if (element.type == ElementType.Rest) return listOf(this)

        val roundName = if (element.type == ElementType.Group) "g_round" else "round"
        val tasks = mutableListOf<ElementTask>()
        for (round in 0 until rounds.count) {
            val restTime = rounds.restTime(round)
            if (round > 0 && restTime > 0) {
                tasks += Rest.makeTask(restTime, MultiLangString(), MultiLangString())
            }
            val children = mutableListOf<ElementTask>()
            // The right side still reads the parameter, so each round starts from the caller's
            // context rather than from the previous round's.
            val context = context.copyAndAdd(roundName, (round + 1).toString())
            val expanded = expanded(context)
            if (expanded.element is ExercisesSet && element.type == ElementType.Group) {
                children += (expanded.element as ExercisesSet).let { it.content.items }
            } else {
                children += expanded.copySingleRound()
            }
            tasks += children
        }
        return tasks
    }

    /**
     * Unlike copy, the state is deep-copied without a reset, so progress and results carry over to
     * the new exercise; requirements are narrowed to the exercise type.
     */
    fun copyWithExercise(exercise: TrainingElement): ElementTask {
        with (this) {
            return ElementTask(
            element = if (exercise is ExercisesSet) exercise.copySet() else exercise,
            requirements = requirements.filterForType(exercise.type),
            comment = comment.copy(),
            atomic = atomic,
            context = context.copy(),
            rounds = rounds.copy(),
            state = state.deepCopy()
            )
        }
    }

    fun copySingleRound() = this.copySingleRound(element)
    /**
     * Copies requirements unfiltered, forces one round and resets the copied state.
     */
    fun copySingleRound(
        element: TrainingElement,
    ) = with (this) {
        ElementTask(
            if (element is ExercisesSet) element.copySet() else element,
            requirements.copy(),
            comment.copy(),
            atomic,
            context.copy(),
            Rounds.singleRound,
            state.deepCopy().apply { reset() }
        )
    }

    open fun copy() = this.copy(element)
    /**
     * Keeps the round count but filters requirements to the element type and resets the state.
     */
    fun copy(element: TrainingElement) = with (this) {
        ElementTask(
            if (element is ExercisesSet) element.copySet() else element,
            requirements.filterForType(element.type),
            comment.copy(),
            atomic,
            context.copy(),
            rounds.copy(),
            state.deepCopy().apply { reset() }
        )
    }

    /**
     * Keeps element and comment by reference, and keeps the state together with its progress.
     */
    fun copyWithRequirements(requirements: Requirements) = with (this) {
        ElementTask(
            element,
            requirements,
            comment,
            atomic,
            context.copy(),
            rounds.copy(),
            state.deepCopy()
        )
    }

    /**
     * The same task around a copy of its exercise set that holds stages instead; the state is
     * kept, as in copyWithRequirements.
     */
    fun copyWithStages(stages: List<ElementTask>) = ElementTask(
        (element as ExercisesSet).copyWithContent(stages), requirements, comment, atomic,
        context.copy(), rounds.copy(), state.deepCopy()
    )

    fun children(): List<ElementTask> {
        return if (element is ExercisesSet) element.content.items
        else listOf()
    }

    /**
     * Falls back to this task's requirements when the set accumulates none or the element is not a
     * set.
     */
    override fun accumulatedRequirements(): Requirements {
        var requirements = if (element is ExercisesSet) element.accumulatedRequirements() else Requirements()
        if (requirements.isEmpty()) {
            requirements = this.requirements
        }
        return requirements
    }

    /**
     * Zero rounds, as in emptyTask and emptySetTask, mark a task as invalid.
     */
    fun isValid(): Boolean {
        return rounds.count > 0
    }

    /**
     * Clamps the cursor to the last child; with no stages it becomes 0.
     */
    fun setLastStageIfFinished() {
        state.stage = if (stages.isEmpty()) 0 else min(stages.size - 1, state.stage)
    }

    /**
     * Outside the children, currentTask is the task itself, so this checks the task's own type.
     */
    private fun currentStageIsRest() =
        currentTask().element.type == ElementType.Rest

    fun currentStageRequirements() = getRequirements(state.stage)

    /**
     * Non-atomic tasks and child indexes use taskAtIndex, which is the task itself past the
     * children. An atomic task at its root stage uses its own requirements, or
     * accumulatedRequirements when those are empty.
     */
    fun getRequirements(child: Int): Requirements {
        return if (!atomic || isChildStage(child)) taskAtIndex(child).requirements
        else requirements.takeIf { it.isNotEmpty() } ?: accumulatedRequirements()
    }

    /**
     * The cap is stages.size+1 for atomic tasks and stages.size otherwise: with 2 stages an atomic
     * cursor goes 0,1,2,3 and stops, while a non-atomic one goes 0,1,2.
     */
    fun goToNextStage() {
        val lastIndex = lastTaskIndex() + 1
        state.stage = (state.stage+1).coerceAtMost(lastIndex)
    }

    /**
     * A child index writes to that child and then recomputes the task's own result from the
     * children; any other index writes only to the task itself.
     */
    fun setStageResult(childIndex: Int, start: Instant, end: Instant, values: Values) {
        setChildStageResult(childIndex, start, end, values)
        if (isChildStage(childIndex)) {
            setRootResultsFromChildren(childIndex, end)
        }
    }

    private fun setChildStageResult(childIndex: Int, start: Instant, end: Instant, values: Values) {
        // Overwrites the Time measurement in values with the seconds between start and end before
        // storing it.
        updateDuration(values, start, end)
        if (!isChildStage(childIndex)) {
            setResult(values, start)
        } else {
            val child = stages[childIndex]
            child.setResult(values, start)
        }
    }

    /**
     * An atomic task with its own requirements keeps the result entered at its root stage.
     * Otherwise children 0..last are summed, with last = min(max(stage, lastChildUpdate), size-1):
     * 4 stages, cursor 1 and child 2 give children 0 to 2. Time then spans from the first stage's
     * date, or end, to end.
     */
    private fun setRootResultsFromChildren(lastChildUpdate: Int, end: Instant) {
        if (requirements.isNotEmpty() && atomic) return

        val start = stages.firstOrNull()?.state?.date ?: end
        //todo accumulate values depending of type
        val values = Values()
        val last = min(max(state.stage, lastChildUpdate), stages.size - 1)
        for (i in 0..last) {
            values.accumulate(stages[i].state.result, 1)
        }
        updateDuration(values, start, end)

        setResult(values, start)
    }

//  todo rename isLastStage
    fun isFinished(): Boolean {
        // True once the cursor reaches the last stage that takes input: index stages.size for
        // atomic tasks and stages.size-1 otherwise, so an atomic task with 2 stages is finished at
        // stage 2.
        val lastTaskIndex = lastTaskIndex()
        return state.stage >= lastTaskIndex
    }

    /**
     * Only atomic tasks count the root stage as an extra last stage.
     */
    private fun lastTaskIndex(): Int {
        return if (atomic) stages.size else stages.size - 1
    }

    /**
     * True past the root stage as well, at stages.count()+1, which is the highest value
     * goToNextStage reaches for atomic tasks.
     */
    fun rootAndChildStagesPassed() =
        state.stage >= stages.count() + 1

    // todo hasPassChildStages
    fun childStagesPassed() =
        state.stage >= stages.count()

    /**
     * Negative indexes and indexes at or past stages.size refer to the task itself.
     */
    fun isChildStage(index: Int): Boolean {
        return if (index < 0) false else index < stages.size
    }

    private fun updateDuration(values: Values, start: Instant, end: Instant) =
        values.put(MeasurementType.Time, DateTimeUtils.secondsDelta(start, end))

    /**
     * Falls back to the task's own comment when the current stage's comment is empty; outside the
     * children the task itself is current.
     */
    fun currentComment(): MultiLangString {
        val comment = currentTask().comment
        return comment.takeIf { it.value.isNotEmpty() } ?: this.comment
    }

    fun currentTask() =
        taskAtIndex(state.stage)

    fun taskAtIndex(index: Int) =
        childTask(index) ?: this

    private fun childTask(index: Int): ElementTask? =
        if (isChildStage(index)) stages[index] else null

    /**
     * With index equal to size no rest adjustment applies, so this is the count of non-rest
     * stages.
     */
    fun childrenCountIgnoringRests(): Int {
        return toIndexIgnoringRests(stages.size)
    }

    fun stageIgnoringRests(): Int {
        return toIndexIgnoringRests(state.stage)
    }

    /**
     * Counts the non-rest stages before index, minus one if the stage at index is a rest, so a
     * rest maps to the preceding exercise's position. For [Ex, Rest, Ex], index 1 gives 0 and
     * index 2 gives 1, and a rest at index 0 gives -1.
     */
    fun toIndexIgnoringRests(index: Int): Int {
        var offset = 0
        for (i in 0 until index) {
            if (i >= stages.size) break
            if (stages[i].element.type != ElementType.Rest) {
                offset += 1
            }
        }
        if (index < stages.size && stages[index].element.type == ElementType.Rest) {
            offset -= 1
        }
        return offset
    }

    fun isExercisesSet() = element.type.isExercisesSet()

    fun setResult(result: Values, date: Instant) {
        setResult(result)
        state.date = date
    }

    fun setResult(result: Values) {
        // Keeps only the measurements that are valid for the element's type.
        state.result = result.filterForType(element.type)
    }

    // todo review...rename getResults, return result if result is not empty, accumulatedResult otherwise
    val autoResults: Values get() {
        // Prefers the task's own result, otherwise the results summed from the stages before the
        // cursor. When those are empty, the accumulated requirements serve as values; an atomic
        // task with its own requirements starts from those and applies setIfValid with the summed
        // results.
        return if (state.result.isNotEmpty()) state.result
        else currentResults().let {
            if (it.isEmpty()) accumulatedRequirements().toValues()
            else if (requirements.isNotEmpty() && atomic) requirements.toValues().apply { setIfValid(it) }
            else it
        }
    }

    fun currentResults(): Values {
        // Without stages this is the task's own result; with stages it is the sum of the non-rest
        // stages before the cursor, so cursor 2 sums stages 0 and 1.
        return if (stages.isEmpty()) state.result
        else accumulatedResults(state.stage)
    }

    fun finalResults(): Values {
        // Atomic tasks report the result entered at the root stage; non-atomic ones report the sum
        // of all non-rest stages.
        return if (atomic) state.result
        else accumulatedResults(stages.size)
    }

    private fun accumulatedResults(stagesCount: Int): Values =
        Values().also { result ->
            for (i in 0 until min(stagesCount, stages.size)) {
                if (i >= stages.size) break
                val stage = stages[i]
                if (stage.element.type != ElementType.Rest) {
                    result.accumulate(stage.state.result)
                }
            }
        }

    /**
     * Uses the element's name, or else the names of the non-rest stages joined by joinToString's
     * default ", " separator.
     */
    fun displayName(): String = if (element.name.value.isNotEmpty()) {
        element.name.value
    } else {
        stages.filter { it.element.type != ElementType.Rest }.joinToString { it.element.displayName() }
    }

    override fun toString(): String {
        return super.toString() + ", stages ${stages.size}, state $state, ctx ${context.items}"
    }

    companion object {
        /**
         * Zero rounds make this placeholder fail isValid.
         */
        fun emptyTask(): ElementTask {
            return ElementTask(
                element = Exercise.nonExistent,
                requirements = Requirements(),
                comment = MultiLangString(),
                atomic = true,
                context = TaskContext(),
                rounds = Rounds(0),
                state = TaskState()
            )
        }

        fun emptySetTask(): ElementTask {
            return ElementTask(
                element = Superset.emptySuperset(),
                requirements = Requirements(),
                comment = MultiLangString(),
                atomic = true,
                context = TaskContext(),
                rounds = Rounds(0),
                state = TaskState()
            )
        }

        /**
         * True for atomic tasks, or when BaseTask allows non-atomic tasks for the type.
         */
        private fun filterAtomic(atomic: Boolean, type: ElementType) =
            atomic || BaseTask.nonAtomicAllowed(type)

        /**
         * Flattens a task into a list: a group becomes the flattened lists of its stages, each
         * with its own rounds, and any other element becomes a single-round copy. The first round
         * is added before the loop, and each later round is preceded by a rest when its restTime
         * is positive: A and B grouped, 2 rounds, rest 20, gives A, B, rest, A, B.
         */
        fun fromElementTask(task: ElementTask): List<ElementTask> {
            fun getChildren(task: ElementTask): List<ElementTask> {
                val result = mutableListOf<ElementTask>()
                if (task.element is ExercisesSet) {
                    task.stages.forEach {
                        result += fromElementTask(it)
                    }
                }
                return result
            }

            val tasks = mutableListOf<ElementTask>()

            if (task.element.type == ElementType.Group) {
                tasks += getChildren(task)
            } else {
                tasks += task.copySingleRound(task.expandedElements())
            }

            val rounds = task.rounds
            for (round in 1 until rounds.count) {
                val restTime = rounds.restTime(round)
                if (restTime > 0) {
                    tasks += Rest.makeTask(restTime)
                }
                if (task.element.type == ElementType.Group) {
                    tasks += getChildren(task)
                } else {
                    tasks += task.copySingleRound()
                }
            }
            return tasks
        }

        /**
         * Only a task with more than one round has rounds to expand.
         */
        fun ElementTask.isExpandable(): Boolean = rounds.count > 1

        fun List<ElementTask>.isExpandable(): Boolean =
            this.any { it.isExpandable() }

        /**
         * Same mapping as the member toIndexIgnoringRests, applied to any given list.
         */
        fun toIndexIgnoringRests(index: Int, tasks: List<ElementTask>): Int {
            var offset = countIgnoringRests(index, tasks)
            if (index < tasks.size && tasks[index].element.type == ElementType.Rest) {
                offset -= 1
            }
            return offset
        }

        /**
         * Counts the non-rest tasks among the first count tasks, with count capped at the list
         * size.
         */
        fun countIgnoringRests(count: Int, tasks: List<ElementTask>): Int {
            return (0 until min(count, tasks.size))
                .count { tasks[it].element.type != ElementType.Rest }
        }

        fun sizeWithoutRests(tasks: List<ElementTask>): Int {
            return tasks.count {it.element.type != ElementType.Rest}
        }
    }
}
