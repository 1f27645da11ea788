/*
 * Returns the wrapped meal plan detail's iconUrl as an untyped value each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail

internal class MealPlanIconUrlGetter(private val dataList: MealPlanDetail) : () -> Any? {
    override fun invoke(): Any? {
        return dataList.iconUrl
    }
}
