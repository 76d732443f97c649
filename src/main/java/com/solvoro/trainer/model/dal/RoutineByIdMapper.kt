/*
 * Produces a Routines value from seventeen values supplied by position, forwarding them unchanged
 * with no validation or defaulting.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

internal object RoutineByIdMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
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
        // Nullable inputs such as parentId, categoryId or image stay null in the result, while
        // name, sourceName and tag are typed non-null and so must already hold strings when invoke
        // is called.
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
