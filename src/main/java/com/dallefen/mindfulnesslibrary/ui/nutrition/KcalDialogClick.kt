/*
 * Builds the calorie entry for a dialog and publishes it by replacing showHealthDialogState with a
 * pair of true and a new NutritionAssessment. Unlike the gram-based nutrients, both unit slots use
 * the kcal unit string. The assessment also takes the current kcalState text, recommendKcal
 * formatted by NumberUtils.toThousands plus a space and the unit, the raw recommendKcal, and the
 * number 0.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.NutritionAssessment
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.ralravio.cvresource.CVResources

import kotlin.Pair
import kotlin.Unit

internal class KcalDialogClick(private val kcalState: MutableState<String>, private val nutritionUserState: MutableState<NutritionUser>, private val showHealthDialogState: MutableState<Pair<Boolean, NutritionAssessment>>) : Function0<Unit> {
    override fun invoke() {
        // The recommendation is read twice, once for the formatted label and once as the raw
        // value.
        showHealthDialogState.value = Pair(true, NutritionAssessment(CVResources.cvString(R.string.nutrition_assessment_formpage_daily_kcal_intake), CVResources.cvString(R.string.nutrition_assessment_formpage_unit_kcal), kcalState.value, NumberUtils.run { nutritionUserState.value.recommendKcal.toThousands() } + " " + CVResources.cvString(R.string.nutrition_assessment_formpage_unit_kcal), nutritionUserState.value.recommendKcal, 0))
    }


}
