// Stand-in for Compose's desktop (skiko) isCtrlPressed that Koala Plot's served JVM variant (koalaplot-core-desktop)
// checks on a scroll (ctrl + wheel zooms): here Android's.
@file:JvmName("PointerEvent_skikoKt")
package androidx.compose.ui.input.pointer

@JvmName("isCtrlPressed-5xRPYO0")
fun skikoIsCtrlPressed(modifiers: PointerKeyboardModifiers): Boolean = modifiers.isCtrlPressed
