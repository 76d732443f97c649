/*
 * Wraps content in Boxes whose look is driven by infinite transitions that run forward and then in
 * reverse: one scales the content, one fades its alpha, and one shifts it horizontally.
 * ConditionalBlink chooses between a plain Box and the fading Box. Each effect holds its own
 * remembered transition, so effects do not share timing.
 */
package com.solvoro.trainer.ui.common.effects

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.time.Duration.Companion.seconds

/**
 * Blink and MoveLeftRight read this as 1000 ms for their tweens. One forward sweep takes a second,
 * so a full back-and-forth cycle takes two seconds.
 */
val DefaultAnimationDuration = 1.seconds

/**
* Композабл с пульсацией через [Modifier.scale].
* pulseFraction - насколько сильно увеличивать композабл
* duration - за какое время (в миллисекундах)
*/
@Composable
fun Pulsating(pulseFraction: Float = 1.1f, duration: Int = 1000, content: @Composable () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "pulsating")
    // The factor sweeps from 1 to pulseFraction over duration milliseconds. With the defaults, the
    // scale goes 1.0 → 1.1 → 1.0, taking 2000 ms per cycle.
    val factor = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = pulseFraction,
        animationSpec = infiniteRepeatable(
            animation = tween(duration),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulsating"
    )

    // Reading factor.value here makes this composable recompose on every animation frame.
    Box(modifier = Modifier.scale(factor.value)) {
        content()
    }
}



@Composable
fun ConditionalBlink(
    blink: Boolean,
    modifier: Modifier = Modifier,
    moveFraction: Float = 0.3f,
    content: @Composable BoxScope.() -> Unit
) {
    // When blink is false, no transition is created and the content sits in a plain Box with the
    // same modifier.
    if (!blink) return Box(modifier = modifier) { content() }
    // moveFraction goes in positionally as Blink's minAlpha.
    Blink(modifier, moveFraction, content)
}

@Composable
fun Blink(
    modifier: Modifier = Modifier,
    minAlpha: Float = 0.3f,
    content: @Composable BoxScope.() -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "blink")
    // Alpha swings between fully opaque and minAlpha, which is 0.3 by default.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = minAlpha,
        animationSpec = infiniteRepeatable(
            // TODO: дофига впадлу так работать (значит надо придумать другой формат) --> [DefaultAnimationDuration]
            animation = tween(DefaultAnimationDuration.inWholeMilliseconds.toInt()),
            repeatMode = RepeatMode.Reverse
        ),
        label = "blink"
    )

    Box(modifier = modifier.alpha(alpha)) {
        content()
    }
}

@Composable
fun MoveLeftRight(
    modifier: Modifier = Modifier,
    delta: Dp = 20.dp,
    initialMoveDirection: InitialMoveDirection = InitialMoveDirection.LeftToRight,
    content: @Composable BoxScope.() -> Unit,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "lr_move")
    val factor by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            // TODO: надо это куда-то вынести
            animation = tween(DefaultAnimationDuration.inWholeMilliseconds.toInt()),
            repeatMode = RepeatMode.Reverse
        ),
        label = "lr_move"
    )
    // The factor spans -1..1 before transform. A transformed value of -1 with the default delta
    // gives an offset of -20.dp.
    val offset = initialMoveDirection.transform(factor) * delta
    Box(modifier = modifier.offset(x = offset)) {
        content()
    }
}
