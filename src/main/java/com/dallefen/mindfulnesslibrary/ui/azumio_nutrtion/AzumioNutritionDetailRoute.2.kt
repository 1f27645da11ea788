package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.truncateAndAppendDots
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.LogFoodSubmitBar
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.NutritionSummaryCard
import com.dallefen.mindfulnesslibrary.util.keepOneDecimalIfHasFraction
import com.ralravio.cvresource.compose.cvStringResource

/**
 * This composable stores none of quantity, servingWeight, servingUnit or displayName. They arrive
 * as strings from the caller and are copied unchanged into SaveFoodRequest on submit. Taps on the
 * serving row go to onShowExpand, and the caller handles them.
 */
@Composable
private fun NutritionContentScreen(
    data: AzumioNutritionResponse,
    displayName: String,
    quantity: String,
    servingWeight: String,
    servingUnit: String,
    refCode: String,
    onQuanntityChange: (String) -> Unit,
    onShowExpand: () -> Unit,
    onShowLogFood: () -> Unit,
    saveFood: (SaveFoodRequest) -> Unit
) {
    // The back action finishes the screen only when this context is an Activity. With any other
    // context the safe cast yields null and the tap does nothing.
    val ctx = LocalContext.current
    val needExpand = remember { mutableStateOf(true) }
    val expandFlag = remember { mutableStateOf(false) }
    // This starts true, so the screen opens on the full breakdown rather than the summary card.
    val expandList = remember { mutableStateOf(true) }
    // isEnable starts true and is passed straight to LogFoodSubmitBar, so the submit button opens
    // enabled.
    val isEnable = remember { mutableStateOf(true) }
    // This starts as an empty string, and that value is what reaches mealType in the saved request
    // unless something sets it first.
    val selectType = remember { mutableStateOf("") }

    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        headerSlot = {
            CVPageHeader(
                title = "",
                foregroundColor = CommonTheme.color.textColorTextPrimary,
                foregroundActionColor = CommonTheme.color.foregroundColorFgSecondary,
                backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
                modifier = Modifier.containWindowInseTop(true),
                onBackClick = { (ctx as? Activity)?.finish() }
            )
        },
        content = {
            Column(Modifier.fillMaxSize()) {
                // weight(1f) gives the scrolling column a bounded height equal to the space left
                // above the submit bar. verticalScroll needs that bound, and it is what keeps the
                // bar on screen.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(start = CommonTheme.spacing.spacingSpacingLg, end = CommonTheme.spacing.spacingSpacingLg)
                        .verticalScroll(rememberScrollState())
                ) {
                    SpacerAppBarAndStatusBar()
                    
                    Text(
                        text = displayName,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textXlSemiBold,
                        textAlign = TextAlign.Start
                    )
                    
                    VerticalSpacer(12.dp)
                    
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        // This source is remembered for the lifetime of this Row and handed to the
                        // text field, so the field's interaction state survives recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // Quantity input
                        Box(
                            modifier = Modifier
                                .width(60.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // KeyboardType.Number only picks the soft keyboard layout and does not
                            // filter input. Pasted or hardware-typed characters still reach
                            // onQuanntityChange unchanged, so the caller owns any validation of
                            // quantity.
                            BasicTextField(
                                value = quantity,
                                onValueChange = { onQuanntityChange(it) },
                                modifier = Modifier
                                    .height(40.dp)
                                    .padding(horizontal = 16.dp),
                                textStyle = CommonTheme.typography.textXsRegular.copy(
                                    color = CommonTheme.color.textColorTextPrimary,
                                    textAlign = TextAlign.Start
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true,
                                interactionSource = interactionSource,
                                decorationBox = { innerTextField ->
                                    Box(contentAlignment = Alignment.CenterStart) {
                                        innerTextField()
                                    }
                                }
                            )
                        }
                        
                        HorizontalSpacer(8.dp)
                        
                        // Serving selector
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                )
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .onClick { onShowExpand() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Method calls bind tighter than `+`, so only the "($servingWeight g)"
                            // part goes through truncateAndAppendDots and servingUnit is always
                            // shown whole. For example, "cup" with weight "240" becomes "cup"
                            // followed by the possibly shortened "(240 g)".
                            Text(
                                servingUnit + "($servingWeight g)".truncateAndAppendDots(),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textXsRegular
                            )
                            
                            Spacer(Modifier.weight(1f))
                            
                            // The 4dp padding leaves a 16dp inner area (24 - 2 × 4). The icon's
                            // size(24.dp) is coerced to those incoming constraints, so the arrow
                            // draws at 16dp.
                            Box(modifier = Modifier.size(24.dp).padding(4.dp), contentAlignment = Alignment.Center) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_arrow_down),
                                    contentDescription = "",
                                    tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                                    modifier = Modifier.size(24.dp).rotate(0f)
                                )
                            }
                        }
                    }
                    
                    VerticalSpacer(12.dp)
                    
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(
                                CommonTheme.color.backgroundColorBgPrimary,
                                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                            )
                    ) {
                        // Collapsed: summary card; expanded: per-nutrient breakdown
                        if (!expandList.value) {
                            // The summary card decides the new value. Whatever Boolean it passes
                            // back becomes expandList, and true switches to the breakdown.
                            NutritionSummaryCard(data, onExpandClick = { expandList.value = it })
                        } else {
                            Column(Modifier.fillMaxWidth()) {
                                Row(Modifier.padding(18.dp)) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_nutrition_fire),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityError400,
                                        modifier = Modifier.size(20.dp)
                                    )
                                    HorizontalSpacer(4.dp)
                                    Text(
                                        cvStringResource(R.string.nutrition_detailpage_calories),
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textMdBold
                                    )
                                    Spacer(Modifier.weight(1f))
                                    // Bottom alignment, together with the 3dp bottom padding on
                                    // the small unit text, lifts the unit slightly against the
                                    // larger bold number.
                                    Row(verticalAlignment = Alignment.Bottom) {
                                        // calories is dereferenced without `?.`, so it must be a
                                        // non-null list. An empty list leaves the number blank,
                                        // while protein, carbs and fat fall back to "0".
                                        Text(
                                            data.calories.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "",
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textMdBold
                                        )
                                        HorizontalSpacer(2.dp)
                                        Text(
                                            "${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}",
                                            modifier = Modifier.padding(bottom = 3.dp),
                                            color = CommonTheme.color.textColorTextPlaceholder,
                                            style = CommonTheme.typography.text2XsRegular
                                        )
                                    }
                                }
                                
                                // This 1dp divider uses the tertiary color, the same color as the
                                // page background, so it reads as a gap between the white
                                // sections.
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityBrand400,
                                        modifier = Modifier.size(16.dp)
                                    )
                                    HorizontalSpacer(4.dp)
                                    Text(
                                        cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmBold
                                    )
                                    Spacer(Modifier.weight(1f))
                                    Row(verticalAlignment = Alignment.Bottom) {
                                        // protein is read with `?.`, so both a missing list and an
                                        // empty list show "0". Only the first entry's amount is
                                        // displayed.
                                        Text(
                                            data.protein?.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textMdBold
                                        )
                                        HorizontalSpacer(2.dp)
                                        // The same unit string is shared by the protein, carbs and
                                        // fat headings, while calories uses the kcal string.
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_unit),
                                            modifier = Modifier.padding(bottom = 3.dp),
                                            color = CommonTheme.color.textColorTextPlaceholder,
                                            style = CommonTheme.typography.text2XsRegular
                                        )
                                    }
                                }
                                
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                Column(Modifier.padding(16.dp)) {
                                    Row {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                            contentDescription = "",
                                            tint = CommonTheme.color.utilitySuccess400,
                                            modifier = Modifier.size(16.dp)
                                        )
                                        HorizontalSpacer(4.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            // The heading shows only the first carbs entry. The
                                            // loop below lists every entry, including that first
                                            // one.
                                            Text(
                                                data.carbs.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                                color = CommonTheme.color.textColorTextPrimary,
                                                style = CommonTheme.typography.textMdBold
                                            )
                                            HorizontalSpacer(2.dp)
                                            Text(
                                                cvStringResource(R.string.nutrition_detailpage_unit),
                                                modifier = Modifier.padding(bottom = 3.dp),
                                                color = CommonTheme.color.textColorTextPlaceholder,
                                                style = CommonTheme.typography.text2XsRegular
                                            )
                                        }
                                    }
                                    VerticalSpacer(4.dp)
                                    for (item in data.carbs) {
                                        // A null amount becomes "0". Other amounts use plain
                                        // toString rather than keepOneDecimalIfHasFraction, so a
                                        // child row can format a number differently from the
                                        // heading above it.
                                        ChildItem(item.name, (item.amount ?: "0").toString(), item.unit)
                                    }
                                }
                                
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                Column(Modifier.padding(16.dp)) {
                                    Row {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                            contentDescription = "",
                                            tint = CommonTheme.color.utilityWarning400,
                                            modifier = Modifier.size(16.dp)
                                        )
                                        HorizontalSpacer(4.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            Text(
                                                data.fats.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                                color = CommonTheme.color.textColorTextPrimary,
                                                style = CommonTheme.typography.textMdBold
                                            )
                                            HorizontalSpacer(2.dp)
                                            Text(
                                                cvStringResource(R.string.nutrition_detailpage_unit),
                                                modifier = Modifier.padding(bottom = 3.dp),
                                                color = CommonTheme.color.textColorTextPlaceholder,
                                                style = CommonTheme.typography.text2XsRegular
                                            )
                                        }
                                    }
                                    VerticalSpacer(4.dp)
                                    for (item in data.fats) {
                                        // These rows follow the same null-to-"0" rule as the carbs
                                        // rows and likewise skip keepOneDecimalIfHasFraction.
                                        ChildItem(item.name, (item.amount ?: "0").toString(), item.unit)
                                    }
                                }
                                
                                // needExpand starts true, so the divider and collapse arrow are
                                // drawn under the fat section.
                                if (needExpand.value) {
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .height(1.dp)
                                            .background(CommonTheme.color.backgroundColorBgTertiary)
                                    )
                                    // Collapse back to the summary card
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(4.dp)
                                            .onClick { expandList.value = false },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_sleep_arrow_up),
                                            contentDescription = "",
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    
                    // This trailing space keeps the last row of the card from sitting flush
                    // against the submit bar when the content is scrolled to the end.
                    VerticalSpacer(40.dp)
                }
                
                // The bar sits outside the weighted scroll column, so it stays pinned below the
                // list. onShowLogFood runs before saveFood is called. The request takes the
                // quantity, serving and name values from the latest composition, and mealType is
                // read from selectType when the tap happens.
                LogFoodSubmitBar(
                    title = cvStringResource(R.string.nutrition_detailpage_button_log_food),
                    isEnable = isEnable.value,
                    onClick = {
                        onShowLogFood()
                        val request = SaveFoodRequest(
                            data = data,
                            refCode = refCode,
                            displayName = displayName,
                            quantity = quantity,
                            servingUnit = servingUnit,
                            servingWeight = servingWeight
                        )
                        saveFood(request.copy(mealType = selectType.value))
                    }
                )
            }
        }
    )
}
