package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Adds nothing to the column.
 */
internal val columnScopeEmpty29: @Composable ColumnScope.() -> Unit = { }
/**
 * Uses the stock bottom sheet drag handle.
 */
internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
internal val columnScopeEmpty53: @Composable ColumnScope.() -> Unit = { }
/**
 * The description is a fixed string, not a resource.
 */
internal val closeButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "close")
    }
