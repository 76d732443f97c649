// Stand-in for Compose's desktop (skiko) Paint that krop's served JVM variant (krop core-desktop) draws the
// cropped image with: here Android's Paint.
@file:JvmName("SkiaBackedPaint_skikoKt")
package androidx.compose.ui.graphics

@JvmName("Paint")
fun skikoPaint(): Paint = Paint()
