/*
 * Draws a full-width, 48dp rounded save button whose colors and clickability both follow the
 * enable flag. The body is a Function2 of a Composer and a change bitmask, so it can be passed
 * wherever a composable lambda is expected. A click runs a NutritionAssessment2SaveClick built
 * from the view model, the context and the five answer states. The state holders themselves are
 * handed over, not copies of their values. When enable is false, the row uses the disabled
 * background and placeholder text colors, and onClick receives enabled = false, so taps are
 * ignored.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Every field is captured when the instance is built. A change to enable needs a new instance,
 * while the answer values are read through their MutableState holders.
 */
internal class NutritionAssessment2SaveButtonContent(
    private val enable: Boolean,
    private val viewModel: NutritionViewModel,
    private val ctx: Context,
    private val age: MutableState<String>,
    private val gender: MutableState<Int>,
    private val height: MutableState<String>,
    private val weight: MutableState<String>,
    private val exercise: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 0x2 and the composer allows skipping, the group is
        // skipped and the output from the previous composition is kept.
        if ((changed and 0xb == 0x2) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace markers are written only while a trace is running. This start must stay paired
        // with the traceEventEnd call at the end of the body.
        if (isTraceInProgress()) {
            traceEventStart(
                -1838865073,
                changed,
                -1,
                "com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionAssessment2Screen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NutritionAssessmentQuestionnaireRoute.kt:788)",
            )
        }
        // The same enable flag picks the background color and gates the click, so the look and the
        // behavior cannot disagree.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    color = if (enable) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgDisabled,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                )
                .onClick(
                    enabled = enable,
                    onClick = NutritionAssessment2SaveClick(
                        viewModel,
                        ctx,
                        age,
                        gender,
                        height,
                        weight,
                        exercise,
                    ),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label uses the on-brand text color when enabled and the placeholder subtitle
            // color otherwise.
            Text(
                text = cvStringResource(R.string.hra_assessment_button_save),
                color = if (enable) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPlaceholderSubtitle,
                style = CommonTheme.typography.textMdSemiBold,
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
