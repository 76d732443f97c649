/*
 * Holds a workout task's targets as an ordered list of Requirement entries, each a MeasurementType
 * paired with a raw string value. Lookups scan the list and return the first entry of a type. set
 * replaces that entry in place or appends a new one, so the order of first insertion is kept.
 * Typed accessors such as reps, weight and time parse the strings on read. The conversions to
 * Values and maps either drop unparsed values, zero-fill every known type, or drop zero-looking
 * values.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import kotlin.math.min
import kotlin.time.Duration

class Requirements {
    private val items = mutableListOf<Requirement>()

    constructor()

    /**
     * Adds entries directly, without the replace check in set; map keys are already distinct.
     */
    constructor(orderedMap: LinkedHashMap<MeasurementType, String>) {
        orderedMap.forEach { (type, value) -> items.add(Requirement(type, value)) }
    }

    /**
     * Goes through set, so a repeated type keeps its first position but takes the last value
     * given.
     */
    constructor(entries: List<Requirement>) {
        entries.forEach { set(it) }
    }

    constructor(values: Values) {
        values.forEach { (type, value) -> items.add(Requirement(type, value.toString())) }
    }

    constructor(vararg requirement: Requirement) : this(requirement.toList())

    val repsOrZero get() = reps ?: 0L
    val reps get() = get(MeasurementType.Reps)?.longOrNull()
    /**
     * Divides the zero-defaulted weight by Values.GrammsInKg, so the stored weight is read as
     * grams.
     */
    val weightKg get() = weightOrZero / Values.GrammsInKg
    val weightOrZero get() = weight ?: 0L
    val weight get() = get(MeasurementType.Weight)?.longOrNull()
    val timeOrZero get() = time ?: 0L
    val time get() = get(MeasurementType.Time)?.longOrNull()
    /**
     * Multiplies the time by MillisInSecond, treating it as seconds; stays null when no time is
     * set.
     */
    val timeMillis get() = time?.let { it * MinutesSeconds.MillisInSecond }

    fun measurements() = items.map { it.type }

    fun values() = items

    /**
     * Sorts a copy, so the stored order is left untouched.
     */
    fun orderedByType() = items.toMutableList().also {
        if (it.size > 1) {
            it.sortBy { it.type }
        }
    }

    /**
     * Returns only parsed values
     */
    fun toValues() = Values().also {
        items.forEach { req ->
            req.value.toLongOrNull()?.let { val1 ->
                it[req.type] = val1
            }
        }
    }

    /**
     * Returns values with all possible measurements, filling up empty values with 0.
     */
    fun allValues() = Values().also {
        MeasurementType.allMeasurements.forEach { type ->
            it[type] = get(type)?.value?.toLongOrNull() ?: 0L
        }
    }

    fun toMap() = LinkedHashMap<MeasurementType, String>().also { map ->
        items.forEach { map[it.type] = it.value }
    }

    fun toNonZeroMap() =
        LinkedHashMap<MeasurementType, String>().also { map ->
            items.forEach {
                // Only empty, "0" and "0.0" count as unset; other zero spellings such as "00" are
                // kept.
                if (it.value.isNotEmpty() && it.value != "0" && it.value != "0.0") {
                    map[it.type] = it.value
                }
            }
        }

    fun hasTime() = get(MeasurementType.Time)?.longOrNull()?.let { it > 0 } ?: false

    fun getTimeRemained(timePassed: Long) =
        getTimeRemained(get(MeasurementType.Time)?.longValue() ?: 0L, timePassed)

    fun getTimeProgressPercent(timePassed: Duration): Int =
        getTaskTimeProgress(timePassed)?.times(100f)?.toInt() ?: 0

    /**
     * Divides whole seconds passed by required seconds and caps the result at PROGRESS_MAX_VALUE,
     * so 45 of 60 gives 0.75, which getTimeProgressPercent turns into 75. Returns null without a
     * positive time, and the percent method then reports 0.
     */
    fun getTaskTimeProgress(timePassed: Duration): Float? {
        val timeRequired = time
        if (timeRequired != null) {
            if (timeRequired <= 0) return null
            return min(PROGRESS_MAX_VALUE, timePassed.inWholeSeconds / timeRequired.toFloat())
        }
        return null
    }

    val size get() = items.size
    fun isEmpty() = items.isEmpty()
    fun isNotEmpty() = items.isNotEmpty()

    operator fun get(key: MeasurementType) = items.firstOrNull { it.type == key }

    fun getOrEmpty(key: MeasurementType) = get(key) ?: Requirement(key)

    fun set(value: Requirement) {
        set(value.type, value.value)
    }

    operator fun set(key: MeasurementType, value: String) {
        val i = items.indexOfFirst { it.type == key }
        if (i == -1) {
            items.add(Requirement(key, value))
        } else {
            items[i] = Requirement(key, value)
        }
    }

    fun containsKey(key: MeasurementType) = items.any { it.type == key }

    fun filterForType(type: ElementType) = Requirements(items.filter { it.type.isCompatible(type) })

    fun copy() = Requirements(items)

    override fun toString() = items.toString()

    companion object {
        const val PROGRESS_MAX_VALUE = 1.0f

        // Clamps at zero, so a required 60 with 90 passed gives 0, not -30.
        fun getTimeRemained(required: Long, timePassed: Long): Long =
            (required - timePassed).let { if (it < 0) 0 else it }
    }
}

fun Pair<MeasurementType, String>.toRequirement() = Requirement(this.first, this.second)
