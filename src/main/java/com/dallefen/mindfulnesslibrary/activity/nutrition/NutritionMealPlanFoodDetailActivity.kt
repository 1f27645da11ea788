/*
 * Shows one food from a meal plan: InitBody reads a serialized FoodData, a type code, a day and a
 * group code from the launching intent and passes them to NutritionMealPlanFoodDetailNavHost,
 * using fallbacks for any that are absent.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import android.os.Build
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionMealPlanFoodDetailNavHost
import com.dallefen.mindfulnesslibrary.network.entity.FoodData

class NutritionMealPlanFoodDetailActivity : BaseComposeActivity() {

    /**
     * Keys a caller must use when putting the food, type code and day into the intent that starts
     * this activity.
     */
    companion object {
        const val SHOW_MEAL_PLAN_LABEL = "show_meal_plan_label"
        const val SHOW_MEAL_PLAN_TYPE = "show_meal_plan_type"
        const val SHOW_MEAL_PLAN_DAY = "show_meal_plan_day"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {

        // Android 13 and later use the class-checked overload; older versions use the untyped call
        // with a nullable cast, which gives null when the extra is missing but throws if it holds
        // another type.
        val foodData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                SHOW_MEAL_PLAN_LABEL, FoodData::class.java
            ) else intent.getSerializableExtra(SHOW_MEAL_PLAN_LABEL) as FoodData?


        val typeCode = intent.getStringExtra(SHOW_MEAL_PLAN_TYPE)
        val day = intent.getIntExtra(SHOW_MEAL_PLAN_DAY, 0)
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"

        // A missing food becomes a default FoodData() and a missing type code an empty string.
        NutritionMealPlanFoodDetailNavHost(navHostController, composeNavigator, scaffoldState, typeCode ?: "", foodData ?: FoodData(), day,groupCode)

    }

}
