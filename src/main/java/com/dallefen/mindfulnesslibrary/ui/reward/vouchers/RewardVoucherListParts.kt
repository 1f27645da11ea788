/*
 * Provides the parts of the voucher list: a row of category chips, a load-more row and an
 * empty-list message. A chip counts as selected when it equals selected, so a null selection
 * leaves every chip unfilled. Taps on the selected chip are ignored, so onSelect fires only when
 * the selection would change. The index reported is the chip's position in categories. LoadMore
 * and NoData hold no state of their own; the caller decides when they appear.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.vouchers

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import com.ralravio.cvresource.compose.cvStringResource

/**
 * A scrolling row of category chips; the chip equal to [selected] is filled. A tap reports the
 * chip's position and category.
 */
@Composable
fun RewardCategories(
    selected: RewardsCategory?,
    categories: List<RewardsCategory>,
    onSelect: (Pair<Int, RewardsCategory>) -> Unit,
) {
    // horizontalScroll comes before padding, so the 16dp side padding scrolls with the chips. The
    // scroll state is remembered across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index is the position in categories. For example, tapping the third chip reports
        // Pair(2, thatCategory).
        categories.forEachIndexed { index, category ->
            val isSelected = category == selected
            // clip comes before background so the fill takes the pill shape. onClick and
            // background both come before padding, so the padded area is filled and also responds
            // to taps.
            Text(
                text = category.title.orEmpty(),
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                    .background(
                        if (isSelected) CommonTheme.color.backgroundColorBgBrandSolid
                        else CommonTheme.color.backgroundColorBgPrimary
                    )
                    .onClick { if (!isSelected) onSelect(Pair(index, category)) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = CommonTheme.typography.textSmSemiBold,
                color = if (isSelected) CommonTheme.color.textColorTextWhite
                else CommonTheme.color.textColorTextSecondary
            )
        }
    }
}

/** "Load more" row under the last voucher; a tap asks for the next page. */
@Composable
fun LoadMore(loadMoreAction: () -> Unit) {
    // onClick comes before padding, so the 12dp bands above and below the dots also respond to
    // taps. Nothing stops repeated taps from calling loadMoreAction again.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onClick { loadMoreAction() }
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is a fixed string of three middle dots rather than a string resource.
        Text(
            text = "···",
            style = CommonTheme.typography.textSmSemiBold,
            color = CommonTheme.color.textColorTextBrandPrimary
        )
    }
}

/** The message shown when a list has nothing to show. */
@Composable
fun NoData(@StringRes message: Int) {
    // message is a resource id resolved by cvStringResource. The text is centred inside wide
    // padding across the full width.
    Text(
        text = cvStringResource(message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 48.dp),
        textAlign = TextAlign.Center,
        style = CommonTheme.typography.textSmRegular,
        color = CommonTheme.color.textColorTextDisabled
    )
}
