package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.DayList
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

// Shows the meals of one selected day of a meal plan.
@Composable
fun ShowDayRoute(
    launcher: ActivityResultLauncher<Intent>?,
    data: MealPlanData,
    mealPlan: NutritionMealPlan?,
    currentSelect: DayList,
    groupCode: String,
    viewModel: NutritionViewModel
) {
    // 显示当前天的早餐、午餐、晚餐、加餐
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Items follow typeOrder indexes 0 to 3, paired with the breakfast, lunch, dinner and
        // snack data. typeOrder needs at least four entries, or indexing throws. Every item passes
        // isEmpty = true, whatever its food list holds.
        MealPlanTypeItem(
            type = typeOrder[0],
            isEmpty = true,
            foods = data.breakfastData,
            day = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            onLog = { foods, type ->
                viewModel.logFoodMealPlan(
                    logData = LogMealPlanData(
                        day = currentSelect.day,
                        mealType = type,
                        foods = foods,
                        planId = mealPlan?.id,
                        createTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            },
            launcher = launcher
        )
        VerticalSpacer(8.dp)
        // Same wiring as breakfast, with lunch foods and typeOrder[1]. The logged meal type is the
        // one the item passes back to onLog.
        MealPlanTypeItem(type = typeOrder[1],
            isEmpty = true,
            foods = data.lunchData,
            day = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLog = { foods, type ->
                viewModel.logFoodMealPlan(
                    logData = LogMealPlanData(
                        day = currentSelect.day,
                        mealType = type,
                        foods = foods,
                        planId = mealPlan?.id,
                        createTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        VerticalSpacer(8.dp)
        // Same wiring, with dinner foods and typeOrder[2].
        MealPlanTypeItem(type = typeOrder[2],
            isEmpty = true,
            foods = data.dinnerData,
            day = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLog = { foods, type ->
                viewModel.logFoodMealPlan(
                    logData = LogMealPlanData(
                        day = currentSelect.day,
                        mealType = type,
                        foods = foods,
                        planId = mealPlan?.id,
                        createTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        VerticalSpacer(8.dp)
        // Same wiring, with snack foods and typeOrder[3].
        MealPlanTypeItem(type = typeOrder[3],
            isEmpty = true,
            foods = data.snackData,
            day = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLog = { foods, type ->
                viewModel.logFoodMealPlan(
                    logData = LogMealPlanData(
                        day = currentSelect.day,
                        mealType = type,
                        foods = foods,
                        planId = mealPlan?.id,
                        createTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        // This trailing spacer keeps a gap below the last item inside the scroll area.
        VerticalSpacer(8.dp)
    }
}
