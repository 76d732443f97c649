// Stand-in for Compose's desktop (skiko) onPointerEvent that Koala Plot's served JVM variant (koalaplot-core-desktop)
// takes its charts' pan and zoom gestures with: here Android's pointerInput, passing on the events of that type.
@file:JvmName("SuspendingPointerInputFilter_skikoKt")
package androidx.compose.ui.input.pointer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

@JvmName("onPointerEvent-88W8MhQ")
fun Modifier.skikoOnPointerEvent(
    eventType: PointerEventType,
    pass: PointerEventPass = PointerEventPass.Main,
    onEvent: AwaitPointerEventScope.(event: PointerEvent) -> Unit,
): Modifier = composed {
    val currentOnEvent by rememberUpdatedState(onEvent)
    pointerInput(eventType, pass) {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(pass)
                if (event.type == eventType) currentOnEvent(event)
            }
        }
    }
}
