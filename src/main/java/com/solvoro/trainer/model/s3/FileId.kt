/*
 * Provides a fixed AggregateId of -1 for the non-existent file.
 */
package com.solvoro.trainer.model.s3

import com.solvoro.trainer.model.common.AggregateId

object FileId {
    val nonExistentId: AggregateId = AggregateId(-1L)
}
