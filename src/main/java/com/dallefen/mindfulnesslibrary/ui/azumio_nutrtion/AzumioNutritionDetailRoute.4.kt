package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.ralravio.cvresource.compose.cvStringResourceByName

// One nutrition row: localized name on the left, amount and unit on the right.
@Composable
private fun ChildItem(
    name: String,
    amount: String?,
    unit: String
) {
    // Falls back to the raw name when no localized string is found.
    val displayName = nutritionNameResourceKey(name)?.let {
        cvStringResourceByName(it, arrayOf(), name)
    } ?: name
    Row(verticalAlignment = Alignment.Top) {
        // An empty 16dp box sits before the name, so every row's text starts at the same indent.
        Box(modifier = Modifier.size(16.dp))
        HorizontalSpacer(4.dp)
        Text(
            displayName,
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textSmRegular
        )
        // The weight takes all the free width, pushing the amount and unit to the right edge.
        Spacer(Modifier.weight(1f))
        // Amount and unit are bottom-aligned; the unit's 3dp bottom padding lifts its smaller text
        // off that shared edge.
        Row(verticalAlignment = Alignment.Bottom) {
            // A null amount is shown as "0".
            Text(
                text = amount ?: "0",
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmRegular
            )
            HorizontalSpacer(2.dp)
            Text(
                text = unit,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.text2XsRegular,
                modifier = Modifier.padding(bottom = 3.dp)
            )
        }
    }
    // This spacer sits outside the Row, so it is placed in the caller's layout after each row.
    VerticalSpacer(4.dp)
}

/**
 * Maps a nutrient name to a string key. Alternate spellings share one key, such as addedSugars and
 * sugarsAdded, or fibers and fiber. Any other name is appended to a fixed prefix, so this never
 * returns null.
 */
private fun nutritionNameResourceKey(name: String): String? {
    return when (name) {
        "calories" -> "nutrition.detailpage.calories"
        "carbs" -> "nutrition.detailpage.daily_intake_carbs"
        "fat" -> "nutrition.detailpage.daily_intake_fat"
        "protein" -> "nutrition.detailpage.daily_intake_protein"

        "saturatedFat" -> "nutrition.detailpage.daily_intake_sat_fat"
        "monounsaturatedFat" -> "nutrition.detailpage.daily_intake_monounsaturatedfat"
        "polyunsaturatedFat" -> "nutrition.detailpage.daily_intake_polyunsaturatedfat"
        "transFat" -> "nutrition.detailpage.daily_intake_transfat"
        "cholesterol" -> "nutrition.detailpage.daily_intake_cholesterol"

        "sugars" -> "nutrition.detailpage.daily_intake_sugar"
        "addedSugars" -> "nutrition.detailpage.daily_intake_sugars_added"
        "sugarsAdded" -> "nutrition.detailpage.daily_intake_sugars_added"
        "sugarAlcohol" -> "nutrition.detailpage.daily_intake_sugar_alcohol"
        "alcoholSugar" -> "nutrition.detailpage.daily_intake_sugar_alcohol"
        "fibers" -> "nutrition.detailpage.daily_intake_fiber"
        "fiber" -> "nutrition.detailpage.daily_intake_fiber"
        else -> {
            "nutrtion.detailpage.daily_intake_" + name
        }
    }
}
