package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.ui.tooling.preview.Preview

/** Previews a challenge screen in the light and the dark theme. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class CvPreviewMultiTheme
