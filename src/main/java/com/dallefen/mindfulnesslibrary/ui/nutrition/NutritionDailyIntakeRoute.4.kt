package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Daily intake page: a card with the kcal ring and the protein, carbs and fat bars, then one
 * DailyTypeItem per meal type. launcher, isCurrentDay, groupCode, journeyViewCode and viewModel
 * are only passed through to each DailyTypeItem.
 */
@Composable
fun NutritionDailyContent(
    launcher: ActivityResultLauncher<Intent>,
    data: NutritionDailyDetail,
    isCurrentDay: Boolean,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    val scrollState = rememberScrollState()
    // Padding comes before verticalScroll, so the 16dp side insets stay fixed while the content
    // scrolls inside them.
    Column(
        modifier = Modifier
            .then(Modifier.padding(horizontal = 16.dp))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background comes before padding, so the rounded fill reaches the card edges and only the
        // content is inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(CommonTheme.spacing.spacingSpacingXl),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier.size(128.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Without an assessment, the ring shows the bare rounded total, with 0.0
                        // when totalKcal is null, and the kcal unit goes on the limit line. With
                        // an assessment, the unit joins the value and the limit line reads
                        // "/threshold".
                        CircularProgressIndicator(
                            hasAssess = data.hasAssess(),
                            progress = data.kcalProgress,
                            valueText = if (!data.hasAssess()) {
                                "${(data.totalKcal?.roundToCeiling() ?: 0.0)}"
                            } else {
                                "${data.totalKcal?.roundToCeiling()}" + cvStringResource(id = R.string.nutrition_assessment_formpage_unit_kcal)
                            },
                            limitText = if (!data.hasAssess()){
                                // With no threshold to show, this line holds the unit instead.
                                cvStringResource(id = R.string.nutrition_assessment_formpage_unit_kcal)
                            }else{
                                "/" + data.kcalThreshold?.roundDoubleToString()
                            }
                        )
                    }
                    HorizontalSpacer(32.dp)
                    // weight(1f) gives the macro bars all the width left after the 128dp ring and
                    // the 32dp spacer.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Column {
                            // The fixed 8dp height sets how thick the bar is drawn.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                HorizontalProgressIndicator(
                                    progress = data.proteinProgress,
                                    color = CommonTheme.color.utilityInfo400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_protein),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                // This weighted empty Box pushes the amount text to the end edge
                                // of the row.
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.proteinData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                HorizontalProgressIndicator(
                                    progress = data.carbsProgress,
                                    color = CommonTheme.color.utilitySuccess400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_carbs),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.carbsData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                HorizontalProgressIndicator(
                                    progress = data.fatProgress,
                                    color = CommonTheme.color.utilityWarning400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_fat),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.fatData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                    }
                }
            }
        }
        VerticalSpacer(24.dp)
        // The meal list follows typeOrder, not the order the server sends.
        sortFoodByTypeCode(data.foodTypeResp)?.forEach {
            it?.let {
                DailyTypeItem(launcher = launcher, data = it, isCurrentDay = isCurrentDay, groupCode = groupCode, journeyViewCode = journeyViewCode, viewModel = viewModel)
            }
            // The spacer is added for every entry, null ones included, so each null entry still
            // leaves an 8dp gap.
            VerticalSpacer(8.dp)
        }
    }
}

// Meal order used to sort food types; unknown type codes sort first.
val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")

/**
 * Sorts by each item's index in typeOrder. indexOf gives -1 for a null item, a null typeCode or an
 * unknown code, so all of those come before breakfast. sortedWith is stable, so items with equal
 * keys keep their input order. For example, [dinner, X, breakfast] becomes [X, breakfast, dinner].
 * A null list returns null, and the input list itself is not reordered.
 */
fun sortFoodByTypeCode(foodList: List<FoodTypeResp?>?): List<FoodTypeResp?>? {
    return foodList?.sortedWith(compareBy { typeOrder.indexOf(it?.typeCode) })
}
