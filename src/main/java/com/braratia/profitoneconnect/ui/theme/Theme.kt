/*
 * Wraps content in MaterialTheme with this package's typography and shapes, choosing the dark or
 * light palette from the system setting unless a caller passes darkTheme explicitly.
 */
package com.braratia.profitoneconnect.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Both palettes set the same three colors, so dark and light differ only in the remaining Material
 * defaults.
 */
private val DarkColorPalette = darkColors(
    primary = colorBlue,
    primaryVariant = colorBlueDark,
    secondary = colorBlueLight
)

private val LightColorPalette = lightColors(
    primary = colorBlue,
    primaryVariant = colorBlueDark,
    secondary = colorBlueLight
)

@Composable
fun ProfitOneConnectTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
