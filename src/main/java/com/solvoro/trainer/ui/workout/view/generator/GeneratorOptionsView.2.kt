package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.tooltips.TrainerTooltip

@Composable
private fun GeneratorOptionsDialogRow(
    isGenerating: Boolean,
    onGenerate: () -> Unit
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The three weight(1f) children each take a third of the row, so this empty spacer
        // balances the right column and keeps the middle card centred.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier.padding(top = 2.dp)
            ) { }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            GenerateButton(
                Modifier.padding(end = 4.dp),
                isGenerating,
                onGenerate,
            )
        }
    }
}

@Composable
fun ColumnScope.GeneratorOptionsDialogSheet(model: GeneratorBaseModel) {
    GeneratorOptionsView(model)
    BottomControlsSpacer()
}

@Composable
fun GeneratorOptionsExpanding(
    modifier: Modifier = Modifier,
    model: GeneratorBaseModel,
    expanded: Boolean
) {
    Column(
        modifier = modifier
            .animateContentSize(
                animationSpec = tween(300, easing = LinearOutSlowInEasing)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The condition sits inside the Column rather than around it, so the Column stays composed
        // and animateContentSize can animate its height to and from zero over 300 ms.
        if (expanded) {
            GeneratorOptionsView(model)
        }
    }
}

@Composable
fun GeneratorOptionsView(
    model: GeneratorBaseModel
) {
    // The options content is composed as the content of the Generator tooltip.
    model.tooltips.Tooltip(
        TrainerTooltip.Generator
    ) {
        GeneratorOptionsViewTooltipContent(model)
    }
}
