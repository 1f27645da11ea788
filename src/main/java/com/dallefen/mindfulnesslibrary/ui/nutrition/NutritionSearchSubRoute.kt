/*
 * Renders food search results as rows that show a food's name, its calories and serving, and a
 * right arrow. NutritionSearchSubContentRoute2 wraps SearchListRoute, which puts every row in a
 * plain Column with rounded outer corners. SearchListRoute2 builds the same rows lazily through
 * NutritionSearchSubContentItem. Each path passes the NutritionViewModel (taken from Koin by
 * default in the first two), the current Context and the key, type, group and journey codes to
 * SearchListRoute2Detail, which returns each row's click action. Nothing is stored here; every row
 * is rebuilt from the data list on each recomposition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Fills the width and forwards everything to SearchListRoute. The two functions order their
 * parameters differently (key and data come before typeCode there), so the positional call follows
 * SearchListRoute's order.
 */
@Composable
fun NutritionSearchSubContentRoute2(
    model: NutritionViewModel = koinViewModel(),
    key: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    data: List<PassioFoodDataInfo>
) {
    Box(Modifier.fillMaxWidth()) {
        SearchListRoute(model, key, data, typeCode, groupCode, journeyViewCode)
    }
}

/**
 * Eager list: every item in data is composed on each recomposition, whether or not it is on
 * screen, unlike the LazyColumn in SearchListRoute2.
 */
@Composable
fun SearchListRoute(
    viewModel: NutritionViewModel = koinViewModel(),
    key: String,
    data: List<PassioFoodDataInfo>,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    // Read once during composition and shared by the click handler of every row.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each row's shape depends on its index. With three items, index 0 has rounded top
        // corners, index 1 is square and index 2 has rounded bottom corners.
        data.forEachIndexed { index, passioFoodDataInfo ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        CommonTheme.color.backgroundColorBgPrimary,
                        // Only the outer corners of the list are rounded
                        when {
                            // This check comes first so that a one-item list is rounded on all
                            // four corners, not only on top as the index == 0 branch would make
                            // it.
                            data.isEmpty() || data.size == 1 -> RoundedCornerShape(
                                CommonTheme.spacing.radiusRadius2Xl
                            )
                            index == 0 -> RoundedCornerShape(
                                topStart = CommonTheme.spacing.radiusRadius2Xl,
                                topEnd = CommonTheme.spacing.radiusRadius2Xl,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                            // Reached only for the last item of a list of two or more.
                            index == data.size - 1 -> RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = CommonTheme.spacing.radiusRadius2Xl,
                                bottomStart = CommonTheme.spacing.radiusRadius2Xl
                            )
                            else -> {
                                RoundedCornerShape(0.dp)
                            }
                        }
                    )
                    .onClick(onClick = SearchListRoute2Detail(passioFoodDataInfo, viewModel, context, key, typeCode, groupCode, journeyViewCode))
                    .padding(
                        start = 0.dp, top = 0.dp, end = 0.dp,
                        bottom = if (index == data.size - 1) 0.dp else 1.dp
                    )
            ) {
                // Insets the content 16dp from the sides and 12dp from the top and bottom. The
                // outer Box applies its 1dp bottom padding (none on the last row) after its
                // background and click modifiers, so that strip is drawn in the row colour and
                // also responds to taps.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // With weight 1f the text column takes the width left over after the fixed
                        // 24dp arrow, so a long name wraps instead of pushing the arrow out.
                        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                            // Falls back to shortName only when displayName is the empty string; a
                            // name made only of spaces is shown as it is.
                            Text(
                                text = passioFoodDataInfo.displayName.ifEmpty { passioFoodDataInfo.shortName },
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textSmSemiBold
                            )
                            // Built as "<calories> kcal / <serving quantity> <serving unit>".
                            // NumberUtils.kcalRoundToCeiling formats the calories and
                            // roundDoubleToString formats the quantity.
                            val gramName =
                                "${NumberUtils.kcalRoundToCeiling(passioFoodDataInfo.nutritionPreview.calories)} kcal / " +
                                    "${passioFoodDataInfo.nutritionPreview.servingQuantity.roundDoubleToString()} " +
                                    passioFoodDataInfo.nutritionPreview.servingUnit
                            VerticalSpacer(6.dp)

                            Text(
                                text = gramName,
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.textXsRegular
                            )
                        }
                        Image(
                            painter = painterResource(
                                id = R.drawable.icon_nutrition_right_arrow
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lazy variant: only visible rows are composed, rows are separated by 1dp of spacing and 16dp of
 * padding follows the last row. No row here gets rounded corners.
 */
@Composable
fun SearchListRoute2(
    viewModel: NutritionViewModel,
    key: String,
    data: List<PassioFoodDataInfo>,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        LazyColumn(
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // The index is ignored because, unlike SearchListRoute, these rows have no shape or
            // padding that depends on position.
            itemsIndexed(data) { _, item ->
                NutritionSearchSubContentItem(item, viewModel, context, key, typeCode, groupCode, journeyViewCode)
            }
        }
    }
}

/**
 * One row of SearchListRoute2: the food's name and "<kcal> kcal / <serving>" on the primary
 * background. A tap loads the food and opens its detail page, as in SearchListRoute.
 */
@Composable
fun NutritionSearchSubContentItem(
    item: PassioFoodDataInfo,
    viewModel: NutritionViewModel,
    context: Context,
    key: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    // Background and click come before padding, so the 16dp by 12dp inset is part of the coloured,
    // tappable row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .onClick(onClick = SearchListRoute2Detail(item, viewModel, context, key, typeCode, groupCode, journeyViewCode))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(
                text = item.displayName.ifEmpty { item.shortName },
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold
            )
            VerticalSpacer(6.dp)
            // This is the same text as gramName in SearchListRoute, so a change to the format has
            // to be made in both places for the two lists to match.
            Text(
                text = "${NumberUtils.kcalRoundToCeiling(item.nutritionPreview.calories)} kcal / " +
                    "${item.nutritionPreview.servingQuantity.roundDoubleToString()} " +
                    item.nutritionPreview.servingUnit,
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular
            )
        }
        Image(
            painter = painterResource(id = R.drawable.icon_nutrition_right_arrow),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
    }
}
