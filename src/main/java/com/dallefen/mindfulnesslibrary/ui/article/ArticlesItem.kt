/*
 * Draws one row of an article list from an ArticlesData value: a square cover image on the left,
 * and on the right a text column with the update time, the title and an optional category badge. A
 * tap anywhere on the row hands the same data object back through onClick, so the caller decides
 * what opening an article does. Spacing, colours and text styles come from CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun ArticleItem(
    data: ArticlesData,
    onClick: (ArticlesData) -> Unit = {}
) {
    // Modifier order matters: clickable comes before padding, so the tap area includes the
    // vertical padding. Height comes after padding, so the 110dp covers only the content and the
    // full row is 110dp plus twice spacingMd.
    Row(
        modifier = Modifier
            .clickable {
                onClick(data)
            }
            .padding(horizontal = 0.dp, vertical = CommonTheme.spacing.spacingMd)
            .height(110.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The square 110dp image matches the row's content height, with corners clipped to the
        // theme's 2Xl radius.
        GlideImage(
            imageModel = { data.iconUrl },
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .size(110.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // No width is set, so the column takes whatever width is left after the 110dp image and
        // the 12dp gap.
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TimeUtils.convertTimeStag1Format(data.updatedAt),
                style = CommonTheme.typography.textXsMedium.copy(
                    color = CommonTheme.color.textColorTextPlaceholder
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Long titles stop at two lines with an ellipsis.
            Text(
                text = data.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            // The weighted spacer fills the vertical space left in the height-bounded column,
            // which pushes the badge to the bottom of the text area.
            Spacer(modifier = Modifier.weight(1f))

            // Category badge, shown only when the article has a category
            data.category?.let {
                // Clip and background come before border and padding, so the fill and the 1dp
                // outline share one rounded shape and the padding sits inside the badge.
                Text(
                    text = it,
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                        .background(color = CommonTheme.color.backgroundColorBgBrandPrimary)
                        .border(
                            1.dp,
                            CommonTheme.color.borderColorBorderBrand,
                            shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .padding(
                            horizontal = CommonTheme.spacing.spacingLg,
                            vertical = 4.dp
                        ),
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextBrandSecondary)
                )
            }

        }


    }

}

@Preview(showBackground = true)
@Composable
fun ArticleItemPreview() {
    CommonTheme {

    }

}
