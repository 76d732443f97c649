package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercise

// Header cell of the results list.
object `ComposableSingletons$ResultsListKt` {

    /**
     * Exercise column header. weight(3f) gives it three shares of the row's free width against its
     * sibling weights. One line with an ellipsis keeps the header height fixed for long
     * translations.
     */
    internal val `lambda$-1756474226`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.exercise),
            modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(3f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
