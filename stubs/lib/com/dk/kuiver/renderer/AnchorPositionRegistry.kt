// Stand-in for Kuiver's anchor registry (io.github.justdeko:kuiver, not served here), own code: anchor points
// of nodes by node id and anchor id, in pixels of the graph.
package com.dk.kuiver.renderer

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Offset

class AnchorPositionRegistry {
    private val positions = mutableStateMapOf<String, Map<String, Offset>>()

    fun getAnchorPositions(): Map<String, Map<String, Offset>> = positions

    fun clearNode(nodeId: String) {
        positions.remove(nodeId)
    }
}
