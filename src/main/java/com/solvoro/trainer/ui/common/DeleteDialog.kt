package com.solvoro.trainer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.delete

/**
 * 56dp circle behind a 28dp icon, so the icon spans half the box; the 40% alpha softens the error
 * container color.
 */
internal val deleteIconBox: @Composable () -> Unit = {
    Box(
        modifier = Modifier.size(56.dp).background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.4f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Sized to half the 56dp box so it sits centred with equal margin on every side.
        IconDelete(modifier = Modifier.size(28.dp))
    }
}

/**
 * The 18dp icon and 6dp gap match the delete button, so both buttons line up.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.cancel), modifier = Modifier.padding(end = 6.dp).size(18.dp))
    Text(text = stringResource(Res.string.cancel), style = MaterialTheme.typography.labelLarge)
}

/**
 * The onError tint is chosen to contrast with an error-colored button behind it.
 */
internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
    IconDelete(modifier = Modifier.padding(end = 6.dp).size(18.dp), tint = MaterialTheme.colorScheme.onError)
    Text(text = stringResource(Res.string.delete), style = MaterialTheme.typography.labelLarge)
}
