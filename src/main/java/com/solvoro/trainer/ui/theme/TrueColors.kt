/*
 * Holds the app's fixed color palette and turns it into per-screen colors. Named constants and
 * camelCase aliases supply static colors, with alpha copies of black and white used as overlays.
 * Several composable helpers compute an element's background and content colors by blending two
 * MaterialTheme container roles, weighted by the element type's id through the clamped linear
 * blend in midle. The rest choose gray fills whose strength depends on isDarkTheme().
 */
package com.solvoro.trainer.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.model.workout.entities.ElementType

object TrueColors {
    val Purple200 = Color(0xFFBB86FC)
    val Purple500 = Color(0xFF6200EE)
    val Purple700 = Color(0xFF3700B3)
    val Teal200 = Color(0xFF03DAC5)
    val Teal700 = Color(0xFF018786)
    val Blue = Color(0xFF0678C5)
    val DarkBlue = Color(0xFF065990)
    val Red = Color(0xFFC7463E)
    val DarkRed = Color(0xFF781C16)
    val TrueRed = Color(0xFFD32F2F)
    val LightGray = Color(0xFFdddddd)
    val Purple80 = Color(0xFFD0BCFF)
    val PurpleGrey80 = Color(0xFFCCC2DC)
    val Pink80 = Color(0xFFEFB8C8)
    val Purple40 = Color(0xFF6650a4)
    val PurpleGrey40 = Color(0xFF625b71)
    val Pink40 = Color(0xFF7D5260)
    val Green = Color(0xFF52A240)
    val DarkGreen = Color(0xFF0B7D3E)
    val OxfordBlue = Color(0xFF01184A)
    val MetallicYellow = Color(0xFFFFCE08)
    val VividOrange = Color(0xFFFD5F00)
    val Sapphire = Color(0xFF1259B8)
    val RobingEggBlue = Color(0xFF0FD4C4)
    val GoldStar = Color(0xFFFFB300)
    val PetroleumGray = Color(0xFF37474F)
    val PetroleumLightGray = Color(0xFF455A64)

    val RestBackgroundColor = Color(0xFF93A5AE)
    val ExerciseBackgroundColor = Color(0xFF2E3D45)
    val RoutineBackgroundColor = Color(0xFF194054)
    val SupersetBackgroundColor = Color(0xFF0D405A)
    /**
     * Group and superset backgrounds share one value, so changing SupersetBackgroundColor changes
     * both.
     */
    val GroupBackgroundColor = SupersetBackgroundColor
    val WorkoutBackgroundColor = Color(0xFF03354F)

    /**
     * Each overlay keeps the RGB of black or white and changes only alpha, so higher numbers here
     * mean a more opaque overlay.
     */
    val TransparentBackgroundForOutlined = Color.Black.copy(alpha = 0.4f)
    val TransparentBackground = Color.Black.copy(alpha = 0.6f)
    val TransparentBackground2 = Color.Black.copy(alpha = 0.7f)
    val TransparentBackground3 = Color.Black.copy(alpha = 0.8f)
    val TransparentWhiteBackground = Color.White.copy(alpha = 0.6f)
    val LessTransparentWhiteBackground = Color.White

    // The same colors under the camelCase names most callers use.
    @get:JvmName("purple200Alias") val purple200 = Purple200
    /**
     * Each alias needs its own JVM getter name, because purple200 and Purple200 would both compile
     * to getPurple200 and clash.
     */
    @get:JvmName("purple500Alias") val purple500 = Purple500
    @get:JvmName("purple80Alias") val purple80 = Purple80
    @get:JvmName("purpleGrey80Alias") val purpleGrey80 = PurpleGrey80
    @get:JvmName("pink80Alias") val pink80 = Pink80
    @get:JvmName("blueAlias") val blue = Blue
    @get:JvmName("darkBlueAlias") val darkBlue = DarkBlue
    @get:JvmName("redAlias") val red = Red
    @get:JvmName("darkRedAlias") val darkRed = DarkRed
    @get:JvmName("trueRedAlias") val trueRed = TrueRed
    @get:JvmName("greenAlias") val green = Green
    @get:JvmName("darkGreenAlias") val darkGreen = DarkGreen
    @get:JvmName("metallicYellowAlias") val metallicYellow = MetallicYellow
    @get:JvmName("vividOrangeAlias") val vividOrange = VividOrange
    @get:JvmName("robingEggBlueAlias") val robingEggBlue = RobingEggBlue
    @get:JvmName("goldStarAlias") val goldStar = GoldStar
    @get:JvmName("transparentBackgroundForOutlinedAlias") val transparentBackgroundForOutlined = TransparentBackgroundForOutlined
    @get:JvmName("transparentBackgroundAlias") val transparentBackground = TransparentBackground
    @get:JvmName("transparentBackground2Alias") val transparentBackground2 = TransparentBackground2
    @get:JvmName("transparentBackground3Alias") val transparentBackground3 = TransparentBackground3
    @get:JvmName("transparentWhiteBackgroundAlias") val transparentWhiteBackground = TransparentWhiteBackground

    /**
     * This constructor takes integer channels from 0 to 255, and alpha 0.7 is then applied to the
     * result.
     */
    val UiLightBlack = Color(25, 25, 28).copy(alpha = 0.7f)
    val textColor = Color.White

    // Linear interpolation between two channel values
    fun midle(c1: Float, c2: Float, coefficient: Float): Float {
        // For example, c1 0.2, c2 0.6 and coefficient 0.5 give 0.2 + 0.4 × 0.5 = 0.4.
        val diff = (c2 - c1)
        // For a coefficient between 0 and 1 the result stays between c1 and c2; outside that range
        // it extrapolates, within the channel range 0..1.
        return (c1 + diff * coefficient).coerceIn(0f, 1f)
    }

    /**
     * Background and content colors use the same coefficient, so an element type's text color
     * follows the same step as its background.
     */
    @Composable
    fun elementBackgroundColor(elementType: ElementType) = elementColorGradient(elementType, MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.secondaryContainer)

    @Composable
    fun colorOnElement(elementType: ElementType) = elementColorGradient(elementType, MaterialTheme.colorScheme.onPrimaryContainer, MaterialTheme.colorScheme.onSecondaryContainer)

    @Composable
    fun elementColorGradient(elementType: ElementType, start: Color, end: Color): Color {
        // Id 0 gives start and id 5 gives end. Id 2 gives 0.4: a red going from 0.2 to 0.7 becomes
        // 0.4. Ids above 5 push past end, limited only by the clamp in midle.
        val coefficient = elementType.id * 0.2f
        // Copying from tertiaryContainer replaces just red, green and blue, so the result keeps
        // that role's alpha.
        return MaterialTheme.colorScheme.tertiaryContainer.copy(
            red = midle(start.red, end.red, coefficient),
            green = midle(start.green, end.green, coefficient),
            blue = midle(start.blue, end.blue, coefficient)
        )
    }

    @Composable
    fun elementSelectedColor() = if (isDarkTheme()) LightGray else Color.Black

    /**
     * This no-argument overload is separate from the ElementType one above; the dark theme gets
     * the stronger 0.8 gray fill and the light theme gets 0.4.
     */
    @Composable
    fun elementBackgroundColor() = if (isDarkTheme()) LightGray.copy(alpha = 0.8f) else LightGray.copy(alpha = 0.4f)

    /**
     * It uses the same gray as the overload above at lower alpha, 0.3 in the dark theme and 0.2 in
     * the light theme.
     */
    @Composable
    fun elementBackgroundColorMoreTransparent() = if (isDarkTheme()) LightGray.copy(alpha = 0.3f) else LightGray.copy(alpha = 0.2f)
}
