/*
 * Draws the status badges on a voucher detail screen from a voucher detail bean. When invoked as a
 * composable, it reads validStatus. Status 2 yields an expiring warning badge followed by a
 * validity badge, status 0 yields only the validity badge, and any other value draws nothing. Each
 * badge is a padded row with a coloured background, a 16dp icon and small white text.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R as MindfulnessR
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * slot is expected and invoked to emit its content.
 */
class RewardVoucherStatusContent(
    private val data: RewardVoucherDetailBean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // with(data) lets validStatus and validTo below refer directly to the bean's fields.
        with(data) {
            // The warning badge uses the full radius for its rounded background, while the
            // validity badge below uses the badge default radius.
            if (validStatus == 2) {
                Row(
                    modifier = Modifier
                        .background(
                            CommonTheme.color.backgroundColorBgWarningSolid,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(MindfulnessR.drawable.icon_reward_warn),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp)
                    )
                    Text(
                        cvStringResource(R.string.loyalty_voucherpage_category_expiring),
                        modifier = Modifier,
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.text2XsMedium,
                    )
                }
            }

            // This is not an else-if, so status 2 passes both checks and the expiring badge and
            // validity badge are emitted one after another in the caller's layout.
            if (validStatus == 0 || validStatus == 2) {
                Row(
                    modifier = Modifier
                        .background(
                            CommonTheme.color.backgroundColorBgBrandSolid,
                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(MindfulnessR.drawable.icon_reward_time),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp)
                    )
                    // A 2dp gap separates the clock icon from the text; the warning badge has no
                    // such spacer.
                    HorizontalSpacer(2.dp)
                    // validTo is parsed with the yyyy-MM-dd'T'HH:mm:ss pattern and reformatted
                    // with TimeUtils.pattern_dd_MM_yyyy. The result is then inserted into the
                    // localized valid-till template through String.format.
                    Text(
                        String.format(
                            cvStringResource(R.string.loyalty_voucherpage_valid_till),
                            TimeUtils.formatDate(
                                validTo ?: "",
                                "yyyy-MM-dd'T'HH:mm:ss",
                                TimeUtils.pattern_dd_MM_yyyy
                            )
                        ),
                        modifier = Modifier,
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.text2XsMedium
                    )
                }
            }
        }
    }
}
