package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.not_registered
import telmeto.shared.generated.resources.register

/**
 * Each value is created once, when the object is first used, and reused on every composition
 * because none captures outside state.
 */
internal object `ComposableSingletons$RegisterDialogKt` {
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1718656182`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.register))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$262000219`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    /**
     * Has no RowScope receiver, so it fits a plain content slot rather than a row-scoped one like
     * the two above.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1893413558`: @Composable () -> Unit = {
        Text(stringResource(Res.string.not_registered))
    }
}
