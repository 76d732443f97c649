package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.registration

/**
 * Title and back icon use plain slots. Only cancel takes a RowScope receiver, so it fits a
 * row-scoped slot and not the others.
 */
internal object `ComposableSingletons$UserRegisterScreenKt` {
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$541638475`: @Composable () -> Unit = {
        Text(stringResource(Res.string.registration))
    }

    /**
     * contentDescription lets screen readers announce this icon-only back control.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1358437717`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1561188255`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
}
