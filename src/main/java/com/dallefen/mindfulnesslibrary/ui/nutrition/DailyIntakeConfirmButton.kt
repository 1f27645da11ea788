/*
 * Draws a full-width 48dp rounded button for logging a food item, and the shared isEnable state
 * controls its colours and its click handling. A click goes to a FoodConfirmAction built from the
 * same ingredient and state holders. That action reads the quantity, unit and meal type only at
 * click time and passes the resulting SaveFoodRequest to confirmAction. The type value picks the
 * icon and the label.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.ralravio.cvresource.compose.cvStringResource

class DailyIntakeConfirmButton(
    private val isEnable: MutableState<Boolean>,
    private val ingredient: Ingredient,
    private val confirmAction: (SaveFoodRequest) -> Unit,
    private val foodQuantity: MutableState<String>,
    private val selectUnit: MutableState<String>,
    private val selectType: MutableState<String>,
    private val type: Int
) {
    /**
     * Reading isEnable.value during composition subscribes this content to it, so toggling the
     * state redraws the background, icon tint and text colour together.
     */
    @Composable
    fun Content(
    ) {
        // A new FoodConfirmAction is created on every recomposition. It holds the MutableState
        // objects rather than their values, so a click always uses the current quantity, unit and
        // type. The enabled flag is passed to onClick alongside the handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    if (isEnable.value) CommonTheme.color.backgroundColorBgBrandPrimary
                    else CommonTheme.color.backgroundColorBgDisabled,
                    RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .onClick(
                    isEnable.value,
                    onClick = FoodConfirmAction(
                        ingredient,
                        confirmAction,
                        foodQuantity,
                        selectUnit,
                        selectType
                    )
                ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            // Only type 1 gets the add icon, an 8dp gap and the log-food label; any other type
            // value shows just the confirm label.
            if(type == 1){
                Icon(painter = painterResource(R.drawable.icon_nutrition_add), contentDescription = "", modifier = Modifier.size(24.dp), tint =
                if(isEnable.value) CommonTheme.color.foregroundColorFgWhiteAlt else
                    CommonTheme.color.foregroundColorFgDisabledSubtle)
                HorizontalSpacer(8.dp)
            }
            Text(
                text = if(type == 1) cvStringResource(com.dallefen.mindfulnesslibrary.R.string.nutrition_detailpage_button_log_food) else cvStringResource(com.dallefen.mindfulnesslibrary.R.string.asleep_popup_reminder_button_Confirm),
                color = if (isEnable.value) CommonTheme.color.textColorTextPrimaryOnBrand else
                    CommonTheme.color.textColorTextPlaceholderSubtitle, style = CommonTheme.typography.textMdSemiBold)
        }
    }
}
