package com.solvoro.trainer.ui.workout.elements

import androidx.compose.ui.unit.dp

/** Size of the small equipment and style icons in element cards. */
val styleIconSize = 20.dp

/** Size of the element images in compact rows (plan rows). */
val iconsSize = 40.dp
