/*
 * Draws the full-width confirm button of the food-logging dialog as a composable lambda that takes
 * a composer and a change mask. The background colour, the enabled flag and the icon and text
 * colours all come from isEnableState, which is read during composition, so changing that state
 * restyles the button. Clicks go to a LogFoodButtonClickAction built from the food item, scan
 * type, unit bean, confirm callback and the unit, nutrition, quantity and type states, which this
 * class only passes through. The type field chooses between the log-food layout and a plain
 * confirm layout.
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.ralravio.cvresource.compose.cvStringResource

/*
 * 记录食物弹窗的确认按钮内容，按可用状态切换样式
 */
internal class LogFoodButtonContent(
    private val isEnableState: MutableState<Boolean>,
    private val foodItem: PassioFoodItem?,
    private val scanType: String,
    private val outUnitBean: UnitBean?,
    private val confirmAction: (SaveFoodRequest) -> Unit,
    private val selectUnitState: MutableState<String>,
    private val uploadNutritionState: MutableState<DisplayNutrition?>,
    private val foodQuantityState: MutableState<String>,
    private val selectTypeState: MutableState<String>,
    private val type: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Compose runtime calls this with the change mask for this group, and the trace start and
     * end calls must stay paired around the content.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // A masked value of 2 means no inputs changed, and if the composer also allows skipping,
        // the previous output is kept. For example, changed 2 gives 2 and 0xB = 2 and skips, while
        // changed 3 gives 3 and renders.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1322679217,
                changed,
                -1,
                "com.dallefen.mindfulnesslibrary.ui.nutrition.showLogFoodDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NutritionDetailRoute.kt:2436)",
            )
        }
        // A single 48 dp row centres its children, and the whole rounded background is the click
        // target.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color =
                            if (isEnableState.value) {
                                // The brand colour is used when enabled and the disabled colour
                                // otherwise. The same flag goes to the click modifier as its
                                // enabled argument, together with a click action rebuilt on each
                                // composition.
                                CommonTheme.color.backgroundColorBgBrandPrimary
                            } else {
                                CommonTheme.color.backgroundColorBgDisabled
                            },
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    ).onClick(
                        enabled = isEnableState.value,
                        onClick =
                            LogFoodButtonClickAction(
                                foodItem = foodItem,
                                scanType = scanType,
                                outUnitBean = outUnitBean,
                                confirmAction = confirmAction,
                                selectUnitState = selectUnitState,
                                uploadNutritionState = uploadNutritionState,
                                foodQuantityState = foodQuantityState,
                                selectTypeState = selectTypeState,
                            ),
                    ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Only type 1 adds the add icon and an 8 dp gap before the label, and any other type
            // shows the text alone.
            if (type == 1) {
                Icon(
                    painter =
                        painterResource(
                            id = R.drawable.icon_nutrition_add,
                        ),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .size(24.dp),
                    tint =
                        if (isEnableState.value) {
                            CommonTheme.color.foregroundColorFgWhiteAlt
                        } else {
                            CommonTheme.color.foregroundColorFgDisabledSubtle
                        },
                )
                HorizontalSpacer(width = 8.dp)
            }
            // Type 1 labels the button as logging food, and any other value uses the confirm
            // string. The text colour follows the same enabled state as the background.
            Text(
                text =
                    if (type == 1) {
                        cvStringResource(resId = R.string.nutrition_detailpage_button_log_food)
                    } else {
                        cvStringResource(resId = R.string.asleep_popup_reminder_button_Confirm)
                    },
                style = CommonTheme.typography.textMdSemiBold,
                color =
                    if (isEnableState.value) {
                        CommonTheme.color.textColorTextPrimaryOnBrand
                    } else {
                        CommonTheme.color.textColorTextPlaceholderSubtitle
                    },
            )
        }
        // Closes the trace section opened above, under the same check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
