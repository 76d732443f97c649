package com.solvoro.trainer.ui.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's own icon names (the Start tab, the running task's swipe menu), mapped to Material icons.
 */
object TrainerIcons {
    val PlayInCircle: ImageVector get() = Icons.Default.PlayCircle
    val Edit: ImageVector get() = Icons.Default.Edit
    val Copy: ImageVector get() = Icons.Default.ContentCopy
    val Add: ImageVector get() = Icons.Default.Add
    val Delete: ImageVector get() = Icons.Default.Delete
}
