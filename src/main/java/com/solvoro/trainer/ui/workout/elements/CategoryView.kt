/*
 * Renders workout categories in Compose by mapping each Category to three things: a path to an SVG
 * asset, a compiled drawable resource and a localized name. CategoryView loads the SVG through
 * Coil's AsyncImage. SelectableCategoryView and CategoryWithName wrap that image, one with a
 * selection frame and the other with a text label below it. The mapping functions use exhaustive
 * when expressions, so a new Category value needs a branch in each one before the code compiles.
 * categoryString and allCategoriesString read string resources, so they can only be called during
 * composition.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.SelectableItemView

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.category_balance
import telmeto.shared.generated.resources.category_body_weight
import telmeto.shared.generated.resources.category_cardio
import telmeto.shared.generated.resources.category_pull
import telmeto.shared.generated.resources.category_core
import telmeto.shared.generated.resources.category_cool_down
import telmeto.shared.generated.resources.category_dynamic
import telmeto.shared.generated.resources.category_endurance
import telmeto.shared.generated.resources.category_full_body
import telmeto.shared.generated.resources.category_isometric
import telmeto.shared.generated.resources.category_legs
import telmeto.shared.generated.resources.category_lower_body
import telmeto.shared.generated.resources.category_mobility
import telmeto.shared.generated.resources.category_muscle_ups
import telmeto.shared.generated.resources.category_no_equipment
import telmeto.shared.generated.resources.category_push
import telmeto.shared.generated.resources.category_speed
import telmeto.shared.generated.resources.category_static
import telmeto.shared.generated.resources.category_strength
import telmeto.shared.generated.resources.category_stretching
import telmeto.shared.generated.resources.category_upper_body
import telmeto.shared.generated.resources.category_warm_up
import telmeto.shared.generated.resources.category_weighted
import telmeto.shared.generated.resources.category_dips

/**
 * The localized name becomes the title of the item, and the image is drawn in SelectableItemView's
 * content slot. The slot's padding argument is applied to the image and its other argument is
 * ignored.
 */
@Composable
fun SelectableCategoryView(
    modifier: Modifier,
    category: Category,
    selected: Boolean,
    onSelected: (Boolean) -> Unit
) {
    // itemPadding is passed as SelectableItemView's border. cornerRadius is passed as its
    // cornerSize and is reused below to clip the unselected image, so both use the same 4 dp
    // radius.
    val itemPadding = 6.dp
    val cornerRadius = 4.dp
    val categoryName = categoryString(category)
    SelectableItemView(
        modifier = modifier,
        item = category,
        title = categoryName,
        border = itemPadding,
        cornerSize = cornerRadius,
        selected = selected,
        onSelected = onSelected,
    ) { _, padding ->
        val direction = if (selected) {
            // When selected, the image fills the slot inset by the given padding and its corners
            // are not clipped.
            Modifier.fillMaxSize().padding(padding)
        } else {
            // When not selected, the inset is the same, but the Box in CategoryView is clipped to
            // a 4 dp rounded shape. That clip also trims the background the child image draws, so
            // the whole tile gets rounded corners.
            Modifier.fillMaxSize().padding(padding).clip(RoundedCornerShape(cornerRadius))
        }
        // Selection shows twice: in the clipping above and in this background. The unselected
        // state uses the MoreTransparent variant of the theme colour.
        val backgroundColor = if (selected) {
            TrueColors.elementBackgroundColor()
        } else {
            TrueColors.elementBackgroundColorMoreTransparent()
        }
        // The modifier built above becomes the Box modifier in CategoryView, so it sets the tile's
        // size and clipping.
        CategoryView(category, modifier = direction, backgroundColor = backgroundColor)
    }
}

/**
 * Stacks the category image above its localized name, with both aligned to the given horizontal
 * alignment. The modifier sizes only the image, not the Column. The label is black bold
 * labelMedium text with 4 dp horizontal padding, drawn on a translucent white rounded background.
 */
@Composable
fun CategoryWithName(category: Category, modifier: Modifier, alignment: Alignment.Horizontal) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = alignment) {
        CategoryView(category, modifier)
        ViewOnBackground(backgroundColor = TrueColors.transparentWhiteBackground, cornerSize = 4.dp) {
            Text(
                categoryString(category),
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Shows the category's SVG over backgroundColor, which defaults to the theme's element background.
 * Callers control size, padding and clipping through the modifier, because the image simply fills
 * the Box.
 */
@Composable
fun CategoryView(
    category: Category,
    modifier: Modifier,
    backgroundColor: Color = TrueColors.elementBackgroundColor()
) {
    // Keyed on category, so the ImageResource is built again only when the category changes, not
    // on every recomposition.
    val imageResource = remember(category) {
        categoryImage(category)
    }
    Box(
        modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The request gets its context from LocalContext and crossfades when the image arrives.
        // The content description is category.name, not the localized categoryString. The
        // background modifier paints the full Box area behind the SVG, including any transparent
        // parts of the image.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageResource)
                .crossfade(true)
                .build(),
            contentDescription = category.name,
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        )
    }
}

/**
 * Maps each category to a relative SVG path under the categories folder, using a snake_case file
 * name. For example, MuscleUps gives "categories/muscle_ups.svg" and NoEquipment gives
 * "categories/no_equipment.svg". Because the when has no else branch, adding a Category value
 * breaks compilation here until a matching path is added.
 */
fun categoryImage(category: Category): ImageResource {
    return when (category) {
        Category.Pull -> ImageResource("categories/pull.svg")
        Category.Dips -> ImageResource("categories/dips.svg")
        Category.Push -> ImageResource("categories/push.svg")
        Category.Legs -> ImageResource("categories/legs.svg")
        Category.Isometric -> ImageResource("categories/isometric.svg")
        Category.Static -> ImageResource("categories/static.svg")
        Category.Dynamic -> ImageResource("categories/dynamic.svg")
        Category.MuscleUps -> ImageResource("categories/muscle_ups.svg")
        Category.Weighted -> ImageResource("categories/weighted.svg")
        Category.Strength -> ImageResource("categories/strength.svg")
        Category.Endurance -> ImageResource("categories/endurance.svg")
        Category.Cardio -> ImageResource("categories/cardio.svg")
        Category.Mobility -> ImageResource("categories/mobility.svg")
        Category.Balance -> ImageResource("categories/balance.svg")
        Category.Speed -> ImageResource("categories/speed.svg")
        Category.Core -> ImageResource("categories/core.svg")
        Category.UpperBody -> ImageResource("categories/upper_body.svg")
        Category.LowerBody -> ImageResource("categories/lower_body.svg")
        Category.FullBody -> ImageResource("categories/full_body.svg")
        Category.WarmUp -> ImageResource("categories/warm_up.svg")
        Category.CoolDown -> ImageResource("categories/cool_down.svg")
        Category.Stretching -> ImageResource("categories/stretching.svg")
        Category.BodyWeight -> ImageResource("categories/body_weight.svg")
        Category.NoEquipment -> ImageResource("categories/no_equipment.svg")
    }
}

/**
 * Gives the same per-category mapping as compiled Compose drawable resources. Its names follow the
 * category_<snake_case> pattern of the string keys, such as category_upper_body for UpperBody.
 */
fun categoryDrawable(category: Category): DrawableResource {
    return when (category) {
        Category.Pull -> Res.drawable.category_pull
        Category.Dips -> Res.drawable.category_dips
        Category.Push -> Res.drawable.category_push
        Category.Legs -> Res.drawable.category_legs
        Category.Isometric -> Res.drawable.category_isometric
        Category.Static -> Res.drawable.category_static
        Category.Dynamic -> Res.drawable.category_dynamic
        Category.MuscleUps -> Res.drawable.category_muscle_ups
        Category.Weighted -> Res.drawable.category_weighted
        Category.Strength -> Res.drawable.category_strength
        Category.Endurance -> Res.drawable.category_endurance
        Category.Cardio -> Res.drawable.category_cardio
        Category.Mobility -> Res.drawable.category_mobility
        Category.Balance -> Res.drawable.category_balance
        Category.Speed -> Res.drawable.category_speed
        Category.Core -> Res.drawable.category_core
        Category.UpperBody -> Res.drawable.category_upper_body
        Category.LowerBody -> Res.drawable.category_lower_body
        Category.FullBody -> Res.drawable.category_full_body
        Category.WarmUp -> Res.drawable.category_warm_up
        Category.CoolDown -> Res.drawable.category_cool_down
        Category.Stretching -> Res.drawable.category_stretching
        Category.BodyWeight -> Res.drawable.category_body_weight
        Category.NoEquipment -> Res.drawable.category_no_equipment
    }
}

/**
 * Joins the localized names with ", " in list order. An empty list yields an empty string, and a
 * single category yields just its name. It is composable only because categoryString calls
 * stringResource.
 */
@Composable
fun allCategoriesString(categories: List<Category>): String {
    var r = ""
    for (category in categories) {
        // The separator goes in only once r holds text. For example, [Pull, Core] builds "<pull>"
        // and then "<pull>, <core>", with no leading or trailing comma.
        if (r.length > 0) {
            r += ", "
        }
        r += categoryString(category)
    }
    return r
}

/**
 * Looks up the category's string key and resolves it with Compose Resources' stringResource for
 * the current locale. The when is exhaustive, so every Category value needs its own category_
 * string key.
 */
@Composable
fun categoryString(category: Category): String {
    return stringResource(
        when (category) {
            Category.Pull -> Res.string.category_pull
            Category.Dips -> Res.string.category_dips
            Category.Push -> Res.string.category_push
            Category.Legs -> Res.string.category_legs
            Category.Isometric -> Res.string.category_isometric
            Category.Static -> Res.string.category_static
            Category.Dynamic -> Res.string.category_dynamic
            Category.MuscleUps -> Res.string.category_muscle_ups
            Category.Weighted -> Res.string.category_weighted
            Category.Strength -> Res.string.category_strength
            Category.Endurance -> Res.string.category_endurance
            Category.Cardio -> Res.string.category_cardio
            Category.Mobility -> Res.string.category_mobility
            Category.Balance -> Res.string.category_balance
            Category.Speed -> Res.string.category_speed
            Category.Core -> Res.string.category_core
            Category.UpperBody -> Res.string.category_upper_body
            Category.LowerBody -> Res.string.category_lower_body
            Category.FullBody -> Res.string.category_full_body
            Category.WarmUp -> Res.string.category_warm_up
            Category.CoolDown -> Res.string.category_cool_down
            Category.Stretching -> Res.string.category_stretching
            Category.BodyWeight -> Res.string.category_body_weight
            Category.NoEquipment -> Res.string.category_no_equipment
        }
    )
}
