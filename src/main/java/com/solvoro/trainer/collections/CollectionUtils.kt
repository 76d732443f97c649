/*
 * Finds the last match at or before startIndex; invalid indices give null.
 */
package com.solvoro.trainer.collections

fun <T> List<T>.findFirstReversed(startIndex: Int, predicate: (T) -> Boolean): T? =
    if (startIndex in this.indices)
        subList(0, startIndex + 1).asReversed().find(predicate)
    else
        null
