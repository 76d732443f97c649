/*
 * Holds one tab's ownership type, title and icon for the element tab row.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.ui.graphics.vector.ImageVector

class ElementTab(val type: ElementOwnershipType, val title: String, val icon: ImageVector)
