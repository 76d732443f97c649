/*
 * Lists muscle groups, each with a snake_case label used as its JSON text. Labels map back to
 * constants through itemsMap. Unknown labels become null in fromJson and are skipped in string
 * lists. Muscle lists are read from and written to JSON text through MusclesSafeListSerializer.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum
import kotlinx.serialization.Serializable

@Serializable
//by default serializable names are equal to the names of the corresponding enums
enum class Muscles(override val label: String) : LabeledEnum{
    Abs("abs"),
    AnteriorDeltoids("anterior_deltoids"),
    Biceps("biceps"),
    Calves("calves"),
    ExternalRotators("external_rotators"),
    Forearms("forearms"),
    Glutes("glutes"),
    Hamstrings("hamstrings"),
    HipFlexors("hip_flexors"),
    Lats("lats"),
    LowerChest("lower_chest"),
    LowerTrapezius("lower_trapezius"),
    Lumbar("lumbar"),
    Obliques("obliques"),
    Quadriceps("quadriceps"),
    PosteriorDeltoids("posterior_deltoids"),
    Serratus("serratus"),
    LateralDeltoids("lateral_deltoids"),
    Tibialis("tibialis"),
    Triceps("triceps"),
    UpperChest("upper_chest"),
    UpperTrapezius("upper_trapezius"),
    FullBody ("full_body");

    fun toJson(): String {
        return label
    }

    companion object {
        /**
         * Keyed by label, for example "hip_flexors" to HipFlexors. It is also handed to
         * MusclesSafeSerializer.
         */
        val itemsMap = entries.associateBy { it.label }
        fun fromJson(json: String): Muscles? {
            return itemsMap[json]
        }
        /**
         * Null input gives an empty list. Otherwise the text is decoded as a list through
         * MusclesSafeListSerializer.
         */
        fun listFromJson(json: String?): DistinctList<Muscles> = if(json == null ) distinctList()
            else TtJson.liberal.decodeFromString(MusclesSafeListSerializer, json).toDistinct()
        /**
         * Labels not in itemsMap are skipped, so ["abs", "neck"] gives just Abs.
         */
        fun listFromJson(json: List<String>): DistinctList<Muscles> {
            return json.mapNotNull { fromJson(it)}.toDistinct()
        }
    }
}

/**
 * Encodes through the same list serializer that listFromJson reads with.
 */
fun List<Muscles>.toJson(): String = TtJson.liberal.encodeToString(MusclesSafeListSerializer, this)
fun List<Muscles>.toJsonList() = this.map { it.toJson() }
