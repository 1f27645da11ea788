package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.material3.Typography
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/** Small spacing steps of the radio-button item. */
internal val s6 = 6.dp
internal val s12 = 12.dp

/** The Material type scale the radio-button item's texts take their styles from. */
internal object CvDesignSystem {
    val typography = Typography()
}

/** Previews a composable in the light and the dark theme. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews
