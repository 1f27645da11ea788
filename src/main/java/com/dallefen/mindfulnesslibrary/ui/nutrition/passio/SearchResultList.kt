/*
 * Renders food search results as clickable rows in a lazy list. The class is itself a
 * LazyListScope receiver function, so it can be passed directly as a LazyColumn's content. Rows
 * follow the order of sortData. Tapping a row passes that item's scanType and its possibly null
 * PassioFoodItem to the navigation callback. Each row shows the food's name, or its details when
 * the name is empty, with a fixed-size arrow icon at the end.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

/**
 * 构建搜索结果列表 LazyColumn。
 */
internal class SearchResultList(
    private val sortData: List<SearchingFoodBean>,
    private val navigateToNutritionContent: (scanType: String, item: PassioFoodItem?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // No key is given, so rows are tracked by position, and the index argument is ignored.
        lazyColumn.itemsIndexed(sortData) { _, item ->
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.backgroundColorBgSecondary,
                            shape = RoundedCornerShape(CommonTheme.spacing.spacingXl),
                        )
                        .padding(16.dp)
                        .onClick {
                            // The PassioFoodItem is forwarded even when it is null, so the
                            // callback must handle a missing item.
                            navigateToNutritionContent(item.scanType, item.passioFoodItem)
                        },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the text column all the width left beside the 20dp icon, which
                // pushes the icon to the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Falls back to the details text when the food name is empty
                    val name = item.passioFoodItem?.name?.ifEmpty {item.passioFoodItem?.details ?: ""} ?: ""
                    // A null passioFoodItem or a null name gives an empty string. An empty name
                    // with details "Brown rice" shows "Brown rice". A non-empty blank name such as
                    // " " is shown as it is.
                    Text(
                        text = name,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmSemiBold,
                        textAlign = TextAlign.Start,
                    )
                }
                // The empty contentDescription gives accessibility services no label for this
                // arrow.
                Icon(
                    painter =
                        painterResource(
                            R.drawable.icon_nutrition_result_right,
                        ),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
