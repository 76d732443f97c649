package com.solvoro.trainer.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font
import telmeto.composeapp.generated.resources.AvenirLTStd_Black
import telmeto.composeapp.generated.resources.AvenirLTStd_Book
import telmeto.composeapp.generated.resources.AvenirLTStd_Roman
import telmeto.composeapp.generated.resources.Res

/**
 * The color schemes of one base color, in normal, medium and high contrast. Each scheme is built
 * from the three accent colors: the contrast step pulls the accents toward black on light schemes
 * and toward white on dark ones.
 */
class Themes(primary: Color, secondary: Color, tertiary: Color) {
    val light = scheme(primary, secondary, tertiary, dark = false, contrast = 0f)
    val mediumContrastLight = scheme(primary, secondary, tertiary, dark = false, contrast = 0.5f)
    val highContrastLight = scheme(primary, secondary, tertiary, dark = false, contrast = 1f)
    val dark = scheme(primary, secondary, tertiary, dark = true, contrast = 0f)
    val mediumContrastDark = scheme(primary, secondary, tertiary, dark = true, contrast = 0.5f)
    val highContrastDark = scheme(primary, secondary, tertiary, dark = true, contrast = 1f)

    /**
     * Dynamic colors (Android 12 and later) win over the base color, but follow only the
     * light/dark choice, not the contrast.
     */
    @Composable
    fun determineColorScheme(dynamicColor: Boolean, themeType: ThemeType): ColorScheme {
        val dark = if (themeType == ThemeType.SystemDefault) isSystemInDarkTheme() else themeType.isDark()
        if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = LocalContext.current
            return if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        return when (themeType) {
            ThemeType.SystemDefault -> if (dark) this.dark else light
            ThemeType.Light -> light
            ThemeType.MidContrastLight -> mediumContrastLight
            ThemeType.HighContrastLight -> highContrastLight
            ThemeType.Dark -> this.dark
            ThemeType.MidContrastDark -> mediumContrastDark
            ThemeType.HighContrastDark -> highContrastDark
        }
    }

    private fun scheme(primary: Color, secondary: Color, tertiary: Color, dark: Boolean, contrast: Float): ColorScheme {
        // An accent and its container, with the content colors drawn on each.
        fun accent(seed: Color): List<Color> = if (dark) listOf(
            lerp(seed, Color.White, 0.4f + 0.4f * contrast),
            lerp(seed, Color.Black, 0.7f),
            lerp(seed, Color.Black, 0.5f - 0.3f * contrast),
            lerp(seed, Color.White, 0.8f + 0.2f * contrast),
        ) else listOf(
            lerp(seed, Color.Black, 0.5f * contrast),
            Color.White,
            lerp(seed, Color.White, 0.7f - 0.5f * contrast),
            lerp(seed, Color.Black, 0.6f + 0.4f * contrast),
        )
        val (p, onP, pC, onPC) = accent(primary)
        val (s, onS, sC, onSC) = accent(secondary)
        val (t, onT, tC, onTC) = accent(tertiary)
        return if (dark) darkColorScheme(
            primary = p, onPrimary = onP, primaryContainer = pC, onPrimaryContainer = onPC,
            secondary = s, onSecondary = onS, secondaryContainer = sC, onSecondaryContainer = onSC,
            tertiary = t, onTertiary = onT, tertiaryContainer = tC, onTertiaryContainer = onTC,
        ) else lightColorScheme(
            primary = p, onPrimary = onP, primaryContainer = pC, onPrimaryContainer = onPC,
            secondary = s, onSecondary = onS, secondaryContainer = sC, onSecondaryContainer = onSC,
            tertiary = t, onTertiary = onT, tertiaryContainer = tC, onTertiaryContainer = onTC,
        )
    }
}

/**
 * The Material type scale set in the app's Avenir fonts: Black for display and headline styles,
 * Roman for titles and labels, Book for body text.
 */
@Composable
fun StyledTypography(): Typography {
    val heavy = FontFamily(Font(Res.font.AvenirLTStd_Black, FontWeight.Black))
    val regular = FontFamily(Font(Res.font.AvenirLTStd_Roman, FontWeight.Normal))
    val book = FontFamily(Font(Res.font.AvenirLTStd_Book, FontWeight.Normal))
    val base = Typography()
    return Typography(
        displayLarge = base.displayLarge.copy(fontFamily = heavy),
        displayMedium = base.displayMedium.copy(fontFamily = heavy),
        displaySmall = base.displaySmall.copy(fontFamily = heavy),
        headlineLarge = base.headlineLarge.copy(fontFamily = heavy),
        headlineMedium = base.headlineMedium.copy(fontFamily = heavy),
        headlineSmall = base.headlineSmall.copy(fontFamily = heavy),
        titleLarge = base.titleLarge.copy(fontFamily = regular),
        titleMedium = base.titleMedium.copy(fontFamily = regular),
        titleSmall = base.titleSmall.copy(fontFamily = regular),
        bodyLarge = base.bodyLarge.copy(fontFamily = book),
        bodyMedium = base.bodyMedium.copy(fontFamily = book),
        bodySmall = base.bodySmall.copy(fontFamily = book),
        labelLarge = base.labelLarge.copy(fontFamily = regular),
        labelMedium = base.labelMedium.copy(fontFamily = regular),
        labelSmall = base.labelSmall.copy(fontFamily = regular),
    )
}
