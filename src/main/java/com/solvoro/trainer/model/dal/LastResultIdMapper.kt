/*
 * Wraps one nullable LAST_INSERT_ROWID value, passed through unchanged and possibly null, into
 * LastResultId.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

internal object LastResultIdMapper: Function1<@ParameterName(name = "LAST_INSERT_ROWID") Long?, LastResultId> {
    override operator fun invoke(LAST_INSERT_ROWID: Long?) = LastResultId(LAST_INSERT_ROWID)
}
