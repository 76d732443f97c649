/*
 * Wraps a duplicate-free list of categories and converts it to and from JSON name strings;
 * orderedNames returns the names sorted, while toJsonStrings keeps list order.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct

class Categories {
    val categories: DistinctList<Category>

    constructor() : this(emptyList<Category>())

    constructor(categoriesList: List<Category>) {
        // Every constructor ends here, so toDistinct drops duplicates whichever form the
        // categories were passed in.
        categories = categoriesList.toDistinct()
    }

    constructor(vararg categories: Category) : this(categories.toList())

    companion object {
        // Uses natural String order, so "b" and "A" come out as "A" then "b", because uppercase
        // letters sort before lowercase ones.
        fun orderTags(tags: Collection<String>): List<String> {
            return tags.sorted()
        }

        fun fromNames(names: List<String>): Categories {
            // Names that Category.fromJson turns into null are skipped rather than failing the
            // whole conversion.
            return Categories(names.mapNotNull { Category.fromJson(it) })
        }
    }

    fun orderedNames(): List<String> {
        return orderTags(categories.map { it.toJson() })
    }

    fun isEmpty(): Boolean {
        return categories.isEmpty()
    }

    fun toJsonStrings(): List<String> {
        return categories.map { it.toJson() }
    }
}
