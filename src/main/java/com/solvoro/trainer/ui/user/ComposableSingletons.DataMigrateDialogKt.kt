package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.user_data_impersonate_add
import telmeto.shared.generated.resources.user_data_impersonate_ask
import telmeto.shared.generated.resources.user_data_impersonate_title

/**
 * Holds this dialog's fixed text slots as shared values. None captures outside state, so each
 * instance keeps the same identity across recompositions.
 */
internal object `ComposableSingletons$DataMigrateDialogKt` {
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-137218671`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.user_data_impersonate_add))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1035052128`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1364773029`: @Composable () -> Unit = {
        Text(stringResource(Res.string.user_data_impersonate_title))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1795689830`: @Composable () -> Unit = {
        Text(stringResource(Res.string.user_data_impersonate_ask))
    }
}
