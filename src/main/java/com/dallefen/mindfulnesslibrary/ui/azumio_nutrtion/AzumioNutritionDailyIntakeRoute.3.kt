package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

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
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

// Daily nutrition content: the calorie and macro intake summary card with the group header,
// followed by the list of food types.
@Composable
fun NutritionDailyContent(
    launcher: ActivityResultLauncher<Intent>?,
    data: NutritionDailyDetail,
    isCurrentDay: Boolean,
    groupCode: String,
    journeyViewCode: String,
    onEditClick: (Food) -> Unit,
    viewModel: AzumioNutritionViewModel,
) {
    // These are shared spacing steps. smallSpacing separates each bar from its label and each food
    // type entry, mediumSpacing separates the macro blocks, and largeSpacing separates the major
    // sections.
    val smallSpacing = 8.dp
    val mediumSpacing = 12.dp
    val largeSpacing = 24.dp

    // Padding is applied before verticalScroll, so the 16dp side margins stay outside the
    // scrolling region rather than scrolling with the content.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        // The background is drawn before the padding, so the rounded card fills the full width and
        // the content sits inset within it.
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                )
                .padding(CommonTheme.spacing.spacingSpacingXl),
            Alignment.TopStart,
        ) {
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The ring has a fixed 128dp size, so the row's height does not depend on the
                    // bar column.
                    Box(
                        modifier = Modifier
                            .size(128.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        val hasAssess = data.hasAssess()
                        val progress = data.kcalProgress
                        // The two branches yield different types, a Double when there is no
                        // assessment and a String when there is. Without an assessment the total
                        // is shown bare (a null total becomes 0.0) and the unit goes in the
                        // threshold slot. With an assessment the unit is appended to the total and
                        // the threshold slot shows "/" plus the threshold.
                        val totalKcal =
                            if (!data.hasAssess()) {
                                data.totalKcal?.let { roundToCeiling(it) } ?: 0.0
                            } else {
                                "${data.totalKcal?.let{roundToCeiling(it)}}${R.string.nutrition_assessment_formpage_unit_kcal.cvStringResource()}"
                            }
                        // This must stay paired with the totalKcal branches so that the unit
                        // appears exactly once in the ring.
                        val threshold =
                            if (!data.hasAssess()) {
                                R.string.nutrition_assessment_formpage_unit_kcal.cvStringResource()
                            } else {
                                "/${data.kcalThreshold?.let { roundDoubleToString(it) }}"
                            }
                        // toString() is needed because totalKcal is either a Double or a String
                        // depending on the branch taken above.
                        CircularProgressIndicator(hasAssess, progress, totalKcal.toString(), threshold)
                    }
                    HorizontalSpacer(32.dp)
                    // weight(1f) gives the macro bars whatever width is left after the 128dp ring
                    // and the 32dp spacer.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.proteinProgress,
                                    CommonTheme.color.utilityInfo400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    R.string.nutrition_detailpage_daily_intake_protein.cvStringResource(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // The weighted empty Box pushes the value text to the end of the
                                // row, opposite the label.
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.proteinData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }

                        VerticalSpacer(mediumSpacing)

                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.carbsProgress,
                                    CommonTheme.color.utilitySuccess400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    R.string.nutrition_detailpage_daily_intake_carbs.cvStringResource(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.carbsData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }

                        VerticalSpacer(mediumSpacing)

                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.fatProgress,
                                    CommonTheme.color.utilityWarning400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    R.string.nutrition_detailpage_daily_intake_fat.cvStringResource(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.fatData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                    }
                }
                VerticalSpacer(largeSpacing)
                // The trailing lambda is empty, so whatever the header invokes it for has no
                // effect here.
                NutritionTrackerHeader(
                    groupCode,
                ) { }
            }
        }
        VerticalSpacer(largeSpacing)
        Text(
            text = R.string.nutrition_tracker_intake_track_food.cvStringResource(),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.disPlayXsSemiBold,
        )
        VerticalSpacer(2.dp)
        Text(
            text = R.string.nutrition_tracker_intake_calculate_intake.cvStringResource(),
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textXsRegular,
        )

        VerticalSpacer(8.dp)
        // A null result from the sort renders no food types. Null entries inside the list are
        // skipped, but each one still adds the spacer below.
        val sortedFoodTypes = sortFoodByTypeCode(data.foodTypeResp)
        sortedFoodTypes?.forEach { foodType ->
            if (foodType != null) {
                DailyTypeItem(
                    launcher,
                    foodType,
                    isCurrentDay,
                    groupCode,
                    journeyViewCode,
                    onEditClick,
                    viewModel,
                )
            }
            // This spacer sits outside the null check, so it is added after every entry, including
            // null ones and the last.
            VerticalSpacer(smallSpacing)
        }
    }
}
