/*
 * Holds a file entry's name, paths, optional timestamps and size, and type.
 */
package com.solvoro.trainer.fs

data class StatResult(
    val name: String,
    val absolutePath: PathComponent,
    val canonicalPath: PathComponent,
    val createdAt: Double? = null,
    val modifiedAt: Double? = null,
    val size: Double? = null,
    val type: FileType
)
