package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.util.Log
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Process-wide state shared by the nutrition screens. Both maps are keyed by UnitBean.labelId.
 */
object NutritionUtil {
    private val currentFoodList = mutableMapOf<String, PassioFoodItem>()

    private val currentUnitBeanList = mutableMapOf<String, UnitBean>()

    private var mealPlanList: MutableList<MealPlanList> = mutableListOf()

    fun getFood(key:String) = currentFoodList[key]

    /**
     * Stores the item and its unit bean under the same labelId, replacing any earlier entry with
     * that key.
     */
    fun addFood(bean:UnitBean, item: PassioFoodItem){
        currentFoodList[bean.labelId] = item
        currentUnitBeanList[bean.labelId] = bean
    }
    fun removeFood(key: String)
    {
        currentFoodList.remove(key)
    }

    fun getUnitBean(key: String) = currentUnitBeanList[key]

    fun setMenuPlanList(list: List<MealPlanList>){
        // Copies the given list, so later changes to the caller's list do not change lookups here.
        mealPlanList = list.toMutableList()
    }

    private var mealPlan:NutritionMealPlan?=null

    fun updateMealPlan(mealPlan: NutritionMealPlan?){
        this.mealPlan = mealPlan
    }

    fun getMealPlan(): NutritionMealPlan?{
        return this.mealPlan
    }

    /**
     * Matches by equals and returns -1 when the item is not in the list.
     */
    fun getMealPlanIndex(item: MealPlanList): Int {
        val index = mealPlanList.indexOf(item)
        Log.d("Tag", "SHKDHS: $index")
        return index;
    }

    fun clear() {
        currentFoodList.clear()
        mealPlanList.clear()
    }

    fun getMealPlan(label: Int): MealPlanList? {
        // Returns the first plan whose mealPlanId equals label, or null if none does.
        return mealPlanList.find { it.mealPlanId == label }
    }

    @Composable
    fun typeCodeGetNmae(typeCode: String): String {
        // Any code other than breakfast, lunch or dinner, including an empty one, is shown as
        // Snacks.
        return when (typeCode) {
            "breakfast" -> {
                cvStringResource(R.string.nutrition_dailyintakepage_Breakfast)
            }
            "lunch" -> {
                cvStringResource(R.string.nutrition_dailyintakepage_Lunch)
            }
            "dinner" -> {
                cvStringResource(R.string.nutrition_dailyintakepage_Dinner)
            }
            else -> {
                cvStringResource(R.string.nutrition_dailyintakepage_Snacks)
            }
        }

    }


}
