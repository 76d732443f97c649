package com.solvoro.trainer.collections

/**
 * Read-only list that keeps each element once, at the place of its first occurrence. Equality,
 * hashing and toString are those of a plain List with the same elements.
 */
class DistinctList<T>(elements: List<T> = emptyList()) : AbstractList<T>() {
    private val items: List<T> = elements.distinct()
    override val size: Int get() = items.size
    override fun get(index: Int): T = items[index]
}

fun <T> distinctList(): DistinctList<T> = DistinctList()
fun <T> distinctListOf(vararg elements: T): DistinctList<T> = if (elements.isEmpty()) distinctList() else DistinctList(elements.asList())
fun <T> Iterable<T>.toDistinct(): DistinctList<T> = DistinctList(toList())
/**
 * Declared to return List; sizes 0 and 1 skip the intermediate toList copy.
 */
fun <T> Array<T>.toDistinct(): List<T> = when(size) {
    0 -> distinctList()
    1 -> distinctListOf(this[0])
    else -> toList().toDistinct()
}
