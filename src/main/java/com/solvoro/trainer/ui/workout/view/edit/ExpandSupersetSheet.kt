/*
 * Suspending helper that expands the given Material3 SheetState, so it can only run inside a
 * coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.material3.SheetState

internal suspend fun expandSupersetSheet(`$sheetState`: SheetState) {
                        `$sheetState`.expand()
                    }
