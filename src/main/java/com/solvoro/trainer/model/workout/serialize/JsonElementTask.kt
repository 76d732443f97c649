/*
 * Holds a serializable form of an element task and converts it to and from the domain ElementTask.
 * The instance convert builds the domain object by wrapping requirements and context, while the
 * companion functions go the other way. Those two differ only in how the training element itself
 * is converted. The deepCopy flag is passed straight through to the element conversion.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.workout.entities.BaseTask
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.Serializable

@Serializable
data class JsonElementTask(
    val element: JsonTrainingElement,
    val requirements: LinkedHashMap<MeasurementType, String> = LinkedHashMap(MeasurementType.allMeasurements.size),
    @Serializable(MultiLangStringSerializer::class)
    val comment: MultiLangString = MultiLangString(),
    val atomic: Boolean = true,
    val context: LinkedHashMap<String, String> = LinkedHashMap(),
    val rounds: JsonRounds = JsonRounds.singleRound,
    val state: JsonTaskState = JsonTaskState()
) {
    /**
     * Derived from the element type and the stored flag through BaseTask.adjustAtomic, while
     * convert passes the stored atomic value on unchanged.
     */
    val isAtomic: Boolean
        get() = BaseTask.adjustAtomic(element.type, atomic)

    fun convert(): ElementTask {
        return ElementTask(element.convert(), Requirements(requirements), comment, atomic, TaskContext(context),
            rounds.convert(), state.convert())
    }

    /**
     * Drops requirements whose value is an empty string and keeps the rest in their original
     * order. For example, {A="10", B=""} becomes {A="10"}.
     */
    fun normalizedRequirements(): Map<MeasurementType, String> {
        return requirements
            .filter { (_, v) ->
                v.isNotEmpty()
            }
    }

    companion object {
        /**
         * By default, deepCopy is false and is only forwarded to the training element conversion.
         */
        fun convert(element: ElementTask, deepCopy: Boolean = false): JsonElementTask {
            return JsonElementTask(
                JsonTrainingElement.convert(element.element, deepCopy),
                element.requirements.toNonZeroMap(),
                element.comment,
                element.atomic,
                element.context.items,
                JsonRounds.convert(element.rounds),
                JsonTaskState.convert(element.state)
            )
        }

        /**
         * Matches convert except that the element is built through
         * JsonTrainingElement.convertOnlyNecessaryFields.
         */
        fun convertOnlyNecessaryFields(
            element: ElementTask,
            deepCopy: Boolean
        ): JsonElementTask {
            return JsonElementTask(
                JsonTrainingElement.convertOnlyNecessaryFields(element.element, deepCopy),
                element.requirements.toNonZeroMap(),
                element.comment,
                element.atomic,
                element.context.items,
                JsonRounds.convert(element.rounds),
                JsonTaskState.convert(element.state)
            )
        }
    }
}
