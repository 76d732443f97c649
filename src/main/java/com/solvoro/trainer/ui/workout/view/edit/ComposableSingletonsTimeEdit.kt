/*
 * Holds prebuilt composable lambdas for a time editor. Two of them show a MutableState<Long>
 * through TimeWithClear and write each change back into that same state. The rest are the ok and
 * cancel button labels, a header row with the time icon and title, and three unit labels. Each
 * lambda is built once by composableLambdaInstance under its own fixed integer key, so every
 * caller shares one instance. Callers own the MutableState passed to the editor lambdas, and
 * because the lambda reads its value, changing that state recomposes the editor.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import com.solvoro.trainer.ui.workout.results.TimeWithClear

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.hours
import telmeto.shared.generated.resources.minutes
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.seconds
import telmeto.shared.generated.resources.time_str

/**
 * Composable lambdas used by TimeEdit.kt, created once and shared.
 */
object ComposableSingletonsTimeEdit {

	/**
	 * Time editor without the clear action.
	 */
	internal val `editableTimeLambda`: Function3<MutableState<Long>, Composer, Int, Unit> = composableLambdaInstance(502109723, false, @Composable { editable: MutableState<Long> ->
		TimeWithClear(
			editable.value,
			false,
			false,
			{ editable.value = it }
		)
	}) as Function3<MutableState<Long>, Composer, Int, Unit>

	/**
	 * Time editor with the clear action.
	 */
	internal val `editableTimeWithClearLambda`: Function3<MutableState<Long>, Composer, Int, Unit> = composableLambdaInstance(1389350551, false, @Composable { editable: MutableState<Long> ->
		TimeWithClear(
			editable.value,
			true,
			false,
			{ editable.value = it }
		)
	}) as Function3<MutableState<Long>, Composer, Int, Unit>

	/**
	 * Button content that shows the localized ok string; the RowScope receiver is not used.
	 */
	internal val `okButtonLambda`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1542814268, false, @Composable { _: RowScope ->
		Text(
			text = stringResource(Res.string.ok)
		)
	}) as Function3<RowScope, Composer, Int, Unit>

	/**
	 * Same shape as okButtonLambda, but it shows the cancel string.
	 */
	internal val `cancelButtonLambda`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-855173570, false, @Composable { _: RowScope ->
		Text(
			text = stringResource(Res.string.cancel)
		)
	}) as Function3<RowScope, Composer, Int, Unit>

	/**
	 * Time icon followed by its label.
	 */
	internal val `rowContentLambda`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1839626045, false, @Composable {
		// Vertical centering keeps the 48 dp icon and the shorter text aligned on one line.
		Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
			MeasurementsHelper.MeasurementIcon(MeasurementType.Time, Modifier.size(48.dp))
			// Only the start padding is non-zero, which leaves an 8 dp gap after the icon.
			Text(
				text = stringResource(Res.string.time_str),
				modifier = Modifier.padding(
					start = 8.dp,
					top = 0.dp,
					end = 0.dp,
					bottom = 0.dp
				)
			)
		}
	}) as Function2<Composer, Int, Unit>

	/**
	 * Label for the hours field; the minutes and seconds lambdas below follow the same pattern
	 * with their own strings.
	 */
	internal val `hoursLabelLambda`: Function2<Composer, Int, Unit> = composableLambdaInstance(-871225312, false, @Composable {
		Text(
			text = stringResource(Res.string.hours)
		)
	}) as Function2<Composer, Int, Unit>

	internal val `minutesLabelLambda`: Function2<Composer, Int, Unit> = composableLambdaInstance(-795869616, false, @Composable {
		Text(
			text = stringResource(Res.string.minutes)
		)
	}) as Function2<Composer, Int, Unit>

	/**
	 * Last of the three unit labels, showing the localized seconds string.
	 */
	internal val `secondsLabelLambda`: Function2<Composer, Int, Unit> = composableLambdaInstance(2121035152, false, @Composable {
		Text(
			text = stringResource(Res.string.seconds)
		)
	}) as Function2<Composer, Int, Unit>
}
