/*
 * Builds one clickable history row from an indexed list entry, showing the name and rounded
 * calories; the tap handler is a SearchHistoryClick built from the same entry and the group and
 * journey codes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean

/**
 * One row of the search history: the food's name over its calories. A tap opens the food's detail
 * page (5011) with the values logged last time.
 */
@Composable
internal fun searchHistoryItem(
    list: List<FoodHistoryBean>,
    context: Context,
    groupCode: String,
    journeyViewCode: String,
    index: Int,
) {
    // The index must lie within the list; an index outside it throws before anything is drawn.
    val item = list[index]
    // Modifier order matters: background before clickable and padding after it, so the whole
    // padded row is tappable and filled.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .clickable(onClick = SearchHistoryClick(context, item, groupCode, journeyViewCode))
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = item.name,
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textSmSemiBold
        )
        // The kcal value is passed through NumberUtils.kcalRoundToCeiling and the unit is appended
        // as text.
        Text(
            text = NumberUtils.kcalRoundToCeiling(item.kcal) + " kcal",
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textXsRegular
        )
    }
}

/** The picture shown when a search finds nothing. */
internal fun searchEmptyImageModel(): Any = R.drawable.icon_search_empty
