/*
 * Draws a full-width header bar filled with the primary background color. Inside it, a
 * pill-shaped, clickable chip shows the archetype icon, nickname and segment title followed by an
 * arrow. A null result leaves the layout in place but renders empty text and an empty image model,
 * since every field falls back through orEmpty. The preview uses that null case.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Callers pass onClick as a trailing lambda, as the preview does; it is invoked only from the
 * inner chip, not from the whole header.
 */
@Composable
internal fun HubArchetypeHeader(
    result: WellnessArchetypeResult?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = CommonTheme.color.backgroundColorBgPrimarySolid)
    ) {
        // Sits inside the background-colored column above the content row, so whatever height
        // containWindowInseTop gives it is painted with the header color.
        Spacer(modifier = Modifier.containWindowInseTop())
        Row(
            modifier = Modifier.padding(horizontal = CommonTheme.spacing.spacing2Xl, vertical = CommonTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Modifier order matters: clip comes before the click modifier so the clickable area
            // follows the rounded shape, and padding comes last so it sits inside both the border
            // and the click area. A 99dp radius is more than half the chip height (48dp image plus
            // 8dp vertical padding is 56dp, half is 28dp), so the ends are full semicircles.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(99.dp))
                    .singleClick(3000L) { onClick() }
                    .border(BorderStroke(0.5.dp, CommonTheme.color.foregroundColorFgWhite.copy(alpha = 0.2f)),  RoundedCornerShape(99.dp))
                    .padding(start = 4.5.dp, top = 4.dp, end = 30.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The model is read through a lambda; with a null result it becomes an empty
                // string.
                GlideImage(
                    imageModel = { result?.icon.orEmpty() },
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            Color.Transparent,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                        ),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillHeight,
                    )
                )
                HorizontalSpacer(8.dp)
                Column {
                    Text(
                        text = result?.nickName.orEmpty(),
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                        style = CommonTheme.typography.textLgMedium
                    )
                    // The arrow is placed right after the segment title, not aligned to the chip's
                    // end; the 30dp end padding gives the trailing space.
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = result?.segmentTitle.orEmpty(),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textXsRegular
                        )
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_right_arrow),
                            contentDescription = null,
                            tint = CommonTheme.color.utilityGray300
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewHubArchetypeHeader() {
    CommonTheme {
        // Passing null previews the empty state, with blank texts and no loaded icon.
        HubArchetypeHeader(null) {

        }
    }
}
