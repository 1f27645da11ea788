/*
 * Holds the app-wide pair of body and display font libraries in Compose state, so configure or
 * reset replaces both at once and composables reading them recompose.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.jvm.JvmStatic

object CVDTypographyConfig {
    /**
     * Starts with the default library for both roles, so reads before any configure call still
     * return a library.
     */
    private var fontConfig by mutableStateOf(
        CVDTypographyFontConfig(
            textFontLibrary = DefaultCVDFontLibrary,
            displayFontLibrary = DefaultCVDFontLibrary
        )
    )

    @JvmStatic
    fun configure(
        textFontLibrary: CVDFontLibrary? = null,
        displayFontLibrary: CVDFontLibrary? = null
    ) {
        fontConfig = CVDTypographyFontConfig(
            textFontLibrary = textFontLibrary ?: DefaultCVDFontLibrary,
            displayFontLibrary = displayFontLibrary ?: textFontLibrary ?: DefaultCVDFontLibrary
        )
    }

    @JvmStatic
    fun reset() {
        fontConfig = CVDTypographyFontConfig(
            textFontLibrary = DefaultCVDFontLibrary,
            displayFontLibrary = DefaultCVDFontLibrary
        )
    }

    @Composable
    internal fun textFontLibrary(): CVDFontLibrary = fontConfig.textFontLibrary

    @Composable
    internal fun displayFontLibrary(): CVDFontLibrary = fontConfig.displayFontLibrary
}
