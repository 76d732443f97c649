/*
 * Holds prebuilt composable lambdas for the workout run page. Two preview wrappers render run
 * content from PreviewHelper data, two render current stats, and the rest are icons, labels and a
 * paused banner. Each value is created once when the object is first accessed, so every caller
 * passing one of these lambdas reuses the same instance. Lambdas with a BoxScope or RowScope
 * receiver can only go into slots that supply that scope, and blinkPausedContent nests pausedText
 * inside a Blink effect.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.effects.Blink
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.utils.PreviewHelper

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ask_finish_superset
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ic_return_back_24
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.paused

// Singletonizing Composable lambdas, that are passed as parameters to other Composable functions.
internal object ComposableSingletonsWorkoutRunPageKt {
  /**
   * The navigator stub is cast to INavigator, so rendering this preview throws ClassCastException
   * if the stub does not implement that interface.
   */
  val runContentWithOverlayPreview: @Composable () -> Unit = {
    RunContentWithOverlay(runModel = PreviewHelper.getRunModel(), navigator = PreviewHelper.getNavigatorStub() as INavigator)
  }
  val runContentWithOverlayPreviewAlt: @Composable () -> Unit = {
    RunContentWithOverlay(runModel = PreviewHelper.getRunModel(), navigator = PreviewHelper.getNavigatorStub() as INavigator)
  }
  /**
   * Draws a project vector resource instead of a Material icon, and its description is fixed
   * English text rather than a string resource.
   */
  val returnBackIcon: @Composable () -> Unit = {
    Icon(vectorResource(Res.drawable.ic_return_back_24), contentDescription = "Return to current workout element")
  }
  /**
   * Feeds stats from a default-constructed Values plus the preview model's tooltips, and the
   * long-click callback is empty, so long-pressing in the preview does nothing.
   */
  val currentStatsPreview: @Composable () -> Unit = {
    CurrentStats(currentValues = Values(), tooltips = PreviewHelper.getRunModel().tooltips, onLongClick =
    {
      // NOOP
    } )
  }
  val currentStatsPreviewEmptyCallback: @Composable () -> Unit = {
    CurrentStats(currentValues = Values(), tooltips = PreviewHelper.getRunModel().tooltips, onLongClick =
    {
      // NOOP
    } )
  }
  val backArrowIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
  val tipsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Info, contentDescription = "Tips")
  }
  val settingsIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Settings, contentDescription = "Settings")
  }
  /**
   * Its BoxScope receiver matches the content slot it is handed to in blinkPausedContent.
   */
  val pausedText: @Composable BoxScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.paused),
      color = Color.Red,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.displayMedium,
    )
  }
  /**
   * The 48 dp bottom padding makes the centered box taller, so the label sits above the true
   * center.
   */
  val blinkPausedContent: @Composable BoxScope.() -> Unit = {
    Blink(
      modifier = Modifier.align(Alignment.Center).padding(bottom = 48.dp),
      content = pausedText,
    )
  }
  /**
   * Shows the Refresh icon at 36 dp, centered in the surrounding Box.
   */
  val prevElementIcon: @Composable BoxScope.() -> Unit = {
    Icon(
      modifier = Modifier.align(Alignment.Center).size(36.dp),
      imageVector = Icons.Default.Refresh,
      contentDescription = "Prev element",
    )
  }
  /**
   * The RowScope receiver lets this serve as button content, and the text comes from string
   * resources, so it follows the app's locale.
   */
  val okButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.ok))
  }
  val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.cancel))
  }
  val askFinishSupersetText: @Composable () -> Unit = {
    Text(stringResource(Res.string.ask_finish_superset))
  }
}
