/*
 * Builds and holds a food's serving options: sizes, each a quantity with a unit name, and units,
 * each mapping a unit name to a weight. fromResponse turns response portions into these lists,
 * skips portions it cannot read, and always adds a 1-gram unit and a 100-gram size. Each instance
 * keeps a mutable selection that starts at the first size, and weight() multiplies the selected
 * unit's weight by the selected quantity.
 */
package com.dallefen.mindfulnesslibrary.passio

data class PassioFoodAmount(val servingSizes: List<PassioServingSize>, val servingUnits: List<PassioServingUnit>) {

    /**
     * Taken from the first size, so building with an empty servingSizes list throws; fromResponse
     * never passes an empty list.
     */
    var selectedUnit: String = servingSizes.first().unitName
    var selectedQuantity: Double = servingSizes.first().quantity

    fun weight(): UnitMass {
        // If no entry in servingUnits matches the selected unit, the result is zero grams rather
        // than an error.
        val servingUnit = servingUnits.find { it.unitName == selectedUnit } ?: return UnitMass(
            Grams,
            0.0
        )
        return servingUnit.weight * selectedQuantity
    }

    fun weightGrams(): Double {
        return weight().gramsValue()
    }

    /**
     * Works only if servingUnits has a "gram" unit, which fromResponse always adds; otherwise
     * weight() returns zero. For example, 150.0 selects 150 grams.
     */
    fun setWeightInGrams(grams: Double) {
        selectedQuantity = grams
        selectedUnit = "gram"
    }

    companion object {

        /**
         * Returns null when the portion has no name, has neither kind of quantity, or has a weight
         * that is missing or cannot be parsed. Each suggested quantity becomes its own size, and
         * all of them share one unit.
         */
        private fun getServingSizeAndUnit(portion: ResponsePortions): Pair<List<PassioServingSize>, PassioServingUnit>? {

            val sizes = mutableListOf<PassioServingSize>()
            val unitName = portion.name ?: return null

            if (portion.suggestedQuantity != null) {
                sizes.addAll(portion.suggestedQuantity.map { PassioServingSize(it, unitName) })
            } else {
                val quantity = portion.quantity ?: return null
                sizes.add(PassioServingSize(quantity, unitName))
            }

            val unitMass = portion.weight?.let { parseWeight(it) } ?: return null
            val servingUnit = PassioServingUnit(unitName, unitMass)

            return Pair(sizes, servingUnit)
        }

        private fun parseWeight(responseWeight: ResponseWeight): UnitMass? {

            val unit = responseWeight.unit ?: return null
            // A missing value counts as 0, but a missing or unlisted unit string rejects the whole
            // weight.
            val value = responseWeight.value ?: 0.0

            return when (unit) {
                "g", "G", "gr", "GR" -> UnitMass(Grams, value)
                "ml", "ML" -> UnitMass(Milliliters, value)
                "l", "L" -> UnitMass(Liters, value)
                else -> null
            }
        }

        internal fun fromResponse(portions: List<ResponsePortions>?, ingredientWeight: Double? = null): PassioFoodAmount {

            if (portions == null) {
                return PassioFoodAmount(
                    servingSizes = listOf(PassioServingSize(quantity = 100.0, unitName = "gram")),
                    servingUnits = listOf(PassioServingUnit(unitName = "gram", weight = UnitMass(Grams, 1.0)))
                )
            }

            val servingSizes = mutableListOf<PassioServingSize>()
            val servingUnits = mutableListOf<PassioServingUnit>()

            portions.forEach { portion ->
                val sizeAndUnit = getServingSizeAndUnit(portion) ?: return@forEach
                servingSizes.addAll(sizeAndUnit.first)
                servingUnits.add(sizeAndUnit.second)
            }

            // Used only when no portion produced a size. For example, an ingredientWeight of 250.0
            // gives a "serving" unit of 250 g and a size of 1 serving.
            if (servingSizes.isEmpty() && ingredientWeight != null) {
                servingUnits.add(
                    PassioServingUnit(
                        unitName = SERVING_UNIT_NAME,
                        weight = UnitMass(Grams, ingredientWeight)
                    )
                )
                servingSizes.add(PassioServingSize(quantity = 1.0, unitName = SERVING_UNIT_NAME))
            }

            val multipliedUnits = ServingUnitHelper.getConversionUnits(servingUnits)

            if (multipliedUnits.isNotEmpty()) {
                servingUnits.addAll(multipliedUnits)
            }

            if (servingUnits.firstOrNull { it.unitName == "gram" } == null) {
                servingUnits.add(PassioServingUnit(unitName = "gram", weight = UnitMass(Grams, 1.0)))
            }

            // Appended last, so if any portion gave a size, that size stays first and becomes the
            // default selection.
            if (servingSizes.none { it.unitName == "gram" && it.quantity == 100.0 }) {
                servingSizes.add(PassioServingSize(quantity = 100.0, unitName = "gram"))
            }

            return PassioFoodAmount(
                servingSizes = servingSizes,
                servingUnits = servingUnits
            )

        }

        const val SERVING_UNIT_NAME = "serving"
    }
}
