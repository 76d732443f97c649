/*
 * Represents a workout plan as an ElementInfo of type Plan. It passes the level's value to the
 * base class, and its mutable content holds the plan's schedule. Duration is read from that
 * schedule. nonExistent builds an empty placeholder. Migration moves the plan's id and every
 * scheduled workout reference from one user to another.
 */
package com.solvoro.trainer.model.workout.plan

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.User
import kotlin.time.Instant

class WorkoutPlan(
    elementId: ElementId,
    name: MultiLangString,
    level: Level,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    var content: PlanContent,
    accessAttributes: AccessAttributes,
    lastModified: Instant
) : ElementInfo(
    elementId,
    name,
    ElementType.Plan,
    level.value,
    categories,
    muscles,
    equipment,
    media,
    description,
    accessAttributes,
    lastModified
) {

    /**
     * The duration is the day number of the last schedule entry, not a count of entries. last()
     * throws on an empty schedule.
     */
    override val duration: Long
        get() {
            val schedule = content.schedule
            return schedule.last().day.toLong()
        }

    companion object {
        /**
         * Each call returns a new instance with every part empty and lastModified set to the
         * epoch.
         */
        fun nonExistent(): WorkoutPlan {
            return WorkoutPlan(
                ElementId.empty(),
                MultiLangString(),
                Level.NotSet,
                Categories(),
                distinctList(),
                distinctList(),
                Media.empty(),
                MultiLangString(),
                PlanContent(),
                AccessAttributes.empty(),
                DateTimeUtils.epochUtc()
            )
        }
    }

    /**
     * The plan id is changed in place. Each workout reference is replaced by the new ElementId
     * that the companion function returns.
     */
    fun migrateFromUser(oldUser: User, newUser: User) {
        id.changeOwnerAndTag(oldUser, newUser)
        content.schedule.forEach {
            it.workout = ElementId.changeOwnerAndTag(it.workout, oldUser, newUser)
        }
    }

    /**
     * A plan counts as paid only when it is private and its owner userId is 0. A private plan with
     * userId 7 is not paid.
     */
    fun isPaid(): Boolean {
        return accessAttributes.visibility == Visibility.Private &&
                id.userId == 0L
    }
}
