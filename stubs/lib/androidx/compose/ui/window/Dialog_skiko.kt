// Stand-in for Compose's desktop (skiko) window calls that krop's served JVM variant (krop ui-desktop) makes:
// its crop dialog opens through Dialog_skikoKt.Dialog, here Android's Dialog.
@file:JvmName("Dialog_skikoKt")
package androidx.compose.ui.window

import androidx.compose.runtime.Composable

@Composable
@JvmName("Dialog")
fun skikoDialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: @Composable () -> Unit) =
    Dialog(onDismissRequest, properties, content)
