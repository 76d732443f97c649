/*
 * Concrete NamedValue that passes its three arguments straight to the base.
 */
package com.solvoro.trainer.model.workout.exercise

class Parameter(name: String, value: Int, description: String) :
    NamedValue(name = name, value = value, description = description)
