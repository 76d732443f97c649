package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_fast_forward_24

// Content for ProgressButton
internal val progressButtonPreview: @Composable (RowScope.() -> Unit) = {
    Column(modifier = Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        // maxLines = 1 keeps a long time from wrapping and pushing the icon down.
        Text("232:34", color = Color.White, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.headlineSmall)
        // The white tint matches the icon to the white text, whatever the drawable's own colour.
        Image(painter = painterResource(Res.drawable.ic_fast_forward_24),
            contentDescription = "End routine",
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

// Content for CustomProgressButton
internal val customProgressButtonPreview: @Composable (RowScope.() -> Unit) = {
    Row(modifier = Modifier.align(Alignment.CenterVertically),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both children are weighted, so the width splits 6:7 and 1:7. For example, in a 280dp row
        // the text gets 240dp and the icon 40dp.
        Text(
            "232:34",
            style = MaterialTheme.typography.headlineMedium,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier.weight(6f)
        )
        // Changing this weight shifts the split with the text. At 1f against 6f the icon takes one
        // seventh of the row.
        Image(painter = painterResource(Res.drawable.ic_fast_forward_24),
            contentDescription = "End routine",
            modifier = Modifier
                .width(12.dp)
                .weight(1f),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
