package com.solvoro.trainer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Lays out three decrement buttons, a weighted text field and three increment buttons in one row;
 * the field shows value.toString(), so an Int shows as "5" and a Double as "5.0".
 */
@Composable
fun <T : Number> NumberEditField10(
    value: T,
    changeListener: (Double) -> Unit,
    label: String,
    allowDecimals: Boolean = false
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ModifyButton(value, -10.0, changeListener, "-10")
        ModifyButton(value, -5.0, changeListener, "-5")
        ModifyButton(value, -1.0, changeListener, "-1")
        TextFieldWithDone(
            value = value.toString(),
            onValueChange = { changeListener(it.toDouble()) },
            modifier = Modifier
                .weight(2f)
                .padding(top = 8.dp),
            singleLine = true,
            keyboardType = if (allowDecimals) KeyboardType.Decimal else KeyboardType.Number,
        ) {
            Text(label)
        }
        ModifyButton(value, 1.0, changeListener, "+1")
        ModifyButton(value, 5.0, changeListener, "+5")
        ModifyButton(value, 10.0, changeListener, "+10")
    }
}

/**
 * The RowScope receiver is what makes align available here; the clicked value is converted to
 * Double before the step is added.
 */
@Composable
private fun <T : Number> RowScope.ModifyButton(
    value: T,
    toAdd: Double,
    changeListener: (Double) -> Unit,
    text: String
) {
    Surface(
        modifier = Modifier
            .wrapContentSize()
            .padding(2.dp)
            .align(Alignment.CenterVertically)
            .clickable { addValue(value.toDouble(), toAdd, changeListener) },
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(4.dp)
                .fillMaxSize(),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Compact stepper that changes the value by exactly one per press, with the current value drawn in
 * bold between the two circles.
 */
@Composable
fun <T : Number> NumberEditField1(value: T, changeListener: (Double) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CircleModifyButton(value, -1.0, changeListener, "-")
        Text(
            text = "$value",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 4.dp, end = 4.dp),
            fontWeight = FontWeight.Bold
        )
        CircleModifyButton(value, 1.0, changeListener, "+")
    }
}

@Composable
private fun <T : Number> RowScope.CircleModifyButton(
    value: T,
    toAdd: Double,
    changeListener: (Double) -> Unit,
    text: String
) {
    Surface(
        modifier = Modifier
            .size(25.dp)
            .align(Alignment.CenterVertically),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.onSecondary
    ) {
        // The clickable Box fills the 25.dp circle, so the whole circle reacts to a press, not
        // just the glyph.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    addValue(value.toDouble(), toAdd, changeListener)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

// Reports the sum, never going below zero.
private fun addValue(value: Double, toAdd: Double, changeListener: (Double) -> Unit) {
    // With value 3 and toAdd -5 the sum is -2, so the listener receives 0.0; with toAdd 5 it
    // receives 8.0.
    val result = value + toAdd
    if (result < 0) changeListener(0.0) else changeListener(result)
}

// Accepts a comma as decimal separator; unparsable or negative input becomes 0.
private fun String.toDouble(): Double {
    // With input "-3" this yields -3.0, which the next line turns into 0.0.
    val d = replace(",", ".").toDoubleOrNull() ?: 0.0
    return if (d < 0) 0.0 else d
}
