package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.ui.widgets.muscles.MusclesView

// Card content of EnumsRow: a label followed by a horizontally scrollable row of items.
@Composable
private fun <T> ColumnScope.EnumsRowContent(
  label: String,
  items: List<T>,
  view: @Composable (T) -> Unit,
) {
  Text(text = label, modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.labelSmall)
  // With no items only the label is drawn; the scrollable row is skipped.
  if (items.isEmpty()) return
  Row(modifier = Modifier.padding(4.dp).horizontalScroll(rememberScrollState())) {
    items.forEach {
      view(it)
      // The 8dp gap follows every item, including the last, leaving trailing space.
      Spacer(Modifier.width(8.dp))
    }
  }
}

/**
 * Vertical counterpart of EnumsRowContent, stacking items inside a card.
 */
@Composable
private fun <T> EnumsColumn(
  items: List<T>,
  modifier: Modifier,
  view: @Composable (T) -> Unit,
) {
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(4.dp),
  ) {
    // An empty list still draws the rounded card, just with nothing inside.
    if (items.isEmpty()) return@Card
    Column(
      modifier = Modifier
        .padding(4.dp),
    ) {
      items.forEach {
        view(it)
        Spacer(Modifier.height(8.dp))
      }
    }
  }
}

@Composable
private fun ElementMuscles(muscles: InvolvedMuscles) {
  Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    // Takes half the width and is centred by the parent column's alignment.
    MusclesView(modifier = Modifier.fillMaxWidth(0.5f), muscles = muscles.normalized())
  }
}
