/*
 * Controls the current activity's window through ContextHolder, keeping the screen awake or hiding
 * the navigation bar, and reports screen dimensions to composables. getScreenSize reads height and
 * width in Dp from the configuration and converts them to pixels with the current density,
 * recomputing only when size or density changes.
 */
package com.solvoro.trainer.ui.utils

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.solvoro.trainer.ContextHolder
import kotlin.coroutines.CoroutineContext

/**
 * Keeps screen on (no screen lock) or enables control of the screen lock by Android OS.
 */
fun keepScreenOn(value: Boolean) {
  // Does nothing when no activity context or window is held, so a call made before an activity is
  // set has no effect.
  ContextHolder.activityContext?.window?.let {
    if (value) {
      it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    else {
      it.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}

/**
 * Hides or shows system navigation bar which appears at bottom (in portrait orientation) of the screen.
 */
fun setSystemNavBarsHidden(hidden: Boolean) {
  ContextHolder.activityContext?.window?.let {
    val insetsController = WindowCompat.getInsetsController(it, it.decorView)
    insetsController.run {
      // Hidden bars can still be shown briefly by a swipe from the screen edge.
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      if (hidden) {
        hide(WindowInsetsCompat.Type.navigationBars())
      } else {
        show(WindowInsetsCompat.Type.navigationBars())
      }
    }
  }
}

/**
 * Returns current screen size.
 */
@Composable
fun getScreenSize(): ScreenSize {
  val density = LocalDensity.current
  val hDp = LocalConfiguration.current.screenHeightDp.dp
  val wDp = LocalConfiguration.current.screenWidthDp.dp

  return remember(hDp, wDp, density) {
    // toInt truncates, so 731 dp at density 2.625 gives 1918 px rather than 1919.
    val hPx = with(density) { hDp.toPx() }.toInt()
    val wPx = with(density) { wDp.toPx() }.toInt()
    ScreenSize(
      hPx = hPx,
      wPx = wPx,
      hDp = hDp,
      wDp = wDp
    )
  }
}

val monotonicCoroutineContext: CoroutineContext
  get() = AndroidUiDispatcher.Main
