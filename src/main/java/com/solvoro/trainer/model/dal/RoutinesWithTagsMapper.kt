/*
 * Maps seventeen positional values onto a Routines value, one constructor argument each, in the
 * order given.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

internal object RoutinesWithTagsMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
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
        // No tags are gathered or joined here: the single tag String is copied as-is, and extra
        // and version pass through like the other fields, so the result carries exactly one tag
        // string.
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
