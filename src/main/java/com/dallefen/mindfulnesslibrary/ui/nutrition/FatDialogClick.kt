/*
 * Builds the fat entry for a dialog and publishes it by replacing showHealthDialogState with a
 * pair of true and a new NutritionAssessment. That assessment takes the localized daily fat title
 * and gram unit, the current fatState text, and recommendFat run through NumberUtils.toThousands
 * with a space and gram unit appended. It also takes the raw recommendFat and the number 3.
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

internal class FatDialogClick(private val fatState: MutableState<String>, private val nutritionUserState: MutableState<NutritionUser>, private val showHealthDialogState: MutableState<Pair<Boolean, NutritionAssessment>>) : Function0<Unit> {
    override fun invoke() {
        // Values are read when clicked, not when this object is constructed, so each click
        // reflects the latest state.
        showHealthDialogState.value = Pair(true, NutritionAssessment(CVResources.cvString(R.string.nutrition_assessment_formpage_daily_fat_intake), CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), fatState.value, NumberUtils.run { nutritionUserState.value.recommendFat.toThousands() } + " " + CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram), nutritionUserState.value.recommendFat, 3))
    }
}
