// Stand-in for Compose's desktop (skiko) Popup that krop's served JVM variant (krop ui-desktop) calls for its
// menus: here Android's Popup.
@file:JvmName("Popup_skikoKt")
package androidx.compose.ui.window

import androidx.compose.runtime.Composable

@Composable
@JvmName("Popup")
fun skikoPopup(
    popupPositionProvider: PopupPositionProvider,
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(),
    content: @Composable () -> Unit,
) = Popup(popupPositionProvider, onDismissRequest, properties, content)
