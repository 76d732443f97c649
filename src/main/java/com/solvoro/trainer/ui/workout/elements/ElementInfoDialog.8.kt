package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.settings.privacy.VisibilitySmallLabel

@Composable
fun HidingVideo(
    element: ElementInfo,
    alternatives: List<ElementInfo>,
    state: LazyListState,
    foregroundContent: @Composable BoxScope.() -> Unit,
) {
    // These are plain locals, not remembered, so any recomposition resets the accumulated
    // translation to zero.
    var translation = 0f
    var lastOffset = 0
    Row(
        modifier = Modifier
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            // Moves the row along with the list scroll for a parallax effect
            .graphicsLayer {
                // Reading the scroll offset inside graphicsLayer re-runs only this layer block on
                // scroll, not recomposition, so the running total must be kept here.
                translation += (state.firstVisibleItemScrollOffset - lastOffset).toFloat()
                // The row shifts down by 90% of the scroll, so it appears to move up at only a
                // tenth of the list speed. For example, a 100 px scroll gives translationY 90 px
                // and 10 px of visible movement.
                translationY = translation * 0.9f
                lastOffset = state.firstVisibleItemScrollOffset
            },
        verticalAlignment = Alignment.Top,
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .weight(8f)
                .wrapContentHeight(),
            contentAlignment = Alignment.BottomCenter
        ) {
            val width = maxWidth * 0.8f
            // Caps the media at a 3:4 portrait box. For example, maxWidth 300 dp gives width 240
            // dp and a max height of 320 dp.
            val height = 4f * width / 3f
            CompositeElementMedia(
                element,
                alternatives,
                MediaQuality.high,
                Modifier
                    .width(width)
                    .heightIn(max = height)
                    .clip(RoundedCornerShape(8.dp)),
                0,
                true
            )
            if (element.id.hasLocalId() && !element.ownedByGod() && !element.ownedByLocalUser()) {
                val visibility = element.accessAttributes.visibility
                VisibilitySmallLabel(
                    visibility,
                    Visibility.Undefined,
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.TopStart)
                )
            }
            // Drawn last, so it sits above the media and the visibility label.
            foregroundContent()
        }
    }
}

@Preview
@Composable
fun GeneralInfoHeaderPreview() {
    val workout = TestDataProvider.pullUpsAndDipsWorkout()
    Surface {
        GeneralInfoHeader(
            workout,
            workout.categories,
            workout.allEquipment,
            workout.musclesInvolveRate,
            emptySet(),
            MultiLangString("This is comment. This is comment. This is comment"),
            5000L,
            {}
        )
    }
}
