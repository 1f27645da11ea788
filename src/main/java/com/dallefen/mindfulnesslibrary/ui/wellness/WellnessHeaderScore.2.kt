package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.util.HubUtils
import com.ralravio.cvresource.compose.cvStringResource

@Composable
private fun HubHeaderBottomBox(
    height: Dp = 40.dp
) {
    // Only the bottom corners are rounded, so this box matches the brand-solid header background
    // and reads as its rounded lower edge when drawn beneath it.
    Box(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgBrandSolid,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                )
            )
    )
}

@Composable
private fun WellnessHeaderWelcome() {
    // The brand background sits on the outer full-width column, so the inner column's horizontal
    // padding is painted too instead of leaving bare side strips.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgBrandSolid)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = CommonTheme.spacing.spacingSpacing3Xl)
        ) {
            VerticalSpacer(20.dp)

            val context = LocalContext.current
            // getCurrentSplash runs again on every recomposition, because its result is not
            // remembered.
            val splash = HubUtils.getCurrentSplash(context)
            // Both texts use the on-brand color because they sit on the brand-solid background.
            Text(
                text = splash, color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textXsSemiBold
            )

            VerticalSpacer(8.dp)
            Text(
                text = cvStringResource(R.string.hubview_welcome_content),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.displayXsBold
            )

            VerticalSpacer(2.dp)
        }
    }
}
