/*
 * Declares three ARGB colors that both theme palettes reuse.
 */
package com.braratia.profitoneconnect.ui.theme

import androidx.compose.ui.graphics.Color

val colorBlue = Color(0xFF2A65FE)
val colorBlueDark = Color(0xFF2353CF)
val colorBlueLight = Color(0xFF4B7DFF)
