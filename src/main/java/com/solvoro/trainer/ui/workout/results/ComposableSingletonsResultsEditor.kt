package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.SaveIcon
import com.solvoro.trainer.ui.theme.TrueColors

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_result
import telmeto.shared.generated.resources.ask_discard_results
import telmeto.shared.generated.resources.ask_discard_results_title
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.change_picture
import telmeto.shared.generated.resources.continue_str
import telmeto.shared.generated.resources.delete_confirm
import telmeto.shared.generated.resources.fix_time
import telmeto.shared.generated.resources.ic_copy_24
import telmeto.shared.generated.resources.images_limit_reached
import telmeto.shared.generated.resources.notes
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.sessions_limit_reached
import telmeto.shared.generated.resources.yes

// Content from ResultsEditor.kt
object `ComposableSingletons$ResultsEditorKt` {
    /**
     * Each val in this object is initialized once, on first use of the object, so every caller
     * gets the same lambda instance on each composition. This one is an empty content slot.
     */
    internal val `lambda$-1445565699`: @Composable () -> Unit = {}

    /**
     * The onError tint only reads well on a container in the error colour.
     */
    internal val `lambda$1797952048`: @Composable RowScope.() -> Unit = {
        IconDelete(tint = MaterialTheme.colorScheme.onError)
    }

    /**
     * This is another empty slot. It is a separate instance from the other empty lambdas, so they
     * are not equal by reference.
     */
    internal val `lambda$-1366113154`: @Composable () -> Unit = {}

    internal val `lambda$-1992609040`: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Continue")
        Text(
            stringResource(Res.string.continue_str), modifier = Modifier.padding(start = 8.dp)
        )
    }

    internal val `lambda$-1791689768`: @Composable () -> Unit = {
        Text(stringResource(Res.string.ask_discard_results_title))
    }

    internal val `lambda$1841688055`: @Composable () -> Unit = {
        Text(stringResource(Res.string.ask_discard_results))
    }

    internal val `lambda$-1338434115`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    /**
     * The onError colour assumes an error-coloured button. The 4.dp end padding separates the icon
     * from the yes label.
     */
    internal val `lambda$-1336818324`: @Composable RowScope.() -> Unit = {
        IconDelete(
            modifier = Modifier.padding(end = 4.dp), tint = MaterialTheme.colorScheme.onError
        )
        Text(stringResource(Res.string.yes), style = MaterialTheme.typography.labelLarge)
    }

    internal val `lambda$-290350517`: @Composable () -> Unit = {}

    internal val `lambda$143241963`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    internal val `lambda$-327518796`: @Composable RowScope.() -> Unit = {
        SaveIcon(tint = TrueColors.green)
    }

    /**
     * titleMedium shows the limit message as a heading rather than body text.
     */
    internal val `lambda$-1059030744`: @Composable () -> Unit = {
        Text(stringResource(Res.string.sessions_limit_reached), style = MaterialTheme.typography.titleMedium)
    }

    internal val `lambda$-2042760287`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }

    /**
     * delete_confirm also appears in a second lambda. Each is its own instance tied to a different
     * dialog.
     */
    internal val `lambda$-7205615`: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_confirm))
    }

    internal val `lambda$641491671`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    internal val `lambda$-1517592423`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }

    internal val `lambda$-1943544408`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    internal val `lambda$-1032174725`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.change_picture))
    }

    internal val `lambda$1217362371`: @Composable () -> Unit = {
        Text(stringResource(Res.string.images_limit_reached), style = MaterialTheme.typography.titleMedium)
    }

    internal val `lambda$1842036348`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }

    internal val `lambda$159217903`: @Composable () -> Unit = {
        Text(stringResource(Res.string.notes))
    }

    /**
     * The Int index is ignored, so every item built from this lambda shows the same ResultsHeader
     * whatever its position.
     */
    internal val `lambda$-1794166361`: @Composable LazyItemScope.(Int) -> Unit = {
        ResultsHeader()
    }

    /**
     * There is no index parameter, so this fits a single lazy item rather than an indexed range.
     */
    internal val `lambda$356505490`: @Composable LazyItemScope.() -> Unit = {
        BottomControlsSpacer()
    }

    internal val `lambda$-241172627`: @Composable () -> Unit = {
        Icon(Icons.Default.Add, "Add new item")
    }

    internal val `lambda$1206834220`: @Composable () -> Unit = {
        Text(stringResource(Res.string.add_result))
    }

    internal val `lambda$512932257`: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_copy_24), "Copy")
    }

    /**
     * The fix_time string is both the icon's content description and the visible label. The 14.dp
     * icon and 4.dp gap keep the row compact next to labelSmall text.
     */
    internal val `lambda$-1756685460`: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.AutoFixHigh,
            stringResource(Res.string.fix_time),
            modifier = Modifier.size(14.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(stringResource(Res.string.fix_time), style = MaterialTheme.typography.labelSmall)
    }

    internal val `lambda$1210422994`: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_confirm))
    }

    internal val `lambda$-1969699176`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    internal val `lambda$-646520230`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }
}
