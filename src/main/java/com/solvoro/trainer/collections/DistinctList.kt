package com.solvoro.trainer.collections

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
