package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum
import kotlinx.serialization.Serializable

@Serializable
enum class Category(override val label: String): LabeledEnum {
    Pull("pull"), //pull-up, row
    Dips("dips"), //dips
    Push("push"), //push-up, bench press
    Legs("legs"), //squat, lunge
    Isometric("isometric"), //static contraction
    Static("static"), //static position
    Dynamic("dynamic"), //dynamic movement
    MuscleUps("muscle_ups"), //muscle-up, muscle-up from a bar
    Weighted("weighted"), //dead-lift, sumo squat
    Strength("strength"), //strength training
    Endurance("endurance"), //cardiorespiratory endurance
    Cardio("cardio"), //cardio training
    Mobility("mobility"), //mobility training
    Balance("balance"), //balance training
    Speed("speed"), //speed training
    Core("core"), //stabilizing the core
    UpperBody("upper_body"), //upper body
    LowerBody("lower_body"), //lower body
    FullBody("full_body"), //full body
    WarmUp("warm_up"), //warm up
    CoolDown("cool_down"), //cool down
    Stretching("stretching"), //static stretching
    BodyWeight("body_weight"), //body weight exercises
    NoEquipment("no_equipment"); //no equipment

    /**
     * The label, not the constant name, is the serialized form. Renaming a label breaks stored
     * data.
     */
    fun toJson(): String = label

    companion object {
        /**
         * Maps each JSON label to its constant. Labels must stay unique: associateBy keeps only
         * the last constant for a repeated label.
         */
        val itemsMap = HashMap(Category.entries.associateBy { it.label })

        /**
         * Returns null for any unknown label, including the empty string, so callers decide how to
         * handle it.
         */
        fun fromJson(json: String): Category? = itemsMap[json]
    }
}
