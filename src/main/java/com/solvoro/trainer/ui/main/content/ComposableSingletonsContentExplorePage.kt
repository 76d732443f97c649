/*
 * Provides three reusable composable lambdas for the content explore page. The first is a header
 * whose image frame is sized from the available width, with a title over a gradient. The second is
 * an info card that lays localized text over a cropped drawable. The third is an OK label. Each is
 * a top-level value, so one lambda instance exists per property. Each takes a receiver scope, so
 * callers pass it as the content of a BoxWithConstraints, a Column or a Row-scoped slot.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.crossfade
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.ui.common.OutlinedText
import com.solvoro.trainer.ui.common.TextWithBackground
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.back_to_bar
import telmeto.shared.generated.resources.explore
import telmeto.shared.generated.resources.explore_info
import telmeto.shared.generated.resources.ic_logo_mono
import telmeto.shared.generated.resources.ok

/**
 * Converts the pixel width constraint to dp using the current density. For example, a 1000 px
 * constraint at density 2.5 gives a 400.dp by 320.dp frame, and both the image and the frame use
 * that size.
 */
internal val boxWithConstraintsContent: @Composable (BoxWithConstraintsScope.() -> Unit) =
    {
        val density = LocalDensity.current
        val maxWidth = this.constraints.maxWidth
        val width = with(density) { maxWidth.toDp() }
        // Image area keeps a 5:4 aspect ratio
        val height = width * 0.8f
        Box(
            modifier =
                Modifier
                    .size(width, height)
                    .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Coil receives the ImageResource object itself as request data, holding a relative
            // media path.
            val image = ImageResource(name = "media/pull_ups_adv.jpg")
            val context = LocalContext.current
            // The request is built from the current Android context, and crossfade fades the
            // loaded image in over the placeholder.
            val model =
                coil3.request.ImageRequest
                    .Builder(context)
                    .data(image)
                    .crossfade(true)
                    .build()
            // Crop scales the image to cover the whole frame and cuts off the overflow, and the
            // mono logo shows until loading finishes.
            AsyncImage(
                model = model,
                contentDescription = "Content explorer",
                modifier = Modifier.size(width, height),
                placeholder = painterResource(resource = Res.drawable.ic_logo_mono),
                contentScale = ContentScale.Crop,
            )
            // Declared after the image, so it draws on top. The gradient runs from the translucent
            // background color at the top edge, to a faint tint at 80%, to transparent at the
            // bottom. This keeps the title readable without hiding the photo. Its height follows
            // the padded title, not the frame.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    0.0f to TrueColors.transparentBackground2,
                                    0.8f to TrueColors.transparentBackground.copy(alpha = 0.1f),
                                    1.0f to Color.Transparent,
                                ),
                        ).padding(horizontal = 16.dp, vertical = 6.dp),
            ) {
                // A white fill with a black shadow keeps the title legible over light or dark
                // photos.
                OutlinedText(
                    text = stringResource(resource = Res.string.explore),
                    color = Color.White,
                    shadowColor = Color.Black,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
        }
    }

/**
 * IntrinsicSize.Min sizes the card from its children's minimum intrinsic height, so the
 * fillMaxSize text stretches over that height instead of the whole column. Padding comes before
 * clip, so the rounded corners apply to the inset area.
 */
internal val columnContent: @Composable (ColumnScope.() -> Unit) =
    {
        Box(
            modifier =
                Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Declared first so the text overlay is drawn above it.
            Image(
                painter = painterResource(Res.drawable.back_to_bar),
                contentDescription = "Content explorer",
                contentScale = ContentScale.Crop,
            )
            TextWithBackground(
                text = stringResource(resource = Res.string.explore_info),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

/**
 * The localized OK string is the only content of this row-scoped slot.
 */
internal val textButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text(text = stringResource(resource = Res.string.ok))
    }
