/*
 * Defines a workout as an element of type Workout whose metadata lives in ElementInfo and whose
 * exercises live in a WorkoutContent. Duration, dependencies, muscle rates and equipment are
 * derived from that content lazily, on first read. Expanding and evaluating return new Workout
 * objects through copyWithContent, while migrateFromUser changes this object in place. The
 * companion builds empty workouts, or workouts that wrap given tasks or a routine.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.routine.Routine

import kotlin.time.Instant

class Workout(
    elementId: ElementId,
    name: MultiLangString,
    level: Level,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    content: WorkoutContent,
    accessAttributes: AccessAttributes,
    lastModified: Instant
) : ElementInfo(
    elementId = elementId,
    name = name,
    type = ElementType.Workout,
    level = level.value,
    categories = categories,
    muscles = muscles,
    equipment = equipment,
    media = media,
    description = description,
    accessAttributes = accessAttributes,
    lastModified = lastModified
) {
    /**
     * Mutable, but every lazy property below reads it only once; after first access, assigning new
     * content leaves those cached values describing the old content. The init check runs only at
     * construction.
     */
    var content = content

    init {
        // Fails with IllegalArgumentException, so any construction path, including
        // copyWithContent, rejects content that is not acceptable.
        require(content.isContentAcceptable()) { "Content is not acceptable for $type" }
    }

    override val duration: Long by lazy { DurationEstimator.estimateWorkout(this) }

    val dependencies: Set<Dependency> by lazy { this.content.getDependencies() }

    /**
     * Adds the content's rates into the object returned by the superclass getter and returns that
     * same object.
     */
    override val musclesInvolveRate: InvolvedMuscles by lazy {
        super.musclesInvolveRate.apply { addAll(this@Workout.content.musclesInvolveRate) }
    }

    override val allEquipment: DistinctList<Equipment> by lazy {
        // Copies the superclass list, appends the content's equipment, then converts back with
        // toDistinct.
        super.allEquipment.toMutableList().apply { addAll(this@Workout.content.allEquipment) }.toDistinct()
    }

    fun mainContent(): List<ElementTask> = content.main

    /**
     * Only id and content are compared, so two workouts that differ just in name, level or media
     * are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Workout && id == other.id && content == other.content

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    /**
     * Expands with a fresh TaskContext and returns a new workout; this one is left unchanged.
     */
    fun prepareForRun(): Workout = copyWithContent(getExpandedContent(TaskContext()))

    fun accumulatedRequirements(): Requirements {
        val values = Values()
        // Rough estimates stand in for real results so requirements can be computed before any
        // run; each main task's values are accumulated with its rounds count, so a task with 3
        // rounds passes 3.
        getExpandedContent(TaskContext()).evaluate(EstimationRoughResultsProvider()).main.forEach {
            values.accumulate(it.requirementsOrAccumulated().toValues(), it.rounds.count)
        }
        return Requirements(values)
    }

    fun getExpandedContent(context: TaskContext): WorkoutContent = content.expand(context)

    fun tasksWithoutRests(): WorkoutContent = content.withoutRests()

    /**
     * Level is passed back as the enum rebuilt from the stored int, and lastModified is kept
     * rather than refreshed.
     */
    fun copyWithContent(newContent: WorkoutContent): Workout {
        return Workout(
            elementId = id,
            name = name,
            level = levelEnum,
            categories = categories,
            muscles = muscles,
            equipment = equipment,
            media = media,
            description = description,
            content = newContent,
            accessAttributes = accessAttributes,
            lastModified = lastModified
        )
    }

    /**
     * Mutates id and content in place; lazily cached values already read are not recomputed.
     */
    fun migrateFromUser(oldUser: User, newUser: User) {
        id.changeOwnerAndTag(oldUser, newUser)
        content.migrateFromUser(oldUser, newUser)
    }

    /**
     * Returns a new workout; content and this object are not changed by this call.
     */
    fun evaluate(resultsProvider: IResultsProvider): Workout = copyWithContent(content.evaluate(resultsProvider))

    /**
     * Rebuilt from the stored int on every read.
     */
    val levelEnum: Level get() = Level.fromInt(level)

    companion object {
        // The defaults give a local id of -1 and an empty tag.
        fun createTemporaryWorkout(id: Long = -1,owner: Long, tag: String = ""): Workout {
            return emptyWorkout(id,owner,tag)
        }

        fun emptyWorkout(owner: Long) = emptyWorkout(-1,owner,"")

        fun emptyWorkout(id: Long, owner: Long, tag: String): Workout = Workout(
            elementId = ElementId(
                local = id,
                tag = tag,
                owner = owner
            ),
            name = MultiLangString(),
            level = Level.NotSet,
            categories = Categories(),
            muscles = distinctList(),
            equipment = distinctList(),
            media = Media.empty(),
            description = MultiLangString(),
            content = WorkoutContent(),
            accessAttributes = AccessAttributes.undefined(),
            lastModified = DateTimeUtils.nowUtc()
        )

        // Only the owner is set on the ElementId; the given elements still pass the init
        // acceptability check.
        fun workoutFromElements(owner: Long, elements: List<ElementTask>): Workout = Workout(
            elementId = ElementId(
                owner = owner
            ),
            name = MultiLangString(),
            level = Level.NotSet,
            categories = Categories(),
            muscles = distinctList(),
            equipment = distinctList(),
            media = Media.empty(),
            description = MultiLangString(),
            content = WorkoutContent(elements),
            accessAttributes = AccessAttributes.undefined(),
            lastModified = DateTimeUtils.nowUtc()
        )

        fun fromRoutine(toStart: Routine): Workout {
            // Wraps the routine as a single task with empty requirements and takes the owner from
            // the routine's id.
            val task = ElementTask(
                element = toStart,
                requirements = Requirements()
            )
            return workoutFromElements(
                owner = toStart.id.userId,
                elements = listOf(task)
            )
        }
    }
}
