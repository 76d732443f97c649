/*
 * Marks types that carry a string label, which SafeEnumSerializer writes in place of the value.
 */
package com.solvoro.trainer.model.workout.entities.serialize

interface LabeledEnum {
    val label: String
}
