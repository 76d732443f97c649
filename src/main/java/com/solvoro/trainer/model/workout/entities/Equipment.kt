/*
 * Lists the fixed kinds of training equipment. Each kind has a stable number and a text label that
 * serves as its JSON form. Single values go through itemsMap by label. Lists decode through
 * EquipmentSafeListSerializer and become DistinctLists, and each value can give a single-bit Long
 * mask for combining sets.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum

import kotlinx.serialization.Serializable

@Serializable
enum class Equipment(val stableId: Int, override val label: String) : LabeledEnum {
    HighBar(0, "high_bar"),
    LowBar(1, "low_bar"),
    ParallelBars(2, "parallel_bars"),
    Rings(3, "rings"),
    Parallettes(4, "parallettes"),
    Kettlebell(5, "kettlebell"),
    Weight(6, "weight"),
    ResistanceBand(7, "resistance_band"),
    Roller(8, "roller"),
    JumpingRope(9, "jumping_rope"),
    Box(10, "box"),
    Table(11, "table"),
    Chair(12, "chair"),
    Wall(13, "wall"),
    SwedishLadder(14, "swedish_ladder"),
    MonkeyBars(15, "monkey_bars"),
    ;

    fun toJson() = label

    companion object {
        fun fromJson(json: String): Equipment? = itemsMap[json]

        /**
         * A null input gives an empty list. Otherwise the strict decoder runs with the safe list
         * serializer, and repeated values are collapsed by toDistinct.
         */
        fun listFromJson(json: String?): DistinctList<Equipment> {
            if (json == null) return distinctList()
            return TtJson.strict
                .decodeFromString<List<Equipment>>(EquipmentSafeListSerializer, json)
                .toDistinct()
        }

        /**
         * Labels absent from itemsMap are dropped, so a list holding "box" and an unknown label
         * gives just Box.
         */
        fun listFromJson(json: List<String>): DistinctList<Equipment> {
            return json.mapNotNull { Equipment.fromJson(it) }.toDistinct()
        }

        val itemsMap: Map<String, Equipment> = Equipment.entries.associateBy { it.label }
    }
}

/**
 * Encodes with the liberal configuration but the same list serializer that listFromJson reads
 * with.
 */
fun List<Equipment>.toJson(): String =
    TtJson.liberal.encodeToString(EquipmentSafeListSerializer, this)

fun List<Equipment>.toJsonList(): List<String> {
    return this.map { it.toJson() }
}

/**
 * Sets the single bit at stableId, so Box with stableId 10 gives 1024. A stableId outside 0 to 63
 * would not fit in a Long and throws.
 */
val Equipment.mask: Long
    get() {
        if (stableId < 0 || stableId >= 64) {
            throw IllegalArgumentException("stableId must be between 0 and 63 to fit in a Long mask")
        }
        return 1L shl stableId
    }

/**
 * Exposes the mask under the name maskOf to Java callers.
 */
@JvmName("maskOf")
fun getMask(equipment: Equipment): Long = equipment.mask
