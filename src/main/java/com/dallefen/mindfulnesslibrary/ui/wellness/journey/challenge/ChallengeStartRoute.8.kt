package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Preview(showBackground = false)
@Composable
fun EndedTaskByDaySheetContentPreview() {
    CommonTheme {
    }
}

@Composable
private fun TaskByDurationSheetContent() {
}

@Preview(showBackground = false)
@Composable
fun ChallengeStartEmpty() {
    CommonTheme {
        // The preview passes a no-op callback, so the button does nothing here.
        Empty { }
    }
}

/**
 * Full-screen placeholder with the image, text and button centred on both axes. onGotoHistory runs
 * on each tap of the button.
 */
@Composable
private fun Empty(onGotoHistory: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.backgroundColorBgTertiary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.icon_challenge_empty), contentDescription = "")
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = cvStringResource(id = R.string.challenge_empty_content),
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextDisabled)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Modifier order matters here. clip comes before clickable so the touch ripple stays
        // inside the rounded corners. clickable comes before padding so the whole padded button
        // area responds to taps.
        Box(
            modifier = Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                .clickable { onGotoHistory() }
                .background(color = CommonTheme.color.backgroundColorBgBrandPrimary)
                .padding(vertical = 12.dp, horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(id = R.string.challenge_history_button_check),
                style = CommonTheme.typography.textSmSemiBold
                    .copy(color = CommonTheme.color.textColorTextPrimaryOnBrand),
            )
        }
    }
}
