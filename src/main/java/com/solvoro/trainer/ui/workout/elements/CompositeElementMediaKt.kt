package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Media

// Shows the element's main category, two of them combined, or the tag image when there is none.
@Composable
fun MainCategoryImage(element: ElementInfo, modifier: Modifier = Modifier) {
    // Starts from all of the element's categories so something draws at once, then is swapped for
    // the main ones. Keying on element resets it when a new element arrives.
    var mainCategories by remember(element) { mutableStateOf(element.categories.categories) }
    LaunchedEffect(element) {
        mainCategories = getMainCategories(element)
    }

    // With no main categories left, the element type's tag image is shown instead.
    if (mainCategories.isEmpty()) {
        TagImage(media = Media(""), type = element.type, modifier = modifier)
    } else {
        BoxWithConstraints(modifier = modifier) {
            // Constraints are in pixels, so they are turned into dp to give the composite view the
            // box size.
            val boxSize = with(LocalDensity.current) {
                DpSize(
                    width = constraints.maxWidth.toDp(),
                    height = constraints.maxHeight.toDp()
                )
            }
            if (mainCategories.size == 1) {
                CategoryImage(mainCategories[0], modifier = modifier)
            } else if (mainCategories.size > 1) {
                // Only the first two main categories are drawn; any others are ignored.
                CompositeMediaView2(
                    {
                        CategoryImage(mainCategories[0], modifier = it)
                    },
                    {
                        CategoryImage(mainCategories[1], modifier = it)
                    },
                    true,
                    Modifier.fillMaxWidth(),
                    boxSize
                )
            }
        }
    }
}

@Composable
fun CategoryImage(category: Category, modifier: Modifier) {
    CategoryIcon(category = category, modifier = modifier, color = null)
}

@Composable
fun ElementMainCategory(element: ElementInfo, modifier: Modifier = Modifier, color: Color? = null) {
    val mainCategory = remember(element) {
        element.mainCategory
    }
    // With no main category, the element type's image stands in.
    if (mainCategory != null) {
        CategoryIcon(
            category = mainCategory,
            color = color,
            modifier = modifier
        )
    } else {
        ElementTypeImage(
            type = element.type,
            color = color,
            modifier = modifier
        )
    }
}
