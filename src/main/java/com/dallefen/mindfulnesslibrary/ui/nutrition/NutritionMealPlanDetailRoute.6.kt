package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun ShowSwitchDialog(
    onSwitch: () -> Unit,
    onTerminate: () -> Unit,
    onCloseAction: () -> Unit
) {
    val context = LocalContext.current
    CVBottomSheet(
        title = "",
        onCloseAction = onCloseAction,
        canceledOnTouchOutside = true,
        showDragHandle = true,
        isVerticalFitContent = true,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onClick(onClick = onCloseAction),
                contentAlignment = Alignment.TopStart
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                    contentColor = Color.White,
                    border = null
                ) {
                    // The background is set before the padding, so the padded side strips get the
                    // same color.
                    Column(
                        modifier = Modifier
                            .background(colorResource(R.color.bg_default_01))
                            .fillMaxWidth()
                            .padding(
                                start = CommonTheme.spacing.dimXl,
                                end = CommonTheme.spacing.dimXl,
                            ),
                        verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.dimXl, Alignment.Top),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = CommonTheme.spacing.dimSm),
                            verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.dimSm, Alignment.Top),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The dimSm spacing of this Column also applies between the spacer and
                            // the image. The gap above the image is therefore 10dp + dimSm + its
                            // own 20dp top padding.
                            Spacer(modifier = Modifier.height(10.dp))
                            Image(
                                modifier = Modifier
                                    .padding(
                                        top = 20.dp,
                                        start = CommonTheme.spacing.dimXl,
                                        end = CommonTheme.spacing.dimXl,
                                    ),
                                painter = painterResource(id = R.drawable.ic_nutri_meal_plan_change_icon),
                                contentDescription = null,
                            )

                            // The line height is the font size plus 2sp, so an 18sp font gets 20sp
                            // lines. The extra 6dp bottom padding adds to the dimSm gap before the
                            // body text.
                            Text(
                                text = stringResource(R.string.nutrition_dialog_user_switch_title),
                                color = CommonTheme.colors.textDefault01,
                                fontSize = CommonTheme.typography.heading4Font.sp,
                                fontWeight = CommonTheme.typography.heading4Weight,
                                lineHeight = (CommonTheme.typography.heading4Font + 2).sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 0.dp)
                                    .padding(bottom = 6.dp)
                                    .fillMaxWidth(),
                            )

                            Text(
                                text = stringResource(R.string.nutrition_dialog_user_switch_content),
                                color = CommonTheme.colors.textSubtle,
                                fontSize = CommonTheme.typography.smallFont.sp,
                                fontWeight = CommonTheme.typography.smallWeight,
                                lineHeight = (CommonTheme.typography.smallFont + 2).sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 0.dp),
                            )
                        }

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp)
                                .wrapContentHeight(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.dimSm)
                        ) {
                            CVButton(
                                modifier = Modifier
                                    .weight(CVButton.DefaultMinWeight),
                                text = stringResource(R.string.nutrition_mealplan_popup_button_terminate_meal_plan),
                                hierarchy = CVButton.Hierarchy.Secondary,
                                leftIconId = null,
                                contentAlignment = Alignment.Center,
                                enable = true,
                                onClick = { onTerminate() },
                                buttonSize = CVButton.Size.SMALL
                            )
                            // Both buttons share the row by weight in a 1 : 2.2 ratio, so the
                            // switch button gets about 69% of the width left after the dimSm gap.
                            // The weight decides the width here, not fillMaxWidth.
                            CVButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(CVButton.DefaultMinWeight * 2.2f),
                                text = stringResource(R.string.nutrition_food_dialog_button_switch),
                                hierarchy = CVButton.Hierarchy.Primary,
                                leftIconId = null,
                                contentAlignment = Alignment.Center,
                                enable = true,
                                onClick = { onSwitch() },
                                buttonSize = CVButton.Size.SMALL
                            )

                        }

                        // Size comes before the inset padding, so this spacer is 24dp plus any
                        // navigation bar inset not already consumed by the Surface's
                        // navigationBarsPadding.
                        Spacer(modifier = Modifier.size(24.dp).navigationBarsPadding())
                    }
                }
            }
        }
    )
}

@Composable
fun TerminateDialog(onApply: () -> Unit, onDismiss: () -> Unit) {
    // The confirm label reuses the terminate button text, so it matches the action chosen in
    // ShowSwitchDialog. onApply runs only on confirm, and onDismiss covers cancel and outside
    // dismissal.
    CVModal(
        status = CVModal.Status.ERROR,
        title = "",
        content = cvStringResource(R.string.nutrition_mealplan_popup_delete_prompt),
        hierarchy = CVButton.Hierarchy.ErrorPrimary,
        confirmButtonText = cvStringResource(R.string.nutrition_mealplan_popup_button_terminate_meal_plan),
        dismissButtonText = cvStringResource(R.string.nutrition_dialog_user_switch_button_cancel),
        onDismissRequest = onDismiss,
        onConfirmButtonClick = onApply)
}

/**
 * Null entries, null kcal values and a null list all count as 0, so an empty or missing list gives
 * 0. The sum stays a Double and is truncated only once at the end: 120.6 + 80.7 = 201.3 becomes
 * 201, while truncating each item first would give 200.
 */
fun getTotalKcal(data: List<FoodData?>?): Int {
    var total = 0.0
    data?.forEach {
        total += (it?.kcal ?: 0.0)
    }
    // toInt() truncates toward zero, turns NaN into 0 and clamps sums beyond the Int range to
    // Int.MIN_VALUE or Int.MAX_VALUE.
    return total.toInt()
}

/**
 * Only items whose logged is exactly true are counted. Null items, null logged values and a null
 * list add nothing, so the result is never more than the list size.
 */
fun getFoodLogCount(data: List<FoodData?>?): Int {
    var total = 0
    data?.forEach {
        if (it?.logged == true) {
            total ++
        }
    }
    return total
}
