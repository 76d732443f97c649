/*
 * Pairs the image and video cache sizes as Long values.
 */
package com.solvoro.trainer.ui.main.settings

data class CacheSize(
    val images: Long,
    val videos: Long,
) {
    /**
     * Plain Long sum: images 300 and videos 200 give 500.
     */
    fun total(): Long = images + videos
}
