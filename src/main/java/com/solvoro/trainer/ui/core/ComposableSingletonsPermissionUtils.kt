/*
 * Keeps single shared composable lambdas, each created once with a fixed integer key, that show
 * localized permission-dialog texts from the shared resources. Some take an unused RowScope
 * argument and show the ok, cancel and go-to-settings labels. The others take no argument and show
 * the permission-required title, the permission-required message or the enable-in-settings text.
 * Because the object initializes each property only once, every caller of a given property gets
 * the same lambda instance.
 */
package com.solvoro.trainer.ui.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.go_to_settings
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.permission_enable_in_settings
import telmeto.shared.generated.resources.permission_required
import telmeto.shared.generated.resources.permission_required_message

internal object ComposableSingletonsPermissionUtils {
    /**
     * The RowScope argument is ignored and only fixes the lambda's type to match content
     * parameters that receive a RowScope.
     */
    internal val lambda_1489681043 = composableLambdaInstance(1489681043, false) @Composable { _: RowScope ->
        Text(stringResource(Res.string.ok))
    }

    internal val lambda_minus56937180 = composableLambdaInstance(-56937180, false) @Composable { _: RowScope ->
        Text(stringResource(Res.string.cancel))
    }

    /**
     * This lambda and the next both show permission_required, but they are separate instances with
     * different keys.
     */
    internal val lambda_minus41356289 = composableLambdaInstance(-41356289, false) @Composable {
        Text(stringResource(Res.string.permission_required))
    }

    internal val lambda_minus73907161 = composableLambdaInstance(-73907161, false) @Composable {
        Text(stringResource(Res.string.permission_required))
    }

    internal val lambda_minus333742114 = composableLambdaInstance(-333742114, false) @Composable {
        Text(stringResource(Res.string.permission_required_message))
    }

    internal val lambda_minus802815213 = composableLambdaInstance(-802815213, false) @Composable { _: RowScope ->
        Text(stringResource(Res.string.go_to_settings))
    }

    /**
     * Shows the same cancel text as the lambda above, as a separate instance under its own key.
     */
    internal val lambda_1504769122 = composableLambdaInstance(1504769122, false) @Composable { _: RowScope ->
        Text(stringResource(Res.string.cancel))
    }

    internal val lambda_minus2008113560 = composableLambdaInstance(-2008113560, false) @Composable {
        Text(stringResource(Res.string.permission_enable_in_settings))
    }
}
