/*
 * Decides what a tap on the join meal plan button does, based on the data flag and the type code.
 * When data is false, type 3 only raises the switch dialog flag. Any other type asks the view
 * model to join the plan named by label, then logs a click event tagged with journeyViewCode. When
 * data is true, only the preview dialog flag is set.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class  JoinMealPlanClickAction(private val data: Boolean,
                                        private val type: Int,
                                        private val viewModel: NutritionViewModel,
                                        private val label: String,
                                        private val journeyViewCode: String,
                                        private val showSwitchDialog: MutableState<Boolean>,
                                        private val showPreviewDialog:MutableState<Boolean>) :() -> Unit{
    override fun invoke() {
        if (!data) {
            if (type == 3) {
                showSwitchDialog.value = true
            }else {
                viewModel.joinMealPlan(label)
                viewModel.sendEvent(
                    "nutrition-mealplan-join-click",
                    EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(
                        journey_view_code = journeyViewCode
                    )
                )
            }
        }else {
            showPreviewDialog.value = true
        }
    }
}
