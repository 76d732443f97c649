/*
 * Returns the same stored metadata map for every key and ignores the key.
 */
package com.solvoro.trainer.ui.main

class EntryMetadata10(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(
        key: Any
    ) = metadata
}
