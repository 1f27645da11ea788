/*
 * Turns a span chooser that takes both index and item into the index-only form a staggered grid
 * uses, reading each item from items by its index.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList

fun nutritionMealPlanListItemSpan(span: (index: Int, item: MealPlanList) -> StaggeredGridItemSpan, items: List<MealPlanList>): (Int) -> StaggeredGridItemSpan =
    { index ->
        span(index, items[index])
    }
