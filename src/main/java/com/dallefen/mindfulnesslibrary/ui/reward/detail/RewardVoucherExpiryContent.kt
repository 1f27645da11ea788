/*
 * Draws a voucher's expiry date as a pill-shaped label: a clock icon and a formatted "expired on"
 * text inside two nested, fully rounded backgrounds. The class is itself a composable function
 * type, so an instance can be passed wherever a @Composable () -> Unit slot is expected. All of
 * its data comes from the voucher bean given at construction, and nothing is remembered between
 * recompositions.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R as CommonR
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.ralravio.cvresource.compose.cvStringResource

internal class RewardVoucherExpiryContent(
    private val data: RewardVoucherDetailBean
) : @Composable () -> Unit {
    @Composable
    override fun invoke(
    ) {
        // expiry
        val backgroundColorFgAccent = CommonTheme.color.backgroundColorBgSecondary

        // Outer layer with a brand-primary fill. Its 4dp horizontal and 2dp vertical padding leave
        // that fill visible as a thin rim around the inner pill.
        Box(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgBrandPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                )
                .padding(horizontal = 4.dp, vertical = 2.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .background(
                        color = backgroundColorFgAccent,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The empty contentDescription gives the icon no spoken label, so the following
                // text alone conveys the expiry.
                Icon(
                    painter = painterResource(id = R.drawable.icon_reward_time),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = CommonTheme.color.foregroundColorFgTertiary,
                )
                HorizontalSpacer(width = 2.dp)
                // validTo is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, reformatted to
                // TimeUtils.pattern_dd_MM_yyyy, and inserted into the localized string through
                // String.format. A null validTo is passed as an empty string, so what is shown in
                // that case depends on how TimeUtils.formatDate handles unparseable input.
                Text(
                    text = String.format(
                        cvStringResource(CommonR.string.loyalty_voucherpage_expired_on),
                        TimeUtils.formatDate(
                            data.validTo ?: "",
                            "yyyy-MM-dd'T'HH:mm:ss",
                            TimeUtils.pattern_dd_MM_yyyy
                        )
                    ),
                    color = CommonTheme.color.textColorTextSecondary,
                    style = CommonTheme.typography.text2XsMedium,
                )
            }
        }

    }
}
