/*
 * Keeps shared nutrition selection state and turns PassioIngredient data into display strings. The
 * NutritionUtil singleton holds foods and their unit beans in two maps keyed by labelId, a copied
 * meal-plan list and a current meal plan, which persist across callers until they are replaced or
 * cleared. The three calculation functions share one method: convert an amount to grams through
 * the matching servingUnits weight, divide by the ingredient's reference weight, multiply each
 * reference nutrient by that ratio and sum. They differ in how the gram amount is chosen, and each
 * formats its totals through NumberUtils into a DisplayNutrition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.util.Log
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.ralravio.cvresource.compose.cvStringResource
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.passio.PassioIngredient

/**
 * Process-wide singleton whose state survives until clear() or the setters replace it, so entries
 * left from an earlier screen remain visible to later callers.
 */
object NutritionUtil {
    /**
     * Foods keyed by UnitBean.labelId and filled only through addFood; getFood returns null for an
     * unknown key.
     */
    private val currentFoodList = mutableMapOf<String, PassioFoodItem>()

    /**
     * UnitBeans under the same labelId keys as currentFoodList; removeFood leaves the bean here,
     * so getUnitBean still finds it until clear().
     */
    private val currentUnitBeanList = mutableMapOf<String, UnitBean>()

    /**
     * Replaced wholesale by setMenuPlanList and searched by getMealPlanIndex and
     * getMealPlan(label).
     */
    private var mealPlanList: MutableList<MealPlanList> = mutableListOf()

    fun getFood(key:String) = currentFoodList[key]

    /**
     * Writes both maps under bean.labelId, overwriting any earlier food or bean with the same id.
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
        // toMutableList makes a new list, so clear() empties this copy and not the caller's list.
        mealPlanList = list.toMutableList()
    }

    /**
     * The current meal plan; clear() does not reset it, only updateMealPlan(null) does.
     */
    private var mealPlan:NutritionMealPlan?=null

    fun updateMealPlan(mealPlan: NutritionMealPlan?){
        this.mealPlan = mealPlan
    }

    fun getMealPlan(): NutritionMealPlan?{
        return this.mealPlan
    }

    /**
     * Matches by MealPlanList equals and returns the first matching position, or -1 when the item
     * is absent; the index is also written to the debug log.
     */
    fun getMealPlanIndex(item: MealPlanList): Int {
        val index = mealPlanList.indexOf(item)
        Log.d("Tag", "SHKDHS: $index")
        return index;
    }

    /**
     * Empties the food, unit-bean and meal-plan-list state; mealPlan is left as it is.
     */
    fun clear() {
        currentFoodList.clear()
        currentUnitBeanList.clear()
        mealPlanList.clear()
    }

    /**
     * Lookup by id: returns the first list entry whose mealPlanId equals label, or null; unlike
     * getMealPlan() it reads the list, not mealPlan.
     */
    fun getMealPlan(label: Int): MealPlanList? {
        return mealPlanList.find { it.mealPlanId == label }
    }

    @Composable
    fun typeCodeGetNmae(typeCode: String): String {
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

/**
 * Nutrients of one ingredient at a new amount: foodQuantity of selectUnit becomes grams, which
 * divided by the reference weight scale referenceNutrients. Example: reference 100 g with 10 g
 * protein, stored amount 2 servings of 50 g, input "30" in a unit weighing 1 g: target 30 g,
 * stored 100 g, factor 0.3, portion 50 × 2 × 0.3 = 30 g, ratio 0.3, protein 3.0.
 */
fun calculateFoodInfo(food : PassioIngredient,foodQuantity :String,selectUnit:String) : DisplayNutrition{

    // Grams of the ingredient at its stored amount; a unit name missing from servingUnits counts
    // as 1 g per unit.
    var totalGrambyFood = food.amount.selectedQuantity * (food.amount.servingUnits.find { it.unitName == food.amount.selectedUnit }?.weight?.value ?: 1.0 )

    // Null when foodQuantity does not parse as a number; an unknown selectUnit again weighs 1 g.
    var targetGrambyFood =
        foodQuantity.toDoubleOrNull()
            ?.times(food.amount.servingUnits.find { it.unitName == selectUnit }?.weight?.value ?: 1.0)

    var referenceGramFood = food.referenceNutrients?.referenceWeight?.value
    var mealSelectedUnit = food.amount?.selectedUnit
    var mealSelectedQuantity = food.amount?.selectedQuantity

    // Factor from stored to target grams; a null target stays null, and a stored quantity of 0
    // gives a zero divisor, which for Double yields Infinity or NaN rather than an exception.
    var calculatedGramsMealGram = targetGrambyFood?.div(totalGrambyFood)


    // Portion grams as stored unit weight × stored quantity × factor, which equals the target
    // grams when the stored unit is found. Null if that unit is missing from servingUnits; a null
    // factor makes it 0.0, so unparsable input ends with every nutrient at 0.
    var weightForFood = food.amount?.servingUnits?.find { it.unitName == mealSelectedUnit }?.weight?.value?.let { it * (mealSelectedQuantity?.toFloat() ?: 0f) * (calculatedGramsMealGram ?: 0.0) }


    var proteinfroPerFood = 0.0
    var carbfroPerFood = 0.0
    var fiberserFood = 0.0
    var sugarForFood = 0.0
    var fatForFood = 0.0
    var monoFatForFood = 0.0
    var transFatForFood = 0.0
    var polyFatForFood = 0.0
    var caloriesForFood = 0.0

    var addedSugarForFood = 0.0
    var sugarAlcoholForFood  = 0.0
    var monoForFood  = 0.0
    var cholesterolForFood  = 0.0

    // Share of the reference nutrients; without a reference or portion weight all values stay zero
    val ratio = referenceGramFood?.let { weightForFood?.div(it) }

    if (ratio != null) {
        proteinfroPerFood += (food.referenceNutrients?.protein()?.value?.times(ratio))?:0.0
        carbfroPerFood += (food.referenceNutrients?.carbs()?.value?.times(ratio))?:0.0
        fiberserFood += (food.referenceNutrients?.fibers()?.value?.times(ratio))?:0.0
        sugarForFood +=(food.referenceNutrients?.sugars()?.value?.times(ratio))?:0.0
        fatForFood += (food.referenceNutrients?.fat()?.value?.times(ratio))?:0.0
        monoFatForFood += (food.referenceNutrients?.satFat()?.value?.times(ratio))?:0.0
        transFatForFood += (food.referenceNutrients?.transFat()?.value?.times(ratio))?:0.0
        polyFatForFood += (food.referenceNutrients?.polyunsaturatedFat()?.value?.times(ratio))?:0.0
        caloriesForFood += (food.referenceNutrients.calories()?.value?.times(ratio))?:0.0

        addedSugarForFood +=(food.referenceNutrients?.sugarsAdded()?.value?.times(ratio))?:0.0
        sugarAlcoholForFood  +=(food.referenceNutrients?.sugarAlcohol()?.value?.times(ratio))?:0.0
        // monoFatForFood holds the saturated fat; this one the monounsaturated fat.
        monoForFood  +=(food.referenceNutrients?.monounsaturatedFat()?.value?.times(ratio))?:0.0
        cholesterolForFood  +=(food.referenceNutrients?.cholesterol()?.value?.times(ratio))?:0.0
    }

    // Each sum is formatted through NumberUtils and turned into a String; calories go through
    // kcalRoundToCeiling instead of the one-decimal formatter.
    return DisplayNutrition(
        protein = (NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(proteinfroPerFood)).toString(),
        carbs = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(carbfroPerFood)).toString(),
        dietaryFiber = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fiberserFood)).toString(),
        sugar = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarForFood)).toString(),
        fat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fatForFood)).toString(),
        saturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoFatForFood)).toString(),
        transFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(transFatForFood)).toString(),
        polyunsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(polyFatForFood)).toString(),
        sugarsAdded = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(addedSugarForFood)).toString(),
        sugarAlcohol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarAlcoholForFood)).toString(),
        monounsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoForFood)).toString(),
        cholesterol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(cholesterolForFood)).toString(),
        calories = NumberUtils.kcalRoundToCeiling(caloriesForFood).toString()
    )


}

/**
 * Recipe nutrients: ingredients are summed at their own stored amounts, then every total is
 * multiplied once by targetQuantityInGrams, which holds a multiplier rather than grams: the number
 * of servings, or the entered amount divided by the total recipe grams.
 */
fun calculateRecipeAll (ingredients : List<PassioIngredient>,foodQuantity :String,selectUnit:String) : DisplayNutrition {


    var totalGrambyFood = 0.0
    var proteinfroPerFood = 0.0
    var carbfroPerFood = 0.0
    var fiberserFood = 0.0
    var sugarForFood = 0.0
    var fatForFood = 0.0
    var monoFatForFood = 0.0
    var transFatForFood = 0.0
    var polyFatForFood = 0.0
    var caloriesForFood = 0.0

    var addedSugarForFood = 0.0
    var sugarAlcoholForFood  = 0.0
    var monoForFood  = 0.0
    var cholesterolForFood  = 0.0

    // Total recipe grams at stored amounts, with an unknown unit weighing 1 g per unit.
    ingredients.forEach { itemFood ->
        totalGrambyFood += (itemFood.amount.selectedQuantity * (itemFood.amount.servingUnits.find { it.unitName == itemFood.amount.selectedUnit }?.weight?.value ?: 1.0 ))
    }

    // Example: ingredients of 100 g and 50 g give 150 g; "2" with "serving" multiplies by 2, while
    // "75" with any other unit multiplies by 0.5, since its number is read as grams whatever
    // selectUnit names. A non-numeric quantity gives null, and the multiplier later falls back to
    // 0.0, zeroing every value.
    val targetQuantityInGrams = if(selectUnit == "serving"){
        foodQuantity.toDoubleOrNull()
    }else{
        foodQuantity.toDoubleOrNull()?.div(totalGrambyFood)
    }

    ingredients.forEach { itemFood ->

     var referenceGramFood = itemFood.referenceNutrients?.referenceWeight?.value
     var mealSelectedUnit = itemFood.amount?.selectedUnit
     var mealSelectedQuantity = itemFood.amount?.selectedQuantity

     // Shadows the outer total and holds only this ingredient's stored grams.
     var totalGrambyFood = itemFood.amount.selectedQuantity * (itemFood.amount.servingUnits.find { it.unitName == itemFood.amount.selectedUnit }?.weight?.value ?: 1.0)
    var targetGrambyFood = mealSelectedQuantity?.times(itemFood.amount.servingUnits.find { it.unitName == mealSelectedUnit }?.weight?.value ?: 1.0)

      // The target and the local total use the same unit and quantity, so this factor is 1.0 (NaN
      // only when both are 0) and the portion stays at the stored amount.
      var calculatedGramsMealGram = targetGrambyFood?.div(totalGrambyFood)


     // Stored grams of this ingredient; null, so the ingredient is skipped, when its selected unit
     // is not among servingUnits.
     var weightForFood = itemFood.amount?.servingUnits?.find { it.unitName == mealSelectedUnit }?.weight?.value?.let { it * (mealSelectedQuantity?.toFloat() ?: 0f) * (calculatedGramsMealGram ?: 0.0) }

     // Ingredients without a reference or portion weight add nothing
     val ratio = referenceGramFood?.let { weightForFood?.div(it) }

        if (ratio != null) {
        proteinfroPerFood += (itemFood.referenceNutrients?.protein()?.value?.times(ratio)) ?: 0.0
        carbfroPerFood += (itemFood.referenceNutrients?.carbs()?.value?.times(ratio)) ?: 0.0
        fiberserFood += (itemFood.referenceNutrients?.fibers()?.value?.times(ratio))?:0.0
        sugarForFood +=(itemFood.referenceNutrients?.sugars()?.value?.times(ratio))?:0.0
        fatForFood += (itemFood.referenceNutrients?.fat()?.value?.times(ratio))?:0.0
        monoFatForFood += (itemFood.referenceNutrients?.satFat()?.value?.times(ratio))?:0.0
        transFatForFood += (itemFood.referenceNutrients?.transFat()?.value?.times(ratio))?:0.0
        polyFatForFood += (itemFood.referenceNutrients?.polyunsaturatedFat()?.value?.times(ratio))?:0.0
        caloriesForFood += (itemFood.referenceNutrients.calories()?.value?.times(ratio))?:0.0

        addedSugarForFood +=(itemFood.referenceNutrients?.sugarsAdded()?.value?.times(ratio))?:0.0
        sugarAlcoholForFood  +=(itemFood.referenceNutrients?.sugarAlcohol()?.value?.times(ratio))?:0.0
        // monoFatForFood holds the saturated fat; this one the monounsaturated fat.
        monoForFood  +=(itemFood.referenceNutrients?.monounsaturatedFat()?.value?.times(ratio))?:0.0
        cholesterolForFood  +=(itemFood.referenceNutrients?.cholesterol()?.value?.times(ratio))?:0.0
        }

    }

    // Each per-recipe total is scaled by the multiplier before formatting; a null multiplier
    // counts as 0.0.
    return DisplayNutrition(
        protein = (NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(proteinfroPerFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        carbs = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(carbfroPerFood* ( targetQuantityInGrams ?: 0.0 ))).toString(),
        dietaryFiber = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fiberserFood* ( targetQuantityInGrams ?: 0.0 ))).toString(),
        sugar = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarForFood* (  targetQuantityInGrams ?: 0.0 ))).toString(),
        fat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fatForFood* ( targetQuantityInGrams ?: 0.0 ))).toString(),
        saturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoFatForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        transFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(transFatForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        polyunsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(polyFatForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        sugarsAdded = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(addedSugarForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        sugarAlcohol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarAlcoholForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        monounsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        cholesterol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(cholesterolForFood * (  targetQuantityInGrams ?: 0.0 ))).toString(),
        calories = NumberUtils.kcalRoundToCeiling(caloriesForFood* (  targetQuantityInGrams ?: 0.0 )).toString()
    )

}

/**
 * Scales every ingredient of foodItem by one common factor: foodQuantity in selectUnit, weighed
 * with foodItem's own servingUnits, divided by the summed stored grams of the ingredients.
 * Example: ingredients of 100 g and 50 g, input "1" of a unit weighing 300 g: factor 2, portions
 * 200 g and 100 g, each then divided by its own reference weight.
 */
fun calculateNormal(foodItem : PassioFoodItem, foodQuantity: String, selectUnit:String): DisplayNutrition {




    var totalGrambyFood = 0.0

    // Sum of ingredient grams at stored amounts; an unknown unit name counts 1 g per unit.
    foodItem.ingredients.forEach { itemFood ->
        totalGrambyFood += (itemFood.amount.selectedQuantity * (itemFood.amount.servingUnits.find { it.unitName == itemFood.amount.selectedUnit }?.weight?.value ?: 1.0 ))
    }

    // The unit is looked up on the food item, not on its ingredients; an unknown selectUnit weighs
    // 1 g and an unparsable quantity gives null.
    var targetGrambyFood =  foodQuantity.toDoubleOrNull()?.times(foodItem.amount.servingUnits.find { it.unitName == selectUnit }?.weight?.value ?: 1.0)

    var proteinfroPerFood = 0.0
    var carbfroPerFood = 0.0
    var fiberserFood = 0.0
    var sugarForFood = 0.0
    var fatForFood = 0.0
    var monoFatForFood = 0.0
    var transFatForFood = 0.0
    var polyFatForFood = 0.0
    var caloriesForFood = 0.0

    var addedSugarForFood = 0.0
    var sugarAlcoholForFood  = 0.0
    var monoForFood  = 0.0
    var cholesterolForFood  = 0.0

    foodItem.ingredients.forEach { itemFood ->

        var referenceGramFood = itemFood.referenceNutrients?.referenceWeight?.value
        var mealSelectedUnit = itemFood.amount?.selectedUnit
        var mealSelectedQuantity = itemFood.amount?.selectedQuantity


        // The same factor for every ingredient; a null target keeps it null, which makes each
        // portion 0.0 and every nutrient 0.
        var calculatedGramsMealGram = targetGrambyFood?.div(totalGrambyFood)


        // Ingredient's stored grams times the common factor; null when its stored unit is missing,
        // so that ingredient adds nothing.
        var weightForFood = itemFood.amount?.servingUnits?.find { it.unitName == mealSelectedUnit }?.weight?.value?.let { it * (mealSelectedQuantity?.toFloat() ?: 0f) * (calculatedGramsMealGram ?: 0.0) }

        // Ingredients without a reference or portion weight add nothing
        val ratio = referenceGramFood?.let { weightForFood?.div(it) }

        if (ratio != null) {
        proteinfroPerFood += (itemFood.referenceNutrients?.protein()?.value?.times(ratio))?:0.0
        carbfroPerFood += (itemFood.referenceNutrients?.carbs()?.value?.times(ratio))?:0.0
        fiberserFood += (itemFood.referenceNutrients?.fibers()?.value?.times(ratio))?:0.0
        sugarForFood +=(itemFood.referenceNutrients?.sugars()?.value?.times(ratio))?:0.0
        fatForFood += (itemFood.referenceNutrients?.fat()?.value?.times(ratio))?:0.0
        monoFatForFood += (itemFood.referenceNutrients?.satFat()?.value?.times(ratio))?:0.0
        transFatForFood += (itemFood.referenceNutrients?.transFat()?.value?.times(ratio))?:0.0
        polyFatForFood += (itemFood.referenceNutrients?.polyunsaturatedFat()?.value?.times(ratio))?:0.0
        caloriesForFood += (itemFood.referenceNutrients.calories()?.value?.times(ratio))?:0.0

        addedSugarForFood +=(itemFood.referenceNutrients?.sugarsAdded()?.value?.times(ratio))?:0.0
        sugarAlcoholForFood  +=(itemFood.referenceNutrients?.sugarAlcohol()?.value?.times(ratio))?:0.0
        // monoFatForFood holds the saturated fat; this one the monounsaturated fat.
        monoForFood  +=(itemFood.referenceNutrients?.monounsaturatedFat()?.value?.times(ratio))?:0.0
        cholesterolForFood  +=(itemFood.referenceNutrients?.cholesterol()?.value?.times(ratio))?:0.0
        }

    }

    // Totals are returned unscaled, rounded and converted to strings the same way as in
    // calculateFoodInfo.
    return DisplayNutrition(
        protein = (NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(proteinfroPerFood)).toString(),
        carbs = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(carbfroPerFood)).toString(),
        dietaryFiber = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fiberserFood)).toString(),
        sugar = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarForFood)).toString(),
        fat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fatForFood)).toString(),
        saturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoFatForFood)).toString(),
        transFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(transFatForFood)).toString(),
        polyunsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(polyFatForFood)).toString(),
        sugarsAdded = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(addedSugarForFood)).toString(),
        sugarAlcohol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarAlcoholForFood)).toString(),
        monounsaturatedFat = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monoForFood)).toString(),
        cholesterol = ( NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(cholesterolForFood)).toString(),
        calories = NumberUtils.kcalRoundToCeiling(caloriesForFood).toString()
    )

}
