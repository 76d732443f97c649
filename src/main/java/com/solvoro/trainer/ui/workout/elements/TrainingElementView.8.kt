package com.solvoro.trainer.ui.workout.elements

import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import kotlin.math.roundToInt

/**
 * Renders one workout element as a card. A tap goes to onItemClick if given, otherwise it fills
 * the info state passed to ShowInfo. A long press expands the description text.
 */
@Composable
fun RegularElement(
    element: ElementInfo,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    showDuration: Boolean,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementInfo) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    viewAboveIcon: @Composable (BoxScope.() -> Unit) = {},
    rightTop: @Composable ColumnScope.() -> Unit = {},
) {
    // Stays null until a tap with no onItemClick stores a TaskInfo for this element.
    val info = remember { mutableStateOf<TaskInfo?>(null) }
    ShowInfo(info, navigator = navigator)
    // Lifts the two-line limit on the description. A long press only ever sets it to true, and the
    // dots icon toggles it.
    val showFullText = remember { mutableStateOf(false) }
    // animateContentSize runs a 300 ms animation on the card's height change when the description
    // expands.
    val finalModifier = modifier
        .fillMaxWidth()
        .animateContentSize(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearOutSlowInEasing
            )
        )
        .combinedClickable(
            onClick = {
                if (onItemClick == null) {
                    // Only reached when the caller passed no onItemClick.
                    info.value = TaskInfo(element)
                } else {
                    onItemClick.invoke(element)
                }
            },
            onLongClick = { showFullText.value = true }
        )
    Card(
        modifier = finalModifier,
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(element.type),
    ) {
        // BoxWithConstraints provides maxWidth, which is used to give the title and subtitle
        // explicit widths.
        BoxWithConstraints {
            Row(Modifier.padding(0.dp)) {
                // Removes the 10.dp start and end padding of the inner rows. For a 360.dp card
                // this leaves 340.dp.
                val maxWidth = maxWidth - 20.dp
                // thisRow is still 0 when the header row checks it, so rightTop and its reserved
                // width apply only to the header row.
                var thisRow = 0
                Column {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 0.dp)
                            .height(IntrinsicSize.Min)
                    ) {
                        // Adds up the width taken by siblings so each text gets maxWidth -
                        // occupied.
                        var occupied = 0.dp
                        Icon(
                           icon = icon.value,
                           contentDescription = "Image",
                           tint = tint.value,
                           modifier = Modifier
                               .zIndex(1f)
                               .padding(horizontal = 5.dp, vertical = 0.dp)
                               .width(24.dp)
                               .height(24.dp)
                               .align(Alignment.CenterVertically)
                        )
                        viewAboveIcon()
                        // Icon width 24.dp plus 5.dp padding on each side, 34.dp in total.
                        occupied += 24.dp +  5.dp + 5.dp
                        Column(
                            modifier = Modifier
                                .padding(start = 5.dp, top = 0.dp, bottom = 0.dp, end = 0.dp)
                                .fillMaxHeight()
                                .weight(1f)
                                .wrapContentHeight(align = Alignment.CenterVertically),
                        ) {
                            // Reserves rightTopColumnWidth only when rightTop is something other
                            // than emptyComposable.
                            if (thisRow == 0 && rightTop != emptyComposable) {
                                occupied += rightTopColumnWidth
                            }
                            Text(
                                text = title,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .width(maxWidth - occupied)
                                    .wrapContentHeight(align = Alignment.CenterVertically)
                                    .height(IntrinsicSize.Min)
                            )
                            if(subTitle.isNotEmpty()) {
                                // The subtitle is 20.dp narrower than the title. With a 340.dp
                                // maxWidth and no rightTop, the title gets 306.dp and the subtitle
                                // 286.dp.
                                occupied += 20.dp
                                Text(
                                    text = subTitle,
                                    style = MaterialTheme.typography.bodyMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier
                                        .wrapContentHeight(align = Alignment.CenterVertically)
                                        .padding(end = 5.dp)
                                        .width(maxWidth - occupied),
                                )
                            }
                        }
                        // rightTop is placed after the weighted text column, at the end of the
                        // header row.
                        if (thisRow == 0) {
                            rightTop()
                        }
                    }
                    thisRow++
                    if (content != emptyComposable) {
                        content()
                    }
                    if (text.isEmpty()) {
                        if (showDuration)
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp, vertical = 0.dp)
                                    .height(IntrinsicSize.Min)
                            ) {
                                // Duration is rounded to a tenth of its value, e.g. 47 becomes
                                // 4.7, rounds to 5, and shows as "~0.5". Sets use the "s" suffix
                                // and other types use "min". A duration of 0 or below shows the
                                // unit alone.
                                val extraText =
                                    (if (element.duration > 0)
                                        (0.1f * element.duration).roundToInt() * 0.1f
                                    else
                                        "").toString() + (if (element.type == ElementType.Set) "s" else "min")
                                Text(
                                    text = "~$extraText",
                                    textAlign = TextAlign.End,
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight(align = Alignment.CenterVertically),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                    } else {
                        val context = LocalContext.current
                        // Set from onTextLayout, so overflow checks use the most recent measured
                        // layout. They decide whether the dots icon shows and whether the report
                        // icon also expands the text.
                        val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                        var minuses = remember { mutableStateOf( 0.dp) }
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .height(IntrinsicSize.Min)
                        ) {
                            // Uses the same tenth-of-duration rounding as above, in parentheses.
                            // The text is capped at 2 lines until showFullText is set.
                            Text(
                                text = "${text.prefix}${if (element.duration > 0) "(${(0.1f * element.duration).roundToInt() * 0.1f}min) " else ""} ${text.text}",
                                modifier = Modifier
                                    .weight(1f)
                                    .wrapContentHeight(align = Alignment.CenterVertically),
                                maxLines = if (showFullText.value) Int.MAX_VALUE else 2,
                                onTextLayout = { layoutResult ->
                                    textLayoutResult.value = layoutResult
                                },
                            )
                            VerticalDivider(
                                thickness = 1.dp,
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 4.dp)
                                    .width(8.dp)
                                    .height(IntrinsicSize.Min)
                                    .align(Alignment.CenterVertically)
                            )
                            // The report icon opens a URL built from config plus the title and the
                            // text.
                            Image(
                                imageVector = reportoids.value,
                                colorFilter = ColorFilter.tint(reportoids.tint()),
                                contentDescription = "mail",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp, vertical = 0.dp)
                                    .width(24.dp)
                                    .height(24.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        // The fixed part of the description is already
                                        // percent-encoded (%20 for space, %0A for newline). Only
                                        // title and text.text go through encode().
                                        val postUrl = config.getReportoiodUri() +
                                                "&title=${title.encode()}&description=" +
                                                "First%20Name%20Last%20Name%0Aemail@mail.example%0A${text.text.encode()}"
                                        val intent =
                                            Intent(Intent.ACTION_VIEW, postUrl.uri())
                                        // LocalContext may not be an Activity, and starting an
                                        // activity from a non-Activity context needs
                                        // FLAG_ACTIVITY_NEW_TASK.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        context.startActivity(intent)
                                    }
                                    .then(
                                        if (textLayoutResult.value?.hasVisualOverflow == true)
                                            Modifier.clickable {
                                                showFullText.value = true
                                            }
                                        else Modifier
                                    )
                            )
                            // The dots icon shows only while the text overflows and has not been
                            // expanded.
                            if (textLayoutResult.value?.hasVisualOverflow == true && !showFullText.value) {
                                VerticalDivider(
                                    thickness = 1.dp,
                                    modifier = Modifier
                                        .padding(start = 8.dp, end = 4.dp)
                                        .width(8.dp)
                                        .height(IntrinsicSize.Min)
                                        .align(Alignment.CenterVertically)
                                )
                                Image(
                                    imageVector = dots.value,
                                    colorFilter = ColorFilter.tint(dots.tint()),
                                    contentDescription = "mail",
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp, vertical = 0.dp)
                                        .width(24.dp)
                                        .height(24.dp)
                                        .align(Alignment.CenterVertically)
                                        .clickable {
                                            // The icon is shown only while showFullText is false,
                                            // so this tap effectively expands the text.
                                            showFullText.value = !showFullText.value
                                        }
                                )
                            }
                            minuses.value = (5.dp + 1.dp + 8.dp + 16.dp + 5.dp +
                                    (if (textLayoutResult.value?.hasVisualOverflow == true) 1.dp + 8.dp + 16.dp + 5.dp else 0.dp))
                        }
                    }
                }
                // Only Set elements get the right-hand column with the combined amount of their
                // child elements.
                if(element.type == ElementType.Set) {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 5.dp, vertical = 1.dp)
                            .fillMaxHeight()
                    ) {
                        // An empty total shows as blank text, and an "x" is appended only when
                        // there is a total.
                        val totalText = element.elements.totalAmount()
                        Text(
                            "$totalText${if(totalText.isNotEmpty()) "x" else ""}",
                            modifier = Modifier
                                .padding(5.dp)
                                .wrapContentHeight(align = Alignment.CenterVertically),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
