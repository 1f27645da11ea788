/*
 * Composable button body for a nutrition item: a full-width, rounded, brand-coloured row whose
 * click passes the chosen unit, the typed quantity and the item's kcal to confirmAction. The three
 * values are read from shared mutable states when the click happens, so they reflect the latest
 * edits rather than the values at composition. The type flag changes only the label text, never
 * what the click does.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.ralravio.cvresource.compose.cvStringResource

private class SwapOrSaveButtonContent(
    private val confirmAction: (String, String, String) -> Unit,
    private val selectUnit: MutableState<String>,
    private val foodQuantity: MutableState<String>,
    private val foodItem: MutableState<Ingredient>,
    private val type: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The background colour and corner radius both come from CommonTheme tokens, so the shape
        // follows the theme.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    CommonTheme.color.backgroundColorBgBrandSolid,
                    RoundedCornerShape(
                        CommonTheme.spacing.radiusRadius2Xl
                    )
                )
                .onClick {
                    // Arguments go in the order unit, quantity, kcal, all as strings; the elvis
                    // fallback covers a null unit, and kcal is converted with toString.
                    confirmAction.invoke(
                        selectUnit.value ?: "",
                        foodQuantity.value,
                        foodItem.value.kcal.toString()
                    )
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // type 0 saves ingredients, any other type swaps the item
            val id = if (type == 0)
                R.string.nutrition_mealplan_button_save_ingredients
            else R.string.nutrition_detailpage_swap_item
            // The label uses the on-brand text colour so it contrasts with the solid brand
            // background.
            Text(
                text = cvStringResource(id),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }
}
