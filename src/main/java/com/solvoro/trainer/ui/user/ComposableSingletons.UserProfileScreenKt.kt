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
import telmeto.shared.generated.resources.change_picture
import telmeto.shared.generated.resources.delete_account
import telmeto.shared.generated.resources.delete_account_confirm
import telmeto.shared.generated.resources.delete_account_mode
import telmeto.shared.generated.resources.delete_everywhere
import telmeto.shared.generated.resources.delete_locally
import telmeto.shared.generated.resources.delete_remote
import telmeto.shared.generated.resources.logout
import telmeto.shared.generated.resources.logout_confirm
import telmeto.shared.generated.resources.title_user_profile

/**
 * Several texts repeat here: logout twice, cancel four times, delete_account twice. Each is its
 * own value, so changing one leaves the others as they are.
 */
internal object `ComposableSingletons$UserProfileScreenKt` {
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$342569996`: @Composable () -> Unit = {
        Text(stringResource(Res.string.title_user_profile))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1178039124`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * The RowScope receiver limits this to row-scoped slots. The plain () -> Unit values beside it
     * cannot be swapped in without changing the type.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1729212760`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.logout))
    }

    /**
     * logout_confirm is plain-slot text, while both logout values are row-scoped, so the
     * confirmation text and its action labels are not interchangeable.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1864440834`: @Composable () -> Unit = {
        Text(stringResource(Res.string.logout_confirm))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1812103050`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.logout))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-238305848`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$408171915`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.delete_account))
    }

    /**
     * delete_account_mode is plain-slot text. The delete_everywhere, delete_remote and
     * delete_locally values after it are row-scoped, each kept separate so every option keeps its
     * own label.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1473157086`: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_account_mode))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$906747822`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.delete_everywhere))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-276504233`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.delete_remote))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$1434774134`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.delete_locally))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-403215671`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    /**
     * delete_account exists both row-scoped and as a plain slot. The types differ, so one value
     * cannot stand in for the other.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1459634364`: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_account))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$417634531`: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_account_confirm))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$-1824351319`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val `lambda$902164171`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.change_picture))
    }
}
