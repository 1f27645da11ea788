/*
 * Draws a nutrition summary card for one AzumioNutritionResponse: a row of four equal-width
 * columns for calories, protein, carbs and fat, each with an icon, a bold amount and a small
 * caption, plus an optional divider and tappable arrow underneath. Each amount is read only from
 * the first entry of its list and formatted with keepOneDecimalIfHasFraction. A missing entry or
 * amount shows as "0". The value/label pairs are first passed to calculateMaxFontSize, and every
 * amount Text uses the resulting size. The only way out of the card is the onExpandList callback,
 * fired by the arrow row.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.calculateMaxFontSize
import com.dallefen.mindfulnesslibrary.util.keepOneDecimalIfHasFraction
import com.ralravio.cvresource.compose.cvStringResource

/**
 * showExpandIcon defaults to true, so callers get the divider and arrow unless they opt out;
 * onExpandList has no default and must always be supplied.
 */
@Composable
fun NutritionSummaryCard(
    data: AzumioNutritionResponse,
    showExpandIcon: Boolean = true,
    onExpandList: (Boolean) -> Unit,
) {
    // An empty calories list or a null amount leaves calorie null, and the Text below shows "0"
    // instead. Unlike the three macros, no unit string is appended to the calorie value.
    val calorie = data.calories.firstOrNull()?.amount?.keepOneDecimalIfHasFraction()
    val calorieSub = cvStringResource(R.string.nutrition_detailpage_calories)

    val proteinAmount = data.protein.firstOrNull()?.amount?.keepOneDecimalIfHasFraction()
    // Example: with an empty protein list, proteinAmount is null and protein becomes "0" followed
    // by the nutrition_detailpage_unit string.
    val protein = (proteinAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit)
    val proteinSub = cvStringResource(R.string.nutrition_detailpage_protein)

    val carbAmount = data.carbs.firstOrNull()?.amount?.keepOneDecimalIfHasFraction()
    val carb = (carbAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit)
    val carbSub = cvStringResource(R.string.nutrition_detailpage_carbs)

    val fatAmount = data.fats.firstOrNull()?.amount?.keepOneDecimalIfHasFraction()
    val fat = (fatAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit)
    val fatSub = cvStringResource(R.string.nutrition_detailpage_fat)

    // Shared font size so all four values fit their columns
    val maxFontSize = calculateMaxFontSize(
        listOf(
            Pair(calorie, calorieSub),
            Pair(protein, proteinSub),
            Pair(carb, carbSub),
            Pair(fat, fatSub)
        )
    )

    // The outer Column stacks the values row above the optional expand section, with both aligned
    // to the start edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 16dp padding applies on all four sides, so the columns start 16dp in from the card
        // edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on all four columns splits the width left after the padding and the three
            // 16dp spacers into equal quarters, whatever the length of each value.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Image is used here rather than Icon, so the fire drawable keeps its own colours,
                // while the other three columns tint theirs.
                Image(
                    painter = painterResource(id = R.drawable.icon_nutrition_fire),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                VerticalSpacer(4.dp)
                // Only the font size of textMdBold is overridden, so the weight and line settings
                // still come from the theme style.
                Text(
                    text = calorie ?: "0",
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold.copy(fontSize = maxFontSize)
                )

                Text(
                    text = calorieSub,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.text2XsRegular
                )
            }

            HorizontalSpacer(16.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same waterdrop drawable is used for protein, carbs and fat; only the tint
                // tells the three columns apart.
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = CommonTheme.color.utilityInfo400
                )
                VerticalSpacer(4.dp)
                // This rebuilds the same string already held in protein, so both need the same
                // change if the unit formatting is altered.
                Text(
                    text = (proteinAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold.copy(fontSize = maxFontSize)
                )

                // The caption shown here comes from the daily-intake string resource, not from
                // proteinSub.
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.text2XsRegular
                )
            }

            HorizontalSpacer(16.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The carbs icon uses the success tint to set it apart from the protein and fat
                // columns.
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = CommonTheme.color.utilitySuccess400
                )
                VerticalSpacer(4.dp)
                Text(
                    text = (carbAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold.copy(fontSize = maxFontSize)
                )
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.text2XsRegular
                )
            }

            HorizontalSpacer(16.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fat icon uses the warning tint.
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = CommonTheme.color.utilityWarning400
                )
                VerticalSpacer(4.dp)
                Text(
                    text = (fatAmount ?: "0") + cvStringResource(R.string.nutrition_detailpage_unit),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold.copy(fontSize = maxFontSize)
                )
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.text2XsRegular
                )
            }
        }

        // When showExpandIcon is false, both the divider and the arrow are left out, so the card
        // offers no tap target and onExpandList is never called.
        if (showExpandIcon) {
            // This 1dp full-width Box, filled with the tertiary background colour, acts as the
            // divider between the values and the arrow.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(CommonTheme.color.backgroundColorBgTertiary)
            )

            // The click area spans the full width, padded by 4dp, not just the 24dp icon. It
            // always passes true, so this card never reports a collapse.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .onClick { onExpandList(true) },
                contentAlignment = Alignment.Center
            ) {
                // rotate(0f) leaves the arrow pointing as drawn.
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_arrow_down),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).rotate(0f)
                )
            }
        }
    }
}
