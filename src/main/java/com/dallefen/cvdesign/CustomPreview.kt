package com.dallefen.cvdesign

import androidx.compose.ui.tooling.preview.Preview

/**
 * The design system's preview: a phone-sized frame on a background.
 */
@Preview(showBackground = true, widthDp = 360)
annotation class CustomPreview
