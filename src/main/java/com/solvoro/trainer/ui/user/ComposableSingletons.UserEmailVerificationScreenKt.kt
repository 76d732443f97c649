package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.btn_resend_verification
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.title_email_verification

/**
 * Each label is resolved through stringResource inside its lambda. The text therefore follows the
 * locale current at composition time, while the lambda instance stays shared.
 */
internal object `ComposableSingletons$UserEmailVerificationScreenKt` {
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1533416974`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.btn_resend_verification))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$834335672`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$20270092`: @Composable () -> Unit = {
        Text(stringResource(Res.string.title_email_verification))
    }

    /**
     * contentDescription gives screen readers a label for this icon-only back control, which has
     * no visible text.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1439371116`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }
}
