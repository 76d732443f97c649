/*
 * Builds a Routines value from seventeen positional values, passing them through to the
 * constructor without conversion; it has the same signature and body as the other Routines
 * mappers.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

internal object ThirdPartyRoutinesMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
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
        // createdAt and updatedAt are passed as raw Longs with no clock read or adjustment, so the
        // result holds exactly the timestamps supplied.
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
