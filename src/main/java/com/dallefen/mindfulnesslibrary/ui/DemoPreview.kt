/*
 * Renders an empty CommonTheme as a Compose preview drawn with a background.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Preview(showBackground = true)
@Composable
private fun SleepReportRoute() {
    CommonTheme { }
}
