/*
 * Shows a reward voucher's code inside a rounded, padded box, greyed out once the voucher has
 * expired. While it is still valid, a copy icon sits beside the code; tapping it copies the code
 * and sets the caller-owned toast flag.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean

@Composable
internal fun ConfirmContent(bean: RewardVoucherDetailBean, context: Context, toastShow: MutableState<Boolean>) {
    Box(
        modifier = Modifier
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = bean.code.orEmpty(),
                modifier = Modifier.weight(1f),
                color = if (bean.isExpired()) CommonTheme.color.textColorTextPlaceholder
                else CommonTheme.color.textColorTextBrandPrimary,
                style = CommonTheme.typography.textXsSemiBold
            )
            // Copying is only offered while the voucher is still valid
            if (!bean.isExpired()) {
                Icon(
                    painter = painterResource(R.drawable.icon_reward_copy), 
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .onClick {
                            copyToClipboard(context, bean.code.orEmpty())
                            // The flag is set only after copyToClipboard returns, so a throwing
                            // copy leaves it unchanged.
                            toastShow.value = true
                        }
                )
            }
        }
    }
}
