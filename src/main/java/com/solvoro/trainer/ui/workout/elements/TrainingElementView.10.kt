package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.widgets.level.ElementLevelView

// This part of the file holds the element menu layout and the media view,
// which draws an element's image with its difficulty level below it.
@Composable
private fun ElementMenu(
    rightTop: @Composable ColumnScope.() -> Unit = {}) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        rightTop()
    }
}

@Composable
private fun MediaView(
    element: ElementInfo,
    modifier: Modifier,
    size: Dp,
    viewAboveIcon: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart){
        Column (
            horizontalAlignment = Alignment.CenterHorizontally){
            // Padding comes before clip and size, so the rounded clip covers only the size-by-size
            // square; with size 48dp the box takes 52dp wide and 56dp tall.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .size(size)
                ,
            ){
                CompositeElementImage(element, modifier = Modifier.clip(RoundedCornerShape(4.dp)).size(size))
                // Drawn after the image, so the Box stacks it on top inside the same clipped
                // square.
                viewAboveIcon()
            }
            // Gets the same size as the image, so the level below lines up with it.
            ElementLevelView(modifier = Modifier.padding(start = 8.dp, bottom = 4.dp).fillMaxSize(), size, 7.dp, element, false)
        }
    }
}
