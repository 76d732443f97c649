package com.solvoro.trainer.ui.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

/**
 * A text field whose keyboard shows a Done key. Done, from the key or from the done icon shown
 * while the field has focus, clears the focus and then calls [onDone]. While the done icon shows,
 * it takes the place of [trailingIcon].
 */
@Composable
fun TextFieldWithDone(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    showDoneIcon: Boolean = true,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onDone: (() -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
) = DoneTextField(value, onValueChange, modifier, enabled, singleLine, keyboardType, showDoneIcon, placeholder,
    trailingIcon, onDone, label, null)

/**
 * A [TextFieldWithDone] that takes at most [limit] characters: longer input is cut to the limit
 * before it reaches [onValueChange]. The count of used characters shows under the field.
 */
@Composable
fun TextFieldWithDoneLimited(
    value: String,
    onValueChange: (String) -> Unit,
    limit: Int,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
) = DoneTextField(value, { onValueChange(it.take(limit)) }, modifier, true, false, KeyboardType.Text, true, null,
    null, null, label) { Text("${value.length}/$limit") }

@Composable
private fun DoneTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    showDoneIcon: Boolean,
    placeholder: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    onDone: (() -> Unit)?,
    label: (@Composable () -> Unit)?,
    supportingText: (@Composable () -> Unit)?,
) {
    val focusManager = LocalFocusManager.current
    var focused by remember { mutableStateOf(false) }
    val done = {
        focusManager.clearFocus()
        onDone?.invoke()
        Unit
    }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { focused = it.isFocused },
        enabled = enabled,
        singleLine = singleLine,
        label = label,
        placeholder = placeholder,
        trailingIcon = if (showDoneIcon && focused) {
            { IconButton(onClick = done) { Icon(Icons.Filled.Done, "done") } }
        } else trailingIcon,
        supportingText = supportingText,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { done() }),
    )
}

/**
 * A small outlined field for short texts such as names and comments. Input longer than
 * [maxLength] is cut before it reaches [onValueChange].
 */
@Composable
fun CompactTextField(
    label: String,
    value: String,
    maxLength: Int,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.take(maxLength)) },
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodySmall,
        label = { Text(label, style = MaterialTheme.typography.labelSmall) },
        singleLine = true,
    )
}

/**
 * A centred filled field whose keyboard Done key calls [onEnterDone]. Focus is left to the
 * caller.
 */
@Composable
fun CompactTextFieldWithDone(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    onEnterDone: () -> Unit = {},
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = MaterialTheme.typography.titleLarge.copy(textAlign = TextAlign.Center),
        singleLine = singleLine,
        colors = colors,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onEnterDone() }),
    )
}
