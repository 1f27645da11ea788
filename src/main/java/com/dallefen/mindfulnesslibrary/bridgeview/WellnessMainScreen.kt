/*
 * Top-level wellness composable: forwards the consent bottom height to Wellness, then draws the V2
 * hub inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.bridgeview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.Wellness

@Composable
fun WellnessMainScreen(sdkConsentBottomHeight: Dp = 0.dp) {
    // Keyed on the height, so it reruns only when the value changes, not on each recomposition.
    LaunchedEffect(sdkConsentBottomHeight) {
        Wellness.setSDKConsentBottomHeight(sdkConsentBottomHeight)
    }
    CommonTheme {
        WellnessHubScreenV2()
    }
}
