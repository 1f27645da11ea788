package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

// Draws the emotion-selection block: a rounded card with the mood picture,
// the caption and name, and an edit icon that opens the emotion dialog.
@Composable
fun HasSelectEmotion(
    info: ModInfo?,
    showEmotionDialog: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingXl)
    ) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            color = CommonTheme.color.backgroundColorBgTertiary,
                            shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusXl)
                        )
                ) {
                    GlideImage(
                        imageModel = { info?.url ?: R.drawable.icon_mediatation_happy },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(12.dp)
                            .align(Alignment.Center)
                    )
                }
                HorizontalSpacer(width = 12.dp)

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                )
                {
                    Text(
                        text = cvStringResource(id = R.string.mental_landingpage_title_TodayFeeling),
                        color = CommonTheme.color.textColorTextTertiary,
                        style = CommonTheme.typography.text2XsRegular
                    )
                    VerticalSpacer(height = 2.dp)
                    Text(
                        text = info?.getNameString().orEmpty(),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
                HorizontalSpacer(width = 16.dp)
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_pen),
                    contentDescription = "",
                    tint = CommonTheme.color.foregroundColorFgSecondary,
                    modifier = Modifier
                        .size(24.dp)
                        .onClick { showEmotionDialog() }
                )
            }
        }
    }
}
