package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.auth.AppleSignInButton
import com.pellalix.kmpauth.core.UiContainerScope
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.email
import telmeto.shared.generated.resources.forgot_password
import telmeto.shared.generated.resources.password
import telmeto.shared.generated.resources.title_user_profile

internal object `ComposableSingletons$UserSignInScreenKt` {
    /**
     * Uses title_user_profile, the same resource the profile screen's title uses, so editing that
     * string changes both.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-186627649`: @Composable () -> Unit = {
        Text(stringResource(Res.string.title_user_profile))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1205510881`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * UiContainerScope supplies onClick. The button only forwards each tap to it, so the enclosing
     * container decides what a tap does.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1999194392`: @Composable UiContainerScope.() -> Unit = {
        AppleSignInButton(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            onClick = { onClick() },
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$38130939`: @Composable () -> Unit = {
        Text(stringResource(Res.string.email))
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1054504263`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-8551950`: @Composable () -> Unit = {
        Text(stringResource(Res.string.password))
    }

    /**
     * As with the email icon, null keeps accessibility services from announcing it.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-2058960848`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = null,
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-365503333`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.forgot_password))
    }
}
