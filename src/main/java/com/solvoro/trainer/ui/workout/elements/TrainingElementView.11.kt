package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvoro.trainer.model.workout.entities.ElementInfo

@Composable
fun ColumnScope.ElementText(
    title: String, subTitle: String, color: Color
) {
    // Weight 1 makes this text block fill the parent Column's leftover height, which is why this
    // must be called from a ColumnScope.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        // Long titles stop at two lines with an ellipsis so they cannot push out the elements
        // below.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, end = 4.dp)
                .fillMaxWidth(),
            color = color,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // An empty subtitle emits no Text at all, so no blank line or padding is left below the
        // title.
        if (subTitle.isNotEmpty()) {
            Text(
                text = subTitle,
                modifier = Modifier
                    .padding(start = 8.dp, end = 4.dp)
                    .fillMaxWidth(),
                color = color,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
private fun AdditionalText(text: String, color: Color) {
    // Empty text produces nothing, including its top padding.
    if (text.isNotEmpty()) {
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .fillMaxWidth(),
            color = color,
        )
    }
}

@Composable
private fun ElementIcons(
    element: ElementInfo,
    showDuration: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the equipment take only the width left after the duration view is
        // measured, so the duration keeps its natural size.
        ElementEquipment(
            Modifier
                .weight(1f)
                .padding(4.dp), element
        )
        if (showDuration)
            EstimatedDurationShortView(
                element,
                modifier = Modifier.padding(end = 4.dp)
            )
    }
}

@Composable
private fun ElementCategories(modifier: Modifier, element: ElementInfo) {
    // Each category label stays on one unwrapped line in its own colour and is cut with an
    // ellipsis.
    EnumsView(
        modifier,
        element.categories.categories
    ) { type ->
        Text(
            text = stringResource(id = type.displayNameResId),
            fontSize = 8.sp,
            style = TextStyle(fontWeight = FontWeight.Bold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false,
            color = Color(type.color),
        )
    }

}
