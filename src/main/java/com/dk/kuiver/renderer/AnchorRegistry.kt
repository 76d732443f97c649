/*
 * Supplies the anchor position registry to composables, failing fast when none is provided.
 */
package com.dk.kuiver.renderer

import androidx.compose.runtime.compositionLocalOf

val LocalAnchorRegistry = compositionLocalOf<AnchorPositionRegistry> {
    error("CompositionLocal LocalAnchorRegistry not present")
}
