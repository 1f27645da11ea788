/*
 * Turns a key function that takes both index and item into one that takes only the index, looking
 * up the item in items.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList

fun nutritionMealPlanListItemKey(key: (index: Int, item: MealPlanList) -> Any, items: List<MealPlanList>): (Int) -> Any =
    { index ->

        key(index, items[index])
    }
