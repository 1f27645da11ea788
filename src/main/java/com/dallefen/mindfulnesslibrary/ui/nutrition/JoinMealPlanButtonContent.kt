/*
 * Draws a full-width, 48 dp tall, rounded, brand-colored button row whose label and tap behavior
 * depend on the meal plan values passed in. Each tap builds a new JoinMealPlanClickAction from the
 * same seven constructor values and runs it right away. Any dialog it opens is shown only by
 * setting the caller's MutableState flags.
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
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

/**
 * data, type, label and journeyViewCode are only passed on to the click action. showSwitchDialog
 * and showPreviewDialog are state owned by the caller, and a tap may set them to true.
 */
internal class JoinMealPlanButtonContent(private val data: Boolean,
                                         private val type: Int,
                                         private val viewModel: NutritionViewModel,
                                         private val label: String,
                                         private val journeyViewCode: String,
                                         private val showSwitchDialog: MutableState<Boolean>,
                                         private val showPreviewDialog:MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(CommonTheme.color.backgroundColorBgBrandPrimary, RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                .onClick { JoinMealPlanClickAction(data, type, viewModel, label, journeyViewCode, showSwitchDialog, showPreviewDialog).invoke() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // type 3 shows the switch-meal-plan text, matching the click action, where type 3
            // raises the switch dialog instead of joining. Any other type shows the join text.
            // data is not checked here, so when data is true the label still reads join or switch,
            // but the tap opens the preview instead.
            Text(
                text = if (type == 3) cvStringResource(R.string.nutrition_mealplan_popup_button_switch_meal_plan)
                else cvStringResource(R.string.nutrition_mealplan_button_join_meal_plan),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textMdSemiBold,
            )
        }
    }
}
