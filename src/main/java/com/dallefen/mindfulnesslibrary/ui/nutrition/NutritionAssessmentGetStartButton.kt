/*
 * Returns a composable lambda that draws the start button as a full-width, 48 dp rounded row in
 * the brand colour with a centred label. The checkbox state is passed as the click handler's
 * enabled flag. Because the lambda reads that state during composition, toggling the checkbox
 * recomposes the row with the new flag. A click posts the consent result's privacy terms through
 * the view model, and it sends an empty list when privacyTermReq is null.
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
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

/**
 * 用来生成开始 Button 组件，勾选条款后才可点击
 *
 * 参数
 *  checkPolicyState  页面中的勾 Policy checkbox 状态
 *  viewModel 接口对象,所需要
 *  reqResponse  点击时提交其 privacyTermReq
 */
fun NutritionAssessmentGetStartButton(
    checkPolicyState: MutableState<Boolean>,
    viewModel: NutritionViewModel,
    reqResponse: ConsentResult
): @Composable () -> Unit = {

    Row(
        modifier = Modifier.fillMaxWidth()
            .height(48.dp)
            .background(
                color = CommonTheme.color.backgroundColorBgBrandPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
            )
            .onClick(enabled = checkPolicyState.value, onClick = {
                viewModel.postConsent(reqResponse.privacyTermReq ?: emptyList())
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label comes from a string resource and uses the text colour meant to sit on the
        // brand background.
        Text(
            text = cvStringResource(R.string.nutrition_assessment_button_get_start),
            color = CommonTheme.color.textColorTextPrimaryOnBrand,
            style = CommonTheme.typography.textMdSemiBold,
        )
    }
}
