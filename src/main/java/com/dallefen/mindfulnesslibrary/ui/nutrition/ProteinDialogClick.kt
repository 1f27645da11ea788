/*
 * Builds the protein entry for a dialog and publishes it by replacing showHealthDialogState with a
 * pair of true and a new NutritionAssessment. That assessment takes the localized daily protein
 * title and gram unit, the current proteinState text, and recommendProtein formatted by
 * NumberUtils.toThousands with a space and gram unit appended. It also takes the raw
 * recommendProtein and the number 1.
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

internal class ProteinDialogClick(private val proteinState: MutableState<String>, private val nutritionUserState: MutableState<NutritionUser>, private val showHealthDialogState: MutableState<Pair<Boolean, NutritionAssessment>>) : Function0<Unit> {
    override fun invoke() {
        // Reads every state at click time, so the dialog reflects the current input and user data.
        showHealthDialogState.value = Pair(true, NutritionAssessment(CVResources.cvString(R.string.nutrition_assessment_formpage_daily_protein_intake), CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), proteinState.value, NumberUtils.run { nutritionUserState.value.recommendProtein.toThousands() } + " " + CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), nutritionUserState.value.recommendProtein, 1))
    }
}
