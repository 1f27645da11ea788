/*
 * Draws one group of reward history entries as a single stacked card, with a label above it from
 * viewModel.getMonth on the first entry's createdAt. Each entry becomes a row that shows its note,
 * a time from viewModel.getTime, and a signed coin amount coloured by type. Only the card's outer
 * corners are rounded, rows are separated by 1dp gaps, and the group ends with a 16dp spacer.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistory
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel

@Composable
internal fun RewardHistoryItemContent(
    parentItem: List<RewardHistory>,
    viewModel: RewardLandingViewModel
) {
    // The label is drawn only once per group and comes from the first entry alone. If that entry
    // has no createdAt, the label is empty text.
    parentItem.forEachIndexed { childIndex, childItem ->
        if (childIndex == 0) {
            Text(
                text = childItem.createdAt?.let { viewModel.getMonth(it) } ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextSecondary,
            )
            VerticalSpacer(4.dp)
        }
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            // Only the outer edges of a group of entries get rounded corners
            val rowShape = when {
                // The single-entry case must be checked first, because in a one-item list index 0
                // is also lastIndex. For example, a group of 3 gets top corners on index 0, square
                // corners on index 1 and bottom corners on index 2.
                parentItem.size == 1 -> RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                childIndex == 0 -> RoundedCornerShape(
                    topStart = CommonTheme.spacing.radiusRadius2Xl,
                    topEnd = CommonTheme.spacing.radiusRadius2Xl,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
                childIndex == parentItem.lastIndex -> RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                )
                else -> RoundedCornerShape(0.dp)
            }
            // The background comes before the padding, so the rounded colour fills the padded area
            // as well.
            val rowModifier = Modifier
                .background(CommonTheme.color.backgroundColorBgPrimary, rowShape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
            Row(
                modifier = rowModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width left over, which pushes the coin
                // amount to the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = childItem.note ?: "",
                        style = CommonTheme.typography.textSmSemiBold,
                        color = CommonTheme.color.textColorTextPrimary,
                    )
                    VerticalSpacer(4.dp)
                    Text(
                        text = childItem.createdAt?.let { viewModel.getTime(it) } ?: "",
                        style = CommonTheme.typography.textXsRegular,
                        color = CommonTheme.color.textColorTextTertiary,
                    )
                }
                HorizontalSpacer(16.dp)
                // A type of 1 is shown as a deduction, with a minus sign and the error colour. Any
                // other type value gets a plus sign and the success colour.
                val sign = if (childItem.type == 1) {
                    "-"
                } else {
                    "+"
                }
                // When coins is null, the whole text is empty and no sign is shown. Otherwise the
                // sign is put in front of the NumberUtils.toThousands result.
                Text(
                    text = childItem.coins?.let { sign + with(NumberUtils) { it.toThousands() } } ?: "",
                    style = CommonTheme.typography.textSmSemiBold,
                    color = if (childItem.type == 1) {
                        CommonTheme.color.textColorTextError
                    } else {
                        CommonTheme.color.textColorTextSuccess
                    },
                )
            }
        }
        // The 1dp gap after every row, the last one included, splits the card into visibly
        // separate bands.
        VerticalSpacer(height = 1.dp)
    }
    // This spacer keeps consecutive groups apart.
    VerticalSpacer(height = 16.dp)
}
