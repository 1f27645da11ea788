/*
 * Draws the voucher's PIN code as a rounded, padded pill whose text colour and copy icon depend on
 * whether the voucher has expired. On each composition it reads pinCode and isExpired from the
 * voucher bean. When the voucher is still valid, it passes the context, the voucher and the
 * toastShow state to a copy action attached to the icon.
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

/**
 * Written as a composable function object, so one instance bound to its voucher can be used
 * wherever a composable lambda is expected.
 */
private class RewardVoucherPinContent(
    private val data: RewardVoucherDetailBean,
    private val ctx: Context,
    private val toastShow: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The background is applied before the padding, so the rounded primary-colour fill also
        // covers the 16 by 10 dp inset around the row.
        Box(
            modifier = Modifier
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
            content = {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null pinCode renders as empty text. The colour changes to the placeholder
                    // tone once isExpired returns true and otherwise uses the brand primary tone.
                    // weight(1f) gives the text all the width the icon leaves, which keeps the
                    // icon at the row's end.
                    Text(
                        text = data.pinCode?:"",
                        modifier = Modifier.weight(1f),
                        style = CommonTheme.typography.textXsSemiBold,
                        color = if(data.isExpired()) CommonTheme.color.textColorTextPlaceholder else CommonTheme.color.textColorTextBrandPrimary
                    )

                    // The copy action is only offered while the voucher is still valid
                    if(!data.isExpired()) {
                        // The icon has an empty content description. Its click runs a
                        // RewardVoucherCopyAction built from the same context, voucher and toast
                        // flag that this class received.
                        Icon(
                            painterResource(R.drawable.icon_reward_copy),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .onClick (
                                    onClick = RewardVoucherCopyAction(ctx, data, toastShow)
                                )
                        )
                    }
                }
            }
        )
    }
}
