/*
 * Creates one Routines value per call from seventeen positional arguments, passed to the
 * constructor as received.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * Being an object with no fields, it is a single shared instance that keeps nothing between calls,
 * so it can be reused for any number of calls.
 */
internal object RoutineByTagMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
    override fun invoke(
        id: Long,
        parentId: Long?,
        name: String,
        sourceId: Long,
        sourceName: String,
        categoryId: Long?,
        category: String?,
        subtitle: String?,
        notes: String?,
        color: String?,
        icon: String?,
        tag: String,
        image: String?,
        createdAt: Long,
        updatedAt: Long,
        extra: String?,
        version: Long
    ): Routines {
        // Argument thirteen is image; the two Long timestamps follow it, then extra and version.
        return Routines(
            id,
            parentId,
            name,
            sourceId,
            sourceName,
            categoryId,
            category,
            subtitle,
            notes,
            color,
            icon,
            tag,
            image,
            createdAt,
            updatedAt,
            extra,
            version
        )
    }
}
