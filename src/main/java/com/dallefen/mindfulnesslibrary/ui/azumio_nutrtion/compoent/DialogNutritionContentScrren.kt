/*
 * Renders the body of a food-logging dialog: a scrollable area, then a submit bar pinned below it.
 * The scrollable area can show the food name, a quantity field, a serving-unit row and a nutrition
 * summary card, followed by a meal-type selector. The chosen meal type is the only state kept
 * here; quantity, serving values and loading come from the caller, and quantity edits go back
 * through onQuantityChange. The submit bar is enabled only after a meal type is picked. On click
 * it builds one Food from the response and the serving values, wraps it in a SaveFoodRequest and
 * hands it to saveFood.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.truncateAndAppendDots
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.MealTypeSelector
import com.ralravio.cvresource.compose.cvStringResource
import java.util.Locale

/**
 * With the default type of 1, the name, quantity, serving and summary section is left out, so only
 * the meal selector and submit bar appear. editId decides whether the saved entry is sent as an
 * edit (non-empty) or as a new entry (empty).
 */
@Composable
fun DialogNutritionContentScreen(
    data: AzumioNutritionResponse,
    type: Int = 1,
    displayName: String,
    quantity: String,
    servingWeight: String,
    servingUnit: String,
    refCode: String,
    isLoading: Boolean = false,
    editId: String,
    onQuantityChange: (String) -> Unit,
    onShowExpand: () -> Unit,
    saveFood: (SaveFoodRequest) -> Unit
) {
    // Holds the chosen meal-type key, blank until the user picks one. It lives only as long as
    // this composable stays in composition, so a freshly shown dialog starts with no meal type.
    val selectType = remember { mutableStateOf("") }
    // Recomputed on every recomposition from selectType; it drives the submit bar's enabled state.
    val isSelected = selectType.value.isNotBlank()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all height left after the submit bar, so the bar stays at
        // the bottom while this part scrolls. Padding is applied before verticalScroll, so the
        // side padding stays fixed around the scrolling content.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = CommonTheme.spacing.spacingSpacingLg,
                    top = 0.dp,
                    end = CommonTheme.spacing.spacingSpacingLg,
                    bottom = 0.dp
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(16.dp)
            // Title
            if (type != 1) {
                // This block is drawn only when type is not 1.
                Text(
                    text = displayName,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textXlSemiBold,
                    textAlign = TextAlign.Start
                )

                VerticalSpacer(12.dp)

                // Serving size section
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Remembered so the same interaction source is handed to the text field on
                    // every recomposition.
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadius2Xl
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The field below is controlled: it shows quantity from the caller, and
                        // each edit is passed through NumberUtils.getValidatedNumber before
                        // onQuantityChange. The text on screen changes only when the caller sends
                        // the new value back. The decorationBox just draws the inner field, so the
                        // surrounding Box supplies the rounded background.
                        val textStyle =
                            CommonTheme.typography.textXsRegular.copy(
                                color = CommonTheme.color.textColorTextPrimary,
                                textAlign = TextAlign.Start
                            )
                        // Quantity
                        BasicTextField(
                            value = quantity,
                            modifier = Modifier
                                .height(40.dp)
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                ),
                            onValueChange = { newText ->
                                val number = NumberUtils.getValidatedNumber(newText)
                                onQuantityChange(number)
                            },
                            textStyle = textStyle,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            interactionSource = interactionSource,
                            decorationBox = { innerTextField ->
                                innerTextField()
                            }
                        )
                    }

                    HorizontalSpacer(8.dp)

                    // Takes the width left after the 60dp quantity box and the 8dp spacer, and
                    // calls onShowExpand when tapped. The caller is expected to respond to that
                    // call by letting the user change the serving.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadius2Xl
                                )
                            )
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            )
                            .onClick { onShowExpand() },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Only the parenthesised weight goes through truncateAndAppendDots; the
                        // unit is shown in full. For example, servingUnit "cup" and servingWeight
                        // "240" give "cup" followed by the processed "(240 g)".
                        Text(
                            text = "$servingUnit${("(${servingWeight} g)").truncateAndAppendDots()}",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textXsRegular
                        )

                        // Pushes the arrow icon to the end of the row, whatever the length of the
                        // serving text.
                        Spacer(modifier = Modifier.weight(1f))
                        // Action - Icon
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .padding(4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_nutrition_arrow_down),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp),
                                tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                            )
                        }
                    }
                }

                VerticalSpacer(12.dp)

                // Gives the summary card the same rounded primary background as the quantity and
                // serving controls above it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.backgroundColorBgPrimary,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadius2Xl
                            )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    NutritionSummaryCard(
                        data = data,
                        false
                    ) { }
                }
            }
            //支持的餐类型
            val types = arrayListOf("breakfast", "lunch", "dinner", "snacks")
            // The four keys listed above are the choices, and the tapped key is stored in
            // selectType. That triggers recomposition, which enables the submit bar, and the same
            // key is later sent as foodTypeCode.
            MealTypeSelector(
                types,
                selectType.value
            ) {
                //切换类型
                selectType.value = it
            }
            VerticalSpacer(130.dp)
        }
        // Bottom section with submit button
        val logFood = cvStringResource(id = R.string.nutrition_detailpage_button_log_food)
        // Runs top to bottom from the 10% white alpha colour to the 90% white alpha colour, and is
        // used as the submit bar's footer background.
        val gradient = Brush.verticalGradient(
            colors = listOf(
                CommonTheme.color.alphaColorAlphaWhite10,
                CommonTheme.color.alphaColorAlphaWhite90
            )
        )
        // isEnabled follows isSelected, so the bar stays disabled until a meal type is chosen.
        // isLoading is passed straight through from the caller and not changed here. The request
        // is built inside onClick, so it uses the quantity, serving and meal type current at the
        // moment of the tap.
        LogFoodSubmitBar(
            text = logFood,
            isEnabled = isSelected,
            isLoading = isLoading,
            onClick = {
                //保存
                if (selectType.value.isBlank()) {
                    // Repeats the enabled check so a click with no meal type returns without
                    // calling saveFood. The Food is then built as follows. Each nutrient takes the
                    // amount of the first list entry, or 0.0 if the list is empty; for example,
                    // calories starting with 250.0 give kcal 250.0. id is editId parsed as an Int,
                    // null when it is empty or not numeric. Quantity and weight are converted with
                    // Locale.ROOT. type is "food" for edits and "synonym" otherwise, and refCode
                    // goes into foodId and code only for new entries. saveTime is read at click
                    // time, and source is fixed to "am".
                    return@LogFoodSubmitBar
                }
                val food = Food(
                    kcal = data.calories.firstOrNull()?.amount ?: 0.0,
                    carbs = data.carbs.firstOrNull()?.amount ?: 0.0,
                    fat = data.fats.firstOrNull()?.amount ?: 0.0,
                    id = editId.toIntOrNull(),
                    name = displayName,
                    protein = data.protein.firstOrNull()?.amount ?: 0.0,
                    quantity = quantity.toCvDouble(Locale.ROOT),
                    foodId = if (editId.isNotEmpty()) "" else refCode,
                    // An edited entry carries an all-zero synonym id
                    code = if (editId.isNotEmpty()) "00000000-0000-0000-0000-000000000000" else refCode,
                    refCode = refCode,
                    type = if (editId.isNotEmpty()) "food" else "synonym",
                    unitName = servingUnit,
                    weightValue = servingWeight.toCvDouble(Locale.ROOT),
                )
                val saveTime = TimeUtils.getCurrentSaveDay()
                saveFood(
                    SaveFoodRequest(
                        foodTypeCode = selectType.value,
                        foods = arrayListOf(
                            food
                        ),
                        saveTime = saveTime,
                        source = "am"
                    )
                )
            },
            footerBackgroundBrush = gradient,
        )
    }
}
