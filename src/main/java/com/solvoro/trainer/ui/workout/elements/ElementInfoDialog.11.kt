package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.requirements.Dependency
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.dependencies
import telmeto.shared.generated.resources.dependencies_info
import telmeto.shared.generated.resources.steps

@Composable
private fun ElementSteps(steps: MutableList<MultiLangString>, modifier: Modifier = Modifier) {
    // With no steps, nothing is drawn, not even the "steps" header.
    if (steps.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(Res.string.steps),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            fontWeight = FontWeight.Bold
        )
        // Steps keep list order, each indented 16dp under the 8dp header and prefixed with a tab
        // and dash.
        steps.forEach { step ->
            Text(
                text = "\t- ${step.value}",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }
}

@Composable
private fun ElementDependencies(
    dependencies: Set<Dependency>,
    onChildElementSelected: (TrainingElement) -> Unit
) {
    // An empty set hides the whole card, including its title and explanatory text.
    if (dependencies.isEmpty()) return

    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
    ) {
        Text(
            stringResource(Res.string.dependencies),
            modifier = Modifier.padding(4.dp),
            fontWeight = FontWeight.Bold
        )
        Text(
            stringResource(Res.string.dependencies_info),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            style = MaterialTheme.typography.labelSmall
        )
        Row(
            modifier = Modifier
                .padding(4.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Cards appear in the Set's iteration order, and each is followed by an 8dp spacer,
            // including the last one.
            dependencies.forEach { dependency ->
                DependencyView(dependency, onChildElementSelected)
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

@Composable
private fun DependencyView(dependency: Dependency, onChildElementSelected: (TrainingElement) -> Unit) {
    // Tapping a card hands the dependency's own element to the callback, so the caller decides
    // what selecting a child element does.
    Card(
        onClick = { onChildElementSelected(dependency.element) },
        shape = RoundedCornerShape(8.dp),
    ) {

        Column(
            modifier = Modifier
                .padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,

            ) {
            Text(
                dependency.element.name.value,
                fontWeight = FontWeight.Bold
            )
            Text(
                dependency.friendlyString(),
                style = MaterialTheme.typography.labelSmall
            )
            // The series name tells apart elements that share a name across series.
            Text(
                dependency.element.series.name.value,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
