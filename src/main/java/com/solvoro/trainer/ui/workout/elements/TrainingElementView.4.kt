package com.solvoro.trainer.ui.workout.elements

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.theme.TrueColors

// Tappable element card with a title, optional top content and body content.
// Without an onItemClick handler, a tap shows the element's info.
@Composable
fun CompactElementView(
    element: ElementInfo,
    title: String,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementInfo) -> Unit)? = null,
    topContent: @Composable ColumnScope.() -> Unit = { },
    content: @Composable ColumnScope.() -> Unit = { }
) {
    // Remembered across recompositions; null means no info is requested, and a tap sets a TaskInfo
    // for ShowInfo.
    val showInfo = remember { mutableStateOf<TaskInfo?>(null) }
    ShowInfo(showInfo, navigator)
    // Size changes of the card animate over 300 ms.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
            .clickable {
                // A supplied onItemClick replaces the info action entirely; info is requested only
                // when no handler is given.
                if (onItemClick == null) {
                    showInfo.value = TaskInfo(element)
                } else {
                    onItemClick(element)
                }
            },
        shape = RoundedCornerShape(4.dp),
        colors = elementCardColors(element.type)
    ) {
        Column {
            Row(
                Modifier.fillMaxWidth()
            ) {
                BoxWithConstraints {
                    // The compact card shows no running state, so the icon gets zero progress and
                    // no remaining time or cycle count.
                    ElementIconByType(
                        type = element.type,
                        progress = 0f,
                        remainingTime = null,
                        cyclesToGo = null
                    )
                }
                // Weight 1 gives the title column all the row width the icon leaves over, so long
                // titles wrap instead of pushing the icon out.
                Column(Modifier.weight(1f)) {
                    topContent()
                    Text(
                        text = title, modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .fillMaxWidth(),
                        color = TrueColors.colorOnElement(element.type),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
            // Body content sits below the icon row and spans the full card width.
            content()
        }
    }
}
