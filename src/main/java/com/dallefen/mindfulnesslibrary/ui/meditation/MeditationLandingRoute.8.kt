package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.skydoves.landscapist.glide.GlideImage

// Lays out a single daily recommendation row: an icon, the name and type of the item,
// its duration, and a play button.
@Composable
fun showDailyRecommendationsItem(item: MoodDetail, groupCode: String, journeyViewCode: String) {
    // The context is read here during composition so the click handler can use it, because
    // composition locals can't be read inside an onClick lambda.
    val ctx = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image is fixed at 48dp and clipped to rounded corners.
            GlideImage(
                imageModel = { item.icon },
                modifier = Modifier
                    .size(48.dp)
                    .wrapContentSize()
                    .clip(RoundedCornerShape( CommonTheme.spacing.radiusRadius2Xl)),
                requestOptions = { RequestOptions().centerCrop() }
            )

            HorizontalSpacer(8.dp)

            // The weight makes this column take all width left between the icon and the play
            // button, so the button stays at the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as an empty line. One line at most keeps the row height fixed
                // when names are long.
                Text(
                    text = item.name ?: "",
                    color = CommonTheme.color.textColorTextPrimary,
                    maxLines = 1,
                    style = CommonTheme.typography.textSmMedium
                )
                VerticalSpacer(4.dp)
                Row(
                    modifier = Modifier
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.getTypeString(),
                        color = item.getTypeColor(),
                        style = CommonTheme.typography.textXsSemiBold
                    )
                    HorizontalSpacer(8.dp)
                    // This empty column is only a 4dp round dot that separates the type from the
                    // duration.
                    Column(
                        modifier = Modifier
                            .background(
                                CommonTheme.color.foregroundColorFgQuinary,
                                CircleShape
                            )
                            .width(4.dp)
                            .height(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {}
                    HorizontalSpacer(8.dp)
                    Text(
                        text = item.minSec,
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        style = CommonTheme.typography.textXsMedium
                    )
                }
            }
            HorizontalSpacer(8.dp)
            IconPlay {
                // Clearing the category changes the caller's MoodDetail itself, not a copy. It is
                // done before the launch, so the play screen gets the item with an empty category,
                // and the item keeps that empty value afterwards.
                item.category = ""
                WellnessTool.startMeditationPlayAudioActivity(
                    ctx,
                    item,
                    groupCode,
                    journeyViewCode
                )
            }
        }
    }
}
