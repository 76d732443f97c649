package com.solvoro.trainer.ui.dev

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The ColumnScope and RowScope receivers limit these pieces to column and row content.
 */
@Composable
private fun ColumnScope.sessionsWarningText() {
    Text("Sessions with workout local, but workouts not found")
}

@Composable
private fun confirmTitle() {
    Text("Are you sure?")
}

/**
 * The text warns that the workouts of every session get replaced.
 */
@Composable
private fun confirmText() {
    Text("All sessions workouts will be replaced")
}

@Composable
private fun RowScope.replaceLabel() {
    Text("Replace")
}

@Composable
private fun RowScope.cancelLabel() {
    Text("Cancel")
}
