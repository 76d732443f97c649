/*
 * Renders ContentPreview as a design-time preview with LocalInspectionMode forced to true for
 * everything inside it.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PlanRelationsViewPreview2() = CompositionLocalProvider(
    LocalInspectionMode provides true
) { ContentPreview() }
