/*
 * Chooses between a light and a dark Material 3 colour scheme and wraps the app's content in it.
 * The four public colours are available to other code. The rest feed only the schemes.
 */
package com.peltevo.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val ocean = Color(0xFF196CDF)
val oceanEnd = Color(0xFF12A4B5)
val OverRed = Color(0xFFD93F3F)
val WarningAmber = Color(0xFFE39B2B)
private val Canvas = Color(0xFFF5F8FC)
private val Ink = Color(0xFF0F1B2D)
private val Growth = Color(0xFF157A45)

/**
 * Only the listed roles are set. Every other role keeps lightColorScheme's default.
 */
private val LightColors = lightColorScheme(
    primary = ocean, secondary = Growth, error = OverRed,
    background = Canvas, onBackground = Ink, surface = Color.White, onSurface = Ink,
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF6FA8FF), secondary = Color(0xFF5BD08E), error = Color(0xFFFF8A80),
    background = Color(0xFF0B1320), onBackground = Color(0xFFE6ECF5), surface = Color(0xFF131D2D), onSurface = Color(0xFFE6ECF5),
)

/** The app's theme for [themeMode] ("system", "light" or "dark", as Ledger.themeMode holds it). */
@Composable
fun PelteVoTheme(themeMode: String, content: @Composable () -> Unit) {
    // Any value other than "dark" or "light", such as "system", follows the device setting.
    val dark = when (themeMode) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}
