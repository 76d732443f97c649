/*
 * Holds shared composable lambdas for the location picker: an empty column body, plus back and
 * select icons. Each is a val on an object, so every caller reuses the same lambda instance.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Reusable Compose layout components for the LocationPicker screen.
 */
object LocationPickerComposables {

    /**
     * Draws nothing. Use it where a ColumnScope content slot is required but should stay empty.
     */
    val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * The RowScope receiver lets this fill row-based slots such as button contents. The
     * description is a fixed English string, not a resource.
     */
    val backIconButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    val selectIconButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Done,
            contentDescription = "Select"
        )
    }

}
