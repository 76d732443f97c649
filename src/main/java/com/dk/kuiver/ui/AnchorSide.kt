package com.dk.kuiver.ui

/**
 * Represents the side of a node where an edge connects.
 */
enum class AnchorSide {
  LEFT,
  RIGHT,
  TOP,
  BOTTOM
  ;

  /**
   * Input is lowercased and trimmed before matching. "start" and "end" always map to LEFT and
   * RIGHT, and null or unknown ids return null.
   */
  companion object {
    /**
     * Normalizes anchor IDs to AnchorSide, accepting multiple aliases.
     * Handles formats: "l", "r", "t", "b", "s", "e", "w", "n", "left", "right", "top", "bottom", etc.
     * Returns null for unknown anchors.
     */
    fun fromAnchorId(anchorId: String?): AnchorSide? = when (anchorId?.lowercase()?.trim()) {
      "r", "e", "right", "east" -> RIGHT
      "l", "w", "left", "west" -> LEFT
      "t", "n", "top", "north", "up" -> TOP
      "b", "s", "bottom", "south", "down" -> BOTTOM
      "start" -> LEFT
      "end" -> RIGHT
      else -> null
    }
  }
}
