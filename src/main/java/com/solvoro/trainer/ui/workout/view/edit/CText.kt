package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Plain text of the editor's dialogs. */
@Composable
fun CText(text: String) = Text(text)
