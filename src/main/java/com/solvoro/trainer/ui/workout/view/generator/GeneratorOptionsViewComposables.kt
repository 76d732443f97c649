/*
 * Holds reusable composable content blocks as vals on one object, so each lambda is created once
 * and the same instance can be passed into slots on every recomposition. Each block reads its text
 * through Compose Multiplatform string resources at composition time, so labels follow the current
 * locale. The receiver type decides where a block fits: RowScope blocks match row-based content
 * slots such as a Material 3 button's, and blocks without a receiver match plain slots.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.IconTrueAI

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.generate
import telmeto.shared.generated.resources.generate_overwrite
import telmeto.shared.generated.resources.ic_tune_24
import telmeto.shared.generated.resources.load_preset
import telmeto.shared.generated.resources.true_ai

// Shared composable lambdas used by GeneratorOptionsView.
internal object GeneratorOptionsViewComposables {
	internal val lambda_1940779575: @Composable () -> Unit = {
		IconTrueAI()
	}
	/**
	 * Places the icon and its label side by side, top-aligned inside 2 dp padding; the ColumnScope
	 * receiver is required by the slot type but goes unused here.
	 */
	internal val lambda_1460312077: @Composable ColumnScope.() -> Unit = {
		Row(modifier = Modifier.padding(2.dp), verticalAlignment = Alignment.Top) {
			IconTrueAI()
			Text(
				text = stringResource(Res.string.true_ai),
				textAlign = TextAlign.Center
			)
		}
	}
	/**
	 * Label only; generateButtonContent below shows the same string with an icon.
	 */
	internal val generateButtonText: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(Res.string.generate)
		)
	}
	internal val cancelButtonText: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(Res.string.cancel)
		)
	}
	/**
	 * Has no receiver, so it fits plain () -> Unit slots such as a dialog title.
	 */
	internal val overwriteTitle: @Composable () -> Unit = {
		Text(
			text = stringResource(Res.string.generate_overwrite)
		)
	}
	/**
	 * One line with an ellipsis cuts a long translated label short instead of wrapping it.
	 */
	internal val generateButtonContent: @Composable RowScope.() -> Unit = {
		Icon(Icons.Default.Refresh, contentDescription = "Generate")
		Text(
			text = stringResource(Res.string.generate),
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
	}
	/**
	 * The 8 dp end padding on the icon is the only gap between icon and text, unlike the generate
	 * content, which has none.
	 */
	internal val loadPresetButtonContent: @Composable RowScope.() -> Unit = {
		Icon(painterResource(Res.drawable.ic_tune_24), contentDescription = "Select preset", modifier = Modifier.padding(end = 8.dp))
		Text(
			text = stringResource(Res.string.load_preset)
		)
	}
}
