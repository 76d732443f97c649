/*
 * A rectangle given as a start offset plus an integer size.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class AreaInfo(
    var start: Offset,
    var size: IntSize
){
    /**
     * Computed once at construction, so it does not follow later changes to start or size.
     */
    val end = Offset(
        x = start.x + size.width,
        y = start.y + size.height
    )
}
