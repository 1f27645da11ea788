/*
 * Fills a lazy row with one date cell per entry in dayList, choosing each cell's style from the
 * selected day, the logged days and the current meal plan's day. Tapping a different day first
 * clears the shared day data and then moves the selection. Both states are shared with the caller.
 * The meal plan reference is read each time a cell is built, not captured once.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CvDateV2
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.DayList
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import kotlin.jvm.internal.Ref
import java.util.ArrayList

private class DayRowContent(
    private val dayList: ArrayList<DayList>,
    private val currentMealPlan: Ref.ObjectRef<NutritionMealPlan?>,
    private val currentSelect: MutableState<DayList>,
    private val logDays: MutableState<MealPlanFoodDays>,
    private val dayData: MutableState<MealPlanData>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // With key set to null, items are keyed by position, so a cell follows its index rather
        // than its day.
        lazyRow.items(
            dayList.size,
            key = null,
        ) { i ->
            val it = dayList[i]
            val text = it.text
            // Days are compared by their day value, not by object identity, so an equal copy of
            // the selected entry still shows as selected.
            val selected = it.day == currentSelect.value.day
            // A null logged-days list counts as nothing logged. The current meal plan's day marks
            // today. For example, a logged day matching it becomes TodayLogged, and an unlogged
            // match becomes Today.
            val type =
                if (logDays.value.list?.contains(it.day) == true) {
                    if (currentMealPlan.element?.day == it.day) {
                        CvDateV2.Type.TodayLogged
                    } else {
                        CvDateV2.Type.Logged
                    }
                } else {
                    if (currentMealPlan.element?.day == it.day) {
                        CvDateV2.Type.Today
                    } else {
                        CvDateV2.Type.Default
                    }
                }
            CvDateV2(
                text = text,
                selected = selected,
                type = type,
                modifier =
                    Modifier
                        .size(width = 44.dp, height = 70.dp)
                        .onClick {
                            // Switching to another day clears the loaded day data first
                            if (it.day != currentSelect.value.day) {
                                dayData.value = MealPlanData()
                                currentSelect.value = it
                            }
                        },
            )
        }
    }
}
