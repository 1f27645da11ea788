/*
 * Renders a list of food search results and opens a detail page when a result is tapped.
 * AzumioNutritionSearchSubContentRoute2 wraps AzumioSearchListRoute in a full-width Box and
 * forwards its arguments. AzumioSearchListRoute draws every item eagerly as a card segment with a
 * name, a calorie line and an arrow. AzumioSearchListRoute2 draws a lazily composed, flat list
 * that shows only the name and the arrow. Both list variants build the same argument map on click
 * and pass groupCode and journeyViewCode through unchanged, so the detail page receives the same
 * keys whichever list is used.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun AzumioNutritionSearchSubContentRoute2(
    model: AzumioNutritionViewModel = koinViewModel(),

    key: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,

    data: List<PassioFoodDataInfo>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The typeCode argument received here is not forwarded; the list gets an empty string in
        // that position, while the other arguments are passed through positionally in the callee's
        // order.
        AzumioSearchListRoute(model, key, data, "",groupCode, journeyViewCode)
    }

}

@Composable
fun AzumioSearchListRoute(
    model: AzumioNutritionViewModel = koinViewModel(),
    key: String,
    data: List<PassioFoodDataInfo>,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    // Read once per composition so the click lambdas can start the next page without looking up
    // the context inside the callback.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth()) {
        // A plain Column with forEachIndexed composes every item at once, so long result lists are
        // not recycled as they would be in the lazy variant below.
        data.forEachIndexed { index, value ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        CommonTheme.color.backgroundColorBgPrimary,
                        shape = if (data.isNotEmpty() && data.size != 1) {
                            if (index == 0) {
                                RoundedCornerShape(
                                    topStart = CommonTheme.spacing.radiusRadius2Xl,
                                    topEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            } else if (index == data.size - 1) {
                                RoundedCornerShape(
                                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            } else {
                                RoundedCornerShape(0.dp) // No radius for other items
                            }
                        } else {
                            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                        }
                    )
                    .onClick {
                        // Opens the detail page identified by "5011" with all values converted to
                        // strings. A null refCode or null calories becomes an empty string instead
                        // of being left out. "quantity" comes from servingQuantity, while
                        // "servingUnit" and "servingWeight" come from weightUnit and
                        // weightQuantity, not from servingUnit.
                        MainIndependentActivity.startComposePage(
                            context, "5011",
                            mapOf(
                                "displayName" to value.displayName,
                                "refCode" to (value.refCode ?: ""),
                                "quantity" to value.nutritionPreview.servingQuantity.toString(),
                                "servingUnit" to value.nutritionPreview.weightUnit,
                                "servingWeight" to value.nutritionPreview.weightQuantity.toString(),
                                "kcal" to (value.calories ?: ""),
                                "fat" to value.nutritionPreview.fat.toString(),
                                "protein" to value.nutritionPreview.protein.toString(),
                                "groupCode" to groupCode,
                                "journeyViewCode" to journeyViewCode
                            )
                        )
                    }
                    .padding(bottom = if (index == data.size - 1) 0.dp else 1.dp),

                ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the text column take all width left over after the fixed
                        // 24dp arrow, so long names wrap instead of pushing the arrow off screen.
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Falls back to shortName only when displayName is exactly empty. A
                            // blank but non-empty name is still shown as is. The click map above
                            // still sends the original displayName, not this fallback.
                            var displayName = value.displayName;
                            if (value.displayName.isEmpty()) {
                                displayName = value.shortName;
                            }

                            Text(
                                text = displayName,
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textSmSemiBold
                            )

                            VerticalSpacer(6.dp)

                            // Builds the line as the ceiling-rounded calorie string from
                            // NumberUtils, then " kcal / ", then the serving quantity as formatted
                            // by roundDoubleToString, a space and servingUnit. This line reads
                            // calories from nutritionPreview, while the click map sends the
                            // top-level calories field.
                            val kcalText =
                                NumberUtils.kcalRoundToCeiling(
                                    value.nutritionPreview.calories
                                ) + " kcal" + " / " + value.nutritionPreview.servingQuantity.roundDoubleToString() + " " + value.nutritionPreview.servingUnit
                            Text(
                                text = kcalText,
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.textXsRegular
                            )
                        }
                        Image(
                            painter = painterResource(R.drawable.icon_nutrition_right_arrow),
                            "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun AzumioSearchListRoute2(
    viewModel: AzumioNutritionViewModel,
    key: String,
    data: List<PassioFoodDataInfo>,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth()) {
        // Unlike the eager list, items are composed lazily, separated by 1dp gaps from spacedBy,
        // with 16dp of padding after the last item and no rounded corners. The LazyColumn sits
        // directly inside a Column, so it must not be placed inside another vertically scrolling
        // container without a bounded height.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // The index is ignored because every row has the same shape.
            itemsIndexed(data) { _, value ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgPrimary)
                        .onClick {
                            // Sends the same keys and null-to-empty conversions as the eager list,
                            // so the detail page gets identical arguments from both variants.
                            MainIndependentActivity.startComposePage(
                                context, "5011",
                                mapOf(
                                    "displayName" to value.displayName,
                                    "refCode" to (value.refCode ?: ""),
                                    "quantity" to value.nutritionPreview.servingQuantity.toString(),
                                    "servingUnit" to value.nutritionPreview.weightUnit,
                                    "servingWeight" to value.nutritionPreview.weightQuantity.toString(),
                                    "kcal" to (value.calories ?: ""),
                                    "fat" to value.nutritionPreview.fat.toString(),
                                    "protein" to value.nutritionPreview.protein.toString(),
                                    "groupCode" to groupCode,
                                    "journeyViewCode" to journeyViewCode
                                )
                            )
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = value.displayName.ifEmpty { value.shortName },
                        modifier = Modifier.weight(1f),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_nutrition_right_arrow),
                        "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }

    }
}
