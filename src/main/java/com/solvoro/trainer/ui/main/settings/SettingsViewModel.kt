/*
 * Holds the settings screen's state. Theme and first day of week are kept in Compose state, and
 * each setter also writes the new value through to a fresh PersistentState. Cache sizes are
 * measured, and caches cleared, on a Coil disk cache that the caller passes in. Privacy changes
 * are forwarded unchanged to settingsUpdater.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import coil3.disk.DiskCache
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.media.video.CachingVideoFetcher
import com.solvoro.trainer.ui.theme.ThemeType
import kotlinx.datetime.DayOfWeek

class SettingsViewModel(
  val settingsUpdater: ISettingsUpdater,
  currentTheme: ThemeType = PersistentState().theme,
  currentFirstDayOfWeek: DayOfWeek? = PersistentState().firstDayOfWeek
) : ViewModel() {
  val theme = mutableStateOf(currentTheme)
  val firstDayOfWeek = mutableStateOf(currentFirstDayOfWeek)
  val snackbarHostState = SnackbarHostState()

  fun setTheme(theme: ThemeType) {
    this.theme.value = theme
    PersistentState().theme = theme
  }

  /**
   * Null is accepted and is stored as well.
   */
  fun setFirstDayOfWeek(firstDayOfWeek: DayOfWeek?) {
    this.firstDayOfWeek.value = firstDayOfWeek
    PersistentState().firstDayOfWeek = firstDayOfWeek
  }

  fun calculateCacheSize(diskCache: DiskCache): CacheSize {
    val videosCacheSize: Long = calculateVideosCacheSize(diskCache)
    val imagesCacheSize: Long = diskCache.size
    return CacheSize(imagesCacheSize, videosCacheSize)
  }

  /**
   * Sums the sizes of all files under the video cache root, counting a file of unknown size as 0.
   * Any exception makes the result 0.
   */
  private fun calculateVideosCacheSize(diskCache: DiskCache): Long {
    return try {
      diskCache.fileSystem
        .listRecursively(CachingVideoFetcher.VIDEO_CACHE_ROOT)
        .sumOf { p -> diskCache.fileSystem.metadata(p).size
        ?: 0L }
    } catch (e: Exception) {
      0L
    }
  }

  fun clearVideoCache(diskCache: DiskCache) {
    diskCache.fileSystem.deleteRecursively(CachingVideoFetcher.VIDEO_CACHE_ROOT)
  }

  fun clearImageCache(diskCache: DiskCache) {
    diskCache.clear()
  }

  fun updatePrivacySettings(privacySettings: PrivacySettings) {
    settingsUpdater.updatePrivacySettings(privacySettings)
  }
}
