// Stand-in for Compose's desktop (skiko) Path that krop's served JVM variant (krop core-desktop) builds its
// crop shapes with: here Android's Path.
@file:JvmName("SkiaBackedPath_skikoKt")
package androidx.compose.ui.graphics

@JvmName("Path")
fun skikoPath(): Path = Path()
