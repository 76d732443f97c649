/*
 * Values holds measured amounts keyed by MeasurementType, and every map operation is delegated to
 * its items map. Weight is kept as whole grams, and kilogram values are converted on the way in
 * and out. The getters and formatters read single entries and wrap them in Value objects for
 * display. accumulate and div build totals and per-round averages, while setIfValid keeps out
 * nulls and negative amounts.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.Serializable

@Serializable
data class Values(
    val items: MutableMap<MeasurementType, Long> = HashMap()
) : MutableMap<MeasurementType, Long> by items {

    /**
     * Only non-null, non-negative arguments become entries, so Values(time = 30, reps = -1) holds
     * just Time.
     */
    constructor(
        time: Long? = null,
        reps: Long? = null,
        weight: Long? = null,
        distance: Long? = null,
    ) : this() {
        setIfValid(MeasurementType.Time, time)
        setIfValid(MeasurementType.Reps, reps)
        setIfValid(MeasurementType.Weight, weight)
        setIfValid(MeasurementType.Distance, distance)
    }

    /**
     * Kilograms become whole grams, so 2.5 becomes 2500, and toLong drops any fraction of a gram.
     */
    constructor(
        time: Long?,
        reps: Long?,
        weight: Double,
        distance: Long?,
    ) : this(
        time,
        reps,
        (weight * GrammsInKg).toLong(),
        distance
    )

    companion object {
        const val GrammsInKg = 1000.0

        // Null stays null, and 2500 grams gives 2.5.
        fun toKg(weightGramms: Long?): Double? {
            return weightGramms?.toDouble()?.div(GrammsInKg)
        }
    }

    val timeOrZero get() = time ?: 0L
    val time get() = items[MeasurementType.Time]

    val repsOrZero get() = reps ?: 0L
    val reps get() = items[MeasurementType.Reps]

    val weightOrZero get() = weight ?: 0L
    val weight get() = items[MeasurementType.Weight]

    val weightKgOrZero get() = weightKg ?: 0.0
    val weightKg get() = toKg(weight)

    val distanceOrZero get() = distance ?: 0L
    val distance get() = items[MeasurementType.Distance]

    fun valueStrOrEmpty(measurement: MeasurementType): String {
        return valueStr(measurement) ?: ""
    }

    /**
     * Both a missing entry and zero give an empty string, whereas valueStr still formats a stored
     * zero.
     */
    fun nonZeroValuesStr(measurement: MeasurementType): String {
        val valuePair = this[measurement]
        if (valuePair != null && valuePair != 0L) {
            return Value(measurement, valuePair).humanReadableValue()
        }
        return ""
    }

    fun valueStr(measurement: MeasurementType): String? {
        val valuePair = this[measurement]
        if (valuePair != null) {
            return Value(measurement, valuePair).humanReadableValue()
        }
        return null
    }

    fun value(measurement: MeasurementType): Value? {
        val valuePair = this[measurement]
        if (valuePair != null) {
            return Value(measurement, valuePair)
        }
        return null
    }

    fun toList(): List<Value> {
        val list: MutableList<Value> = mutableListOf()
        forEach { list.add(Value(it.key, it.value)) }
        return list
    }

    /**
     * Entries are sorted by MeasurementType's own comparison order.
     */
    fun ordered(): List<Value> {
        val list: MutableList<Value> = mutableListOf()
        forEach { list.add(Value(it.key, it.value)) }
        if (list.size > 1) {
            list.sortBy { it.measurement }
        }
        return list
    }
    /**
     * The result follows the given order and skips types with no entry, so types absent from the
     * order are left out.
     */
    fun ordered(order: List<MeasurementType>): List<Value> {
        val list: MutableList<Value> = mutableListOf()
        order.forEach {
            val valuePair = this[it]
            if (valuePair != null) {
                list.add(Value(it, valuePair))
            }
        }
        return list
    }

    fun setIfValid(other: Values) {
        other.forEach { setIfValid(it.key, it.value) }
    }

    /**
     * A negative or null value is ignored, and any existing entry stays as it was.
     */
    fun setIfValid(measurement: MeasurementType, value: Long?) {
        if (value != null && value >= 0L) {
            this[measurement] = value
        }
    }

    fun accumulate(values: Values) {
        accumulate(values, 1)
    }

    // Weight keeps the maximum, every other measurement is summed up per round
    fun accumulate(values: Values, rounds: Int) {
        values.items.forEach {
            val currentVal = this[it.key] ?: 0L
            // With current reps 10 and incoming 5 over 3 rounds, the new total is 25; with weights
            // 40 and 50, the result is 50 whatever the rounds.
            this[it.key] = when (it.key) {
                MeasurementType.Weight -> currentVal.coerceAtLeast(it.value)
                else -> currentVal + it.value * rounds
            }
        }
    }

    fun nonZeroValues(): LinkedHashMap<MeasurementType, Long> {
        val map = LinkedHashMap<MeasurementType, Long>()
        // LinkedHashMap keeps this sorted order for callers that iterate the result.
        entries.sortedBy { it.key }.forEach {
            if (it.value != 0L) {
                map[it.key] = it.value
            }
        }
        return map
    }

    /**
     * Integer division truncates, so 7 reps divided by 2 gives 3.
     */
    operator fun div(times: Int): Values {
        if (times <= 0) return this.copy()
        val newVal = Values()
        // Writing to items directly skips the non-negative check in setIfValid.
        entries.forEach { newVal.items[it.key] = it.value / times }
        return newVal
    }

    /**
     * Only entries whose measurement isCompatible with the element type are kept.
     */
    fun filterForType(type: ElementType): Values {
        return Values(
            items.filter { it.key.isCompatible(type) }.toMutableMap()
        )
    }

    // Also treated as empty when every stored value is zero
    override fun isEmpty(): Boolean {
        return this.items.isEmpty() || this.values.none { it != 0L }
    }

    fun deepCopy(): Values {
        // A new map is built, so later writes to the copy do not reach this instance.
        return Values(items = LinkedHashMap(this.items))
    }

}
