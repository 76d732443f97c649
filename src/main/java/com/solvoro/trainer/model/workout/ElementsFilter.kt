/*
 * Predicates that decide whether a workout element matches filter selections, with one check per
 * attribute: difficulty, category, equipment and muscles. An empty selection means no filter and
 * passes every element. The category and muscle checks also pass every element when the selection
 * covers every enum entry. Equipment goes through the generic elementHasOption, whose FilterMode
 * sets how the element's options must relate to the selected ones.
 */
package com.solvoro.trainer.model.workout

import com.solvoro.trainer.model.state.FavoriteRegistry
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Muscles

object ElementsFilter {

    fun elementHasLevel(element: Exercise, levels: Set<DifficultyLevel>): Boolean {
        return levels.isEmpty() || levels.contains(element.difficultyLevel)
    }

    /**
     * Passes on any overlap between the element's categories and the selection. Selecting every
     * Category entry passes even an element with no categories.
     */
    fun elementHasCategory(element: ElementInfo, categories: Set<Category>): Boolean {
        if (categories.isEmpty() || categories.size == Category.entries.size) {
            return true
        }

        for (category in element.categories.categories) {
            if (categories.contains(category)) {
                return true
            }
        }

        return false
    }

    /**
     * Every piece of the element's equipment must be selected. Example: element {A, B} with
     * selection {A} fails; with selection {A, B, C} it passes.
     */
    fun elementHasEquipment(element: ElementInfo, equipment: Set<Equipment>): Boolean {
        return elementHasOption(
            element.allEquipment,
            equipment,
            FilterMode.HasOptionsOnlyFromProvided
        )
    }

    private fun elementFromPlans(element: ElementInfo, desiredPlans: Set<String>): Boolean {
        if (desiredPlans.isEmpty()) return true

        return desiredPlans.contains(element.accessAttributes.plan)
    }

    /**
     * Checks the element's listed muscles for overlap first. It then falls back to involvement
     * rates, where a selected muscle with a normalizedRate above 0.2 passes even if it isn't
     * listed.
     */
    fun elementHasMuscles(element: ElementInfo, muscles: Set<Muscles>): Boolean {
        if (muscles.isEmpty() || muscles.size == Muscles.entries.size) {
            return true
        }

        for (muscle in element.muscles) {
            if (muscles.contains(muscle)) {
                return true
            }
        }

        for (muscle in muscles) {
            if (element.musclesInvolveRate.normalizedRate(muscle) > 0.2f) {
                return true
            }
        }

        return false
    }

    private fun <T> elementHasOption(elementOptions: List<T>, desiredOptions: Set<T>, mode: FilterMode): Boolean {
        if (desiredOptions.isEmpty()) {
            return true
        }

        // Compares the selection's size with the number of Equipment entries, whatever T is.
        val desiredOptionsAreAllOptions = desiredOptions.size == Equipment.entries.size

        when (mode) {
            FilterMode.Strict -> {
                // Sizes must match and every element option must be selected. Example: element [A,
                // B] passes with {A, B} and fails with {A, B, C}.
                return desiredOptions.size == elementOptions.size && desiredOptions.containsAll(elementOptions)
            }
            FilterMode.HasAtLeastOneOption -> {
                if (elementOptions.isEmpty()) {
                    return false
                }

                if (desiredOptionsAreAllOptions) {
                    return true
                }

                for (elementOption in elementOptions) {
                    if (desiredOptions.contains(elementOption)) {
                        return true
                    }
                }

                return false
            }
            FilterMode.HasOptionsOnlyFromProvided -> {
                if (desiredOptionsAreAllOptions) {
                    return true
                }
                else if (elementOptions.isEmpty()) {
                    // an element without options passes only if null is among the desired options
                    return (desiredOptions as Set<T?>).contains(null)
                }

                // all of the elementOptions should be in desiredOptions
                return desiredOptions.containsAll(elementOptions)
            }
            FilterMode.HasAllOptions -> {
                if (desiredOptionsAreAllOptions && elementOptions.size == desiredOptions.size) {
                    return true
                }

                // The element must carry every selected option. Example: element [A, B, C] passes
                // with {A, C} and fails with {A, D}.
                return elementOptions.containsAll(desiredOptions)
            }
        }
    }

    private fun filterByFavorites(items: List<ElementInfo>): List<ElementInfo> {
        return items.filter { FavoriteRegistry.isFavorite(it.id, it.type) }
    }

}
