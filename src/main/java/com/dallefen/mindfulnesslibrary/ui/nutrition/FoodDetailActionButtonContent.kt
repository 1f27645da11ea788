/*
 * Draws a full-width, 48 dp confirm button for a food detail view, with its look and click driven
 * by caller-owned state. The enabled flag picks the brand or disabled background and text colours,
 * and is also passed to the click modifier. The type number picks the save-ingredients label when
 * it is 0 and the swap-item label for any other value. A click reads the current ingredient,
 * quantity and unit and hands them to confirmAction.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.ralravio.cvresource.compose.cvStringResource

@Composable
private fun FoodDetailActionButton(
    type: Int,
    isEnableState: MutableState<Boolean>,
    foodQuantityState: MutableState<String>,
    selectUnitState: MutableState<String>,
    foodItemState: MutableState<Ingredient?>,
    confirmAction: (String, String, String) -> Unit,
) {
    // Keyed on the callback and the three state holders, the same lambda survives recomposition,
    // yet it reads each state's value only when clicked, so quantity or unit edits made later are
    // still sent.
    val onConfirm = remember(confirmAction, selectUnitState, foodQuantityState, foodItemState) {
        {
            // With no ingredient set the click does nothing; otherwise the id goes out in its
            // string form, so an id of 42 is sent as "42".
            foodItemState.value?.let {
                confirmAction.invoke(it.id.toString(), foodQuantityState.value, selectUnitState.value)
            }
            Unit
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                if (isEnableState.value) {
                    CommonTheme.color.backgroundColorBgBrandSolid
                } else {
                    CommonTheme.color.backgroundColorBgDisabled
                },
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .onClick(enabled = isEnableState.value, onClick = onConfirm),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (type == 0) {
                cvStringResource(R.string.nutrition_mealplan_button_save_ingredients)
            } else {
                cvStringResource(R.string.nutrition_detailpage_swap_item)
            },
            style = CommonTheme.typography.textMdSemiBold,
            color = if (isEnableState.value) {
                CommonTheme.color.textColorTextPrimaryOnBrand
            } else {
                CommonTheme.color.textColorTextPlaceholderSubtitle
            }
        )
    }
}
