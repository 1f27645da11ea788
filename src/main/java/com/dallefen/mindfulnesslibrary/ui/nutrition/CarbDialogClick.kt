/*
 * Builds the carbohydrate entry for a dialog and publishes it by replacing showHealthDialogState
 * with a pair of true and a new NutritionAssessment. That assessment takes the localized daily
 * carb title and gram unit, the current text in carbState, and the user's recommendCarbs passed
 * through NumberUtils.toThousands with a space and the gram unit appended. It also takes the raw
 * recommendCarbs and the number 2.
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

internal class CarbDialogClick(private val carbState: MutableState<String>, private val nutritionUserState: MutableState<NutritionUser>, private val showHealthDialogState: MutableState<Pair<Boolean, NutritionAssessment>>) : Function0<Unit> {
    override fun invoke() {
        // All states are read at click time, so later edits to carbState or nutritionUserState
        // show up in the next click.
        showHealthDialogState.value = Pair(true, NutritionAssessment(CVResources.cvString(R.string.nutrition_assessment_formpage_daily_carb_intake), CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), carbState.value, NumberUtils.run { nutritionUserState.value.recommendCarbs.toThousands() } + " " + CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), nutritionUserState.value.recommendCarbs, 2))
    }

}
