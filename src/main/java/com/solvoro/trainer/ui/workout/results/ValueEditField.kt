/*
 * Compose fields that let the user pick a numeric workout result from a vertical wheel, where
 * wheel index 0 means "no value" and index i maps to i−1 clamped into the given range. The two
 * Long pickers share that mapping and differ only in decoration: one shows the requirement's type
 * and target, the other an edit icon over a softer gradient, and both pass item taps to the
 * caller. The Double picker adds an inline text editor: the edit icon or a tap on the selected row
 * swaps that row for a text field, and typed text is parsed, reported and mirrored by scrolling
 * the wheel. For weight, every wheel row keeps the fraction of the current value, split off by
 * getDecimalPart.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.touchlab.kermit.Logger

import com.solvoro.trainer.model.utils.StringUtils
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ExpressionConstants
import com.solvoro.trainer.model.workout.result.Value
import com.solvoro.trainer.ui.common.CompactTextFieldWithDone
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.TextWithBackground
import com.solvoro.trainer.ui.common.WheelPicker
import com.solvoro.trainer.ui.common.WheelPickerDefaults
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import kotlinx.coroutines.launch

import kotlin.math.pow

/**
 * Wheel picker for a Long result that also shows the requirement it is measured against; the
 * selected value goes out through onValueChange, and taps or double taps on any row go to onClick
 * and onDoubleClick.
 */
@Composable
fun ResultWithRequirementsField(
    value: Long?,
    range: Pair<Long, Long>,
    requirement: Requirement,
    size: DpSize,
    border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
    onValueChange: (Long?) -> Unit,
    onClick: () -> Unit,
    onDoubleClick: (() -> Unit)? = null
) {
    // Index 0 stands for "no value", so values are shifted by one
    val toIndex = remember(range) { { it: Long? -> if (it == null) 0 else it.toInt().coerceIn(range.first.toInt(), range.second.toInt()) + 1 } }
    // Inverse of toIndex: with range (0, 10), value 4 gives index 5 and index 5 gives back 4; null
    // gives index 0 and index 0 gives back null, and a value of 15 is clamped to 10 and lands on
    // index 11.
    val fromIndex = remember(range) { { it: Int -> if (it == 0) null else (it - 1).coerceIn(range.first.toInt(), range.second.toInt()).toLong() } }
    val startIndex = toIndex(value)
    // Keyed on value, so a new value from the caller resets the local selection to it; otherwise
    // the selection follows onSelect.
    val index = remember(value) { mutableIntStateOf(startIndex) }
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = startIndex
    )
    // The list state keeps its own scroll position after the first composition, so a changed value
    // has to be scrolled to explicitly.
    LaunchedEffect(value) {
        state.scrollToItem(toIndex(value))
    }
    // Remembered without keys, so it is built once: opaque background out to half the radius, then
    // fading to fully transparent at the edge.
    val brush = remember {
        Brush.radialGradient(
            colorStops = arrayOf(
                0f to TrueColors.transparentBackground,
                0.5f to TrueColors.transparentBackground,
                1f to Color.Transparent// Fully transparent at the edges
            )
        )
    }
    // An absent readable value becomes an empty string, which hides the "/target" label below.
    val valueStr = MeasurementsHelper.requirementHumanReadableValue(requirement, false) ?: ""
    // A constant requirement shows its readable value at the bottom of the box instead of as a
    // "/target" suffix.
    val isConstant = ExpressionConstants.isStringConstant(requirement.value)
    WheelPicker(
        modifier = Modifier.background(brush),
        selection = index.intValue,
        state = state,
        count = range.second.toInt() - range.first.toInt() + 1,
        rows = 3,
        size = size,
        selectorProperties = WheelPickerDefaults.selectorProperties(
            shape = RoundedCornerShape(4.dp),
            color = TrueColors.transparentBackground,
            border = border
        ),
        onSelect = remember(index, onValueChange, fromIndex) {{
            // Local selection is updated before notifying, so the wheel highlights the new row
            // even if the caller keeps value unchanged.
            index.intValue = it
            onValueChange(fromIndex(it))
            null
        } },
        topContent= {
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Type icon and label sit at the left of the top row, and the weighted spacer
                // pushes the target label to the right edge.
                MeasurementsHelper.MeasurementIconLabeled(
                    requirement.type,
                    modifier = Modifier.padding(start=3.dp),
                    textColor = Color.White,
                    tint = Color.White
                )
                Spacer(Modifier.weight(1f))
                Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    // Shown only for non-constant requirements that have a readable value, e.g.
                    // "/12" next to the picked number.
                    if (!isConstant && valueStr.isNotEmpty()) {
                        Text(
                            text = "/$valueStr",
                            modifier=Modifier.padding(end = 3.dp),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Visible,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                }
            }
            // The constant's text sits at the bottom of the same box.
            if (isConstant) {
                // Same text as valueStr, placed bottom-center over its own rounded background.
                val value = MeasurementsHelper.requirementHumanReadableValue(requirement, false) ?: ""
                TextWithBackground(
                    text = value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(4.dp))
                        .padding(top = 2.dp),
                    internalPadding = PaddingValues(2.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    ) { itemIndex, _ ->
        val label = if (itemIndex == 0) "-" else fromIndex(itemIndex).toString()
        // Every row, not only the selected one, forwards clicks, so the caller's tap handling
        // works wherever the user touches the wheel.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onDoubleClick = onDoubleClick),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displayMedium)
    }
}

/**
 * Same wheel and index mapping as ResultWithRequirementsField, without requirement text; the
 * selector frame is 1.5 times larger, and an edit icon forwards the same tap and double tap
 * callbacks.
 */
@Composable
fun RepsRunningEditField(
    value: Long?,
    range: Pair<Long, Long>,
    size: DpSize,
    border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
    onValueChange: (Long?) -> Unit,
    onClick: () -> Unit,
    onDoubleClick: (() -> Unit)? = null
) {
    // Index 0 is "no value", and index i is i−1 clamped into range, as in
    // ResultWithRequirementsField.
    val toIndex = remember(range) { { it: Long? -> if (it == null) 0 else it.toInt().coerceIn(range.first.toInt(), range.second.toInt()) + 1 } }
    val fromIndex = remember(range) { { it: Int -> if (it == 0) null else (it - 1).coerceIn(range.first.toInt(), range.second.toInt()).toLong() } }
    val startIndex = toIndex(value)
    // Reset when value changes, then kept in step with the wheel by onSelect.
    val index = remember(value) { mutableIntStateOf(startIndex) }
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = startIndex
    )
    LaunchedEffect(value) {
        state.scrollToItem(toIndex(value))
    }
    // Shared remembered gradient that stays nearly opaque to 80% of the radius before fading out.
    val brush = getBackgroundGradient()
    WheelPicker(
        modifier = Modifier.background(brush),
        selection = index.intValue,
        state = state,
        count = range.second.toInt() - range.first.toInt() + 1,
        rows = 3,
        size = size,
        selectorProperties = WheelPickerDefaults.selectorProperties(
            color = TrueColors.transparentBackground,
            border = border,
            sizeMultiplier = 1.5f
        ),
        onSelect = remember(index, onValueChange, fromIndex) {{
            index.intValue = it
            onValueChange(fromIndex(it))
            null
        } },
        topContent= {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The icon is placed at the right edge by its own align modifier, whatever the
                // Box's default alignment.
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "Enter results and move to next element",
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .combinedClickable(onClick = onClick, onDoubleClick = onDoubleClick),
                    tint = Color.White
                )
            }
        },
    ) { itemIndex, _ ->
        val label = if (itemIndex == 0) "-" else fromIndex(itemIndex).toString()
        // Rows use titleLarge here instead of displayMedium, for a smaller field.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onDoubleClick = onDoubleClick),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Builds the radial background once per call site: full colour to 0.8 of the radius, then alpha
 * 0.2, 0.1 and 0.05, and transparent at the rim.
 */
@Composable
private fun getBackgroundGradient(): Brush {
    // copy(alpha = ...) sets an absolute alpha on the base colour, so each stop is a fixed
    // transparency and not a fraction of the previous one.
    return remember {
        Brush.radialGradient(
            colorStops = arrayOf(
                0.0f to TrueColors.transparentBackground,
                0.8f to TrueColors.transparentBackground,
                0.9f to TrueColors.transparentBackground.copy(alpha = 0.2f),
                0.97f to TrueColors.transparentBackground.copy(alpha = 0.1f),
                0.999f to TrueColors.transparentBackground.copy(alpha = 0.05f),
                1f to Color.Transparent
            )
        )
    }
}

/**
 * Wheel-plus-text editor for a Double result; the wheel steps through whole numbers, and typing
 * allows any value, with fractions kept only for weight.
 */
@Composable
fun ValueEditField(
    value: Double?,
    type:  MeasurementType,
    range: Pair<Double, Double>,
    onValueChange: (Double?) -> Unit
) {
    // Only weight keeps a fractional part; other types are truncated to whole numbers when typed.
    val isFloat = remember(type) { type == MeasurementType.Weight }
    // Uses only the integer part: 72.5 gives index 73, and null gives 0.
    val toIndex = remember(range) { { it: Double? -> if (it == null) 0 else it.toInt().coerceIn(range.first.toInt(), range.second.toInt()) + 1 } }
    // Holds the current fraction so wheel rows can show it, e.g. 72.5 keeps 0.5; for types other
    // than weight it stays 0.0.
    var decimal by remember(value, type) { mutableDoubleStateOf(if (!isFloat) 0.0 else getDecimalPart(value)) }
    // Not remembered, so each composition reads the latest decimal: with decimal 0.5, index 73
    // gives 72.5, and index 0 gives −0.5, which is below a range starting at 0 and so returns
    // null.
    val fromIndex = { it: Int ->
        val n = (it - 1) + decimal
        if (n < range.first) {
            // Values below the range minimum stand for "no value".
            null
        } else {
            // Values above the maximum are clamped, so a fraction added to the top row cannot
            // leave the range.
            n.coerceIn(range.first, range.second)
        }
    }
    // Keyed on fromIndex, which is a new lambda each composition, so formatting always uses the
    // current fraction; null or negative values become empty text.
    val formatValue = remember(fromIndex) { { it: Int ->
        val item = fromIndex(it)
        if (item == null || item < 0) "" else item.toString()
    } }
    // Keyed on type, so the selection and editing state start fresh when the measurement type
    // changes.
    var index by remember(type) { mutableIntStateOf(toIndex(value))  }
    var editing by remember(type) { mutableStateOf(false)  }
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = toIndex(value)
    )
    val scope = rememberCoroutineScope()
    val focusRequester = remember(type) { FocusRequester() }
    // Records that the text field has actually gained focus, so an unfocused report that arrives
    // before focus is requested cannot close the editor at once.
    val hasFocus = remember(type) { mutableStateOf(false) }
    WheelPicker(
        state = state,
        count = range.second.toInt() - range.first.toInt() + 1,
        selection = index,
        rows = 3,
        onSelect = {
            index = it
            onValueChange(fromIndex(it))
            editing = false
            null
        },
        topContent = {
            Box(modifier = Modifier.fillMaxSize()) {
                // While editing, the text field takes the place of the selected row in the center
                // of the wheel.
                if (editing) {
                    // Created each time editing starts, because the remembered state leaves
                    // composition with this branch, so the text starts from the value currently
                    // selected.
                    val textState = remember(type) { mutableStateOf(formatValue(index)) }
                    CompactTextFieldWithDone(
                        value = textState.value,
                        onValueChange = {
                            textState.value = it
                            val v = StringUtils.toDouble(it)?.let { d -> if (isFloat) d else d.toLong().toDouble() }
                            decimal = getDecimalPart(v)
                            onValueChange(v)
                            index = toIndex(StringUtils.toDouble(textState.value))
                            scope.launch {
                                // Scrolls to the index parsed from the raw text, so "12.7" for a
                                // type other than weight reports 12.0 yet moves to index 13, the
                                // row for 12.
                                state.scrollToItem(index)
                            }
                        },
                        keyboardType = if (isFloat) KeyboardType.Decimal else KeyboardType.Number,
                        singleLine = true,
                        modifier = Modifier.align(Alignment.Center).focusRequester(focusRequester)
                            .onFocusChanged { state ->
                                Logger.e("onFocusChanged ${state.isFocused}")
                                // Focus lost after it was once gained ends editing, for example
                                // when the user taps elsewhere.
                                if (!state.isFocused && hasFocus.value) {
                                    hasFocus.value = false
                                    editing = false
                                } else if (state.isFocused && !hasFocus.value) {
                                    // First real focus is recorded so that the next loss of focus
                                    // is treated as leaving the field.
                                    hasFocus.value = true
                                }
                            }
                            .padding(start = 8.dp, end = 8.dp),
                        colors = TextFieldDefaults.colors().copy(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent),
                        onEnterDone = {
                            editing = false
                            scope.launch {
                                // Pressing Done scrolls to the row matching the typed value once
                                // the text field is gone.
                                state.scrollToItem(index)
                            }
                        }
                    )
                    // Runs when the editor enters composition and again when type or value
                    // changes, keeping the keyboard on the field.
                    LaunchedEffect(type, value) {
                        focusRequester.requestFocus()
                    }
                } else {
                    // Outside editing mode, the edit icon at the right is the entry point into
                    // text input.
                    IconEdit(modifier = Modifier.padding(end = 8.dp).align(Alignment.CenterEnd), onClick = { editing = true })
                }
            }
        }
    ) { itemIndex, _ ->
        val text = if (itemIndex == 0) "-" else Value.valueStr(fromIndex(itemIndex), type) ?: "-"
        // Only the selected row gets this modifier, so tapping it opens the text editor while
        // other rows stay plain.
        val clickableModifier = Modifier.clickable { editing = true }
        // Draws nothing here, leaving that row's space to the text field drawn in topContent.
        if (itemIndex == index && editing) {
            // The selected item is edited in the text field instead
        } else {
            Text(
                modifier = if (itemIndex != index) Modifier else clickableModifier,
                text = text
            )
        }
    }

}

/**
 * Returns the fractional part of value, truncated to the given number of decimals, and 0.0 for
 * null.
 */
private fun getDecimalPart(value: Double?, decimals: Int = 3): Double {
    if (value == null) return 0.0
    val multiplier: Double = 10.0.pow(decimals)
    // With 72.25 and 3 decimals: 72250 % 1000 = 250, giving 0.25; digits past the third are
    // dropped (1.23456 gives 0.234), and a negative value keeps its sign, so −1.5 gives −0.5.
    val integerPart: Long = (value * multiplier).toLong() % multiplier.toLong()
    return integerPart.toDouble() / multiplier
}
