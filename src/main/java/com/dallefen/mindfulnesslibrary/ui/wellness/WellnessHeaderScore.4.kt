package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Preview-only entry point, kept out of Jacoco coverage reports.
 */
@Preview
@Composable
@ExcludeFromJacocoGeneratedReport
fun WellnessHRAScopePreview1(){
    // Wrapped in CommonTheme so the preview renders with the design-system theme values.
    CommonTheme {
        WellnessHRAScopePreviewData(1)
    }
}

@Preview
@Composable
@ExcludeFromJacocoGeneratedReport
fun WellnessHRAScopePreview2(){
    CommonTheme {
        WellnessHRAScopePreviewData(2)
    }
}
