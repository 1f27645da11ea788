package com.dallefen.mindfulnesslibrary.passio

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.nutrition.calculateFoodInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ServingUnitConversionTest {

    /** A scanned food: a 240 ml cup, 10 g protein and 50 kcal per 100 g. */
    private val json = """{"id":"f1","name":"Milk","portions":[{"name":"cup","quantity":1,
        "weight":{"unit":"ml","value":240}}],"nutrients":[
        {"id":1,"amount":10,"nutrient":{"shortName":"protein","unit":"g"}},
        {"id":2,"amount":50,"nutrient":{"shortName":"calories","unit":"kcal"}}]}"""

    @Test
    fun servingUnitsConvertToGramsAndScaleNutrients() {
        val item = PassioFoodItem.fromUPCResponse(ResponseIngredient(json))

        // Half a 240 ml cup weighs 120 g, and the 100 g reference nutrients scale by 1.2.
        assertTrue(item.setQuantityAndUnit(0.5, "cup"))
        assertEquals(120.0, item.amount.weightGrams(), 1e-9)
        val nutrients = item.ingredients[0].nutrients(item.amount.weight())
        assertEquals(12.0, nutrients.protein()!!.value, 1e-9)
        assertEquals(60.0, nutrients.calories()!!.value, 1e-9)

        // The derived ounce unit: 2 oz = 56.699 g.
        assertTrue(item.setQuantityAndUnit(2.0, "oz"))
        assertEquals(56.699046, item.amount.weightGrams(), 1e-6)

        // An unknown unit is refused and the gram unit weighs 1 g each.
        assertTrue(!item.setQuantityAndUnit(1.0, "Cup"))
        item.setWeightGrams(250.0)
        assertEquals(250.0, item.amount.weightGrams(), 1e-9)
    }

    /** Each fat of an ingredient shows in its own field: 4 g saturated and 3 g monounsaturated per slice. */
    @Test
    fun saturatedFatShowsTheSaturatedFat() {
        val item = PassioFoodItem.fromUPCResponse(ResponseIngredient("""{"id":"f2","name":"Cheese","portions":[
            {"name":"slice","quantity":1,"weight":{"unit":"g","value":100}}],"nutrients":[
            {"id":1,"amount":4,"nutrient":{"shortName":"satFat","unit":"g"}},
            {"id":2,"amount":3,"nutrient":{"shortName":"monounsaturatedFat","unit":"g"}}]}"""))

        val nutrition = calculateFoodInfo(item.ingredients[0], "1", "slice")
        assertEquals("4", nutrition.saturatedFat)
        assertEquals("3", nutrition.monounsaturatedFat)
    }
}
