package com.solvoro.trainer.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.espresso.Espresso
import com.solvoro.trainer.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app as its host would, here under Robolectric: launches MainActivity and plays a steps file,
 * one step a line:
 *   click TEXT | clickdesc DESCRIPTION | type LABEL=TEXT | scroll TEXT | swipeleft|swiperight|swipeup|swipedown TEXT |
 *   grant PERMISSION… | back | wait MS | shot NAME | dump
 *   drag DESCRIPTION=PX (press, move down by PX pixels, or up if negative, release)
 *   tap X,Y (a click at that pixel of the top window, for controls with neither text nor description)
 * A trailing " #N" picks the N-th of several nodes that match (click, clickdesc, type, swipe…, drag). The screen is a phone's.
 * The device's speech engine is SpeechEngine: it reports ready, offers voices and prints what it speaks; its media
 * player is SoundPlayer: it plays the app's raw sounds and prints each one.
 * java -cp <test class path> -Dtrainer.steps=FILE -Dtrainer.shots=DIR com.solvoro.trainer.app.RunAppKt
 */
fun main() {
    val result = JUnitCore.runClasses(AppSession::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [SpeechEngine::class, SoundPlayer::class])
class AppSession {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        // Robolectric loads this class again in its sandbox: the steps come as system properties
        val steps = File(System.getProperty("trainer.steps") ?: return).readLines().map { it.trim() }
        val shots = File(System.getProperty("trainer.shots", "target"))
        ManifestServices.bindAll(rule.activity.application)
        rule.waitForIdle()
        for (step in steps.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $step")
            val (verb, whole) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val nth = Regex(""" #(\d+)$""").find(whole)
            val arg = if (nth == null) whole else whole.removeRange(nth.range)
            val index = nth?.groupValues?.get(1)?.toInt()?.minus(1) ?: 0
            try {
                when (verb) {
                    "click" -> rule.onAllNodesWithText(arg, substring = true)[index].performClick()
                    "clickdesc" -> rule.onAllNodesWithContentDescription(arg, substring = true)[index].performClick()
                    // a point of the window in px, for a control that has neither text nor description
                    "type" -> arg.split('=', limit = 2).let { (label, text) ->
                        rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[index]
                            .performTextReplacement(text)
                    }
                    "drag" -> arg.split('=', limit = 2).let { (desc, px) ->
                        rule.onAllNodesWithContentDescription(desc, substring = true)[index].performTouchInput {
                            down(center)
                            repeat(20) { moveBy(Offset(0f, px.toFloat() / 20)) }
                            up()
                        }
                    }
                    "tap" -> arg.split(',').map { it.trim().toFloat() }.let { (x, y) ->
                        roots().last().performTouchInput { click(Offset(x, y)) }
                    }
                    "scroll" -> scrollTo(arg)
                    // a finger's swipe over the node: to the left (a pager's next page), right, up (a wheel's next value) or down
                    "swipeleft", "swiperight", "swipeup", "swipedown" ->
                        rule.onAllNodesWithText(arg, substring = true)[index].performTouchInput {
                            when (verb) {
                                "swipeleft" -> swipeLeft()
                                "swiperight" -> swipeRight()
                                // three times the node's height, so a small row (a wheel's value) is passed
                                "swipeup" -> swipeUp(bottom, top - 2 * height)
                                else -> swipeDown(top, bottom + 2 * height)
                            }
                        }
                    // the user's "Allow" to a permission the app asks for, given ahead (e.g. android.permission.ACCESS_FINE_LOCATION)
                    "grant" -> shadowOf(rule.activity.application).grantPermissions(*arg.split(' ').toTypedArray())
                    // the device's back key, to the top window: a dialog or sheet first
                    "back" -> Espresso.pressBackUnconditionally()
                    // in slices, so that the main thread takes up the app's work (answers of the server) meanwhile, and its clock moves on (delays end)
                    "wait" -> repeat((arg.toLong() / 50).toInt()) {
                        Thread.sleep(50)
                        rule.mainClock.advanceTimeBy(50)
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                    }
                    "shot" -> shot(File(shots, "$arg.png"))
                    "dump" -> roots().forEach { println(it.printToString(maxDepth = Int.MAX_VALUE)) }
                    else -> throw IllegalArgumentException("unknown step '$verb'")
                }
                rule.waitForIdle()
            } catch (e: Throwable) {
                println("  failed: ${e.message?.lines()?.take(12)?.joinToString("\n  ") ?: e}")
            }
        }
    }

    private fun roots(): List<SemanticsNodeInteraction> {
        val all = rule.onAllNodes(isRoot())
        return List(all.fetchSemanticsNodes().size) { all[it] }
    }

    private fun scrollTo(text: String) {
        val lists = rule.onAllNodes(hasScrollToNodeAction())
        val count = lists.fetchSemanticsNodes().size
        for (i in 0 until count) {
            if (runCatching { lists[i].performScrollToNode(hasText(text, substring = true)) }.isSuccess) return
        }
        // a plain scrolling column
        rule.onAllNodesWithText(text, substring = true)[0].performScrollTo()
    }

    /** The activity's window, and each dialog or popup window above it as NAME-2.png, NAME-3.png, … */
    private fun shot(file: File) {
        file.parentFile?.mkdirs()
        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  ${decor.width}x${decor.height} -> ${file.absolutePath}")
        roots().drop(1).forEachIndexed { i, root ->
            val extra = File(file.parentFile, file.nameWithoutExtension + "-${i + 2}.png")
            // the window's own root view, drawn as the decor above (captureToImage cuts a dialog's bounds out of the activity's window)
            val view = (root.fetchSemanticsNode().root as ViewRootForTest).view.rootView
            val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            extra.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  window ${i + 2} -> ${extra.absolutePath}")
        }
    }
}
