/*
 * Expand-toggle callback that sets two shared flags from the toggle value and the similar-plan
 * result. In every branch, needExpand and expandList end up with opposite values.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar

internal class SimilarFoodsExpandHandler(
                                         private val needExpand: MutableState<Boolean>,
                                         private val expandList: MutableState<Boolean>,
                                         private val checkFoodSimilarData: MutableState<CheckFoodSimilar>
                                         ) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        if (expanded) {
            needExpand.value = true
            expandList.value = false
        } else {
            // Collapsing while similar plans exist acts like expanding. For example,
            // expanded=false with two plans gives needExpand=true and expandList=false. A null or
            // empty list gives needExpand=false and expandList=true.
            val data = checkFoodSimilarData.value.mealPlanSimilar
            if (!data.isNullOrEmpty()) {
                needExpand.value = true
                expandList.value = false
            } else {
                needExpand.value = false
                expandList.value = true
            }
        }
    }
}
