package com.dallefen.mindfulnesslibrary.passio

/**
 * Extra serving units derived from a food's own units.
 */
internal object ServingUnitHelper {

    /**
     * A food weighed in grams (or in ml, whose converter equals the gram's) may also be served in
     * ounces: adds "oz" when it is missing, with the weight of one ounce.
     */
    fun getConversionUnits(units: List<PassioServingUnit>): List<PassioServingUnit> {
        if (units.none { it.weight.unit.converter == Grams.converter } || units.any { it.unitName == Ounce.symbol }) {
            return emptyList()
        }
        return listOf(PassioServingUnit(unitName = Ounce.symbol, weight = UnitMass(Ounce, 1.0)))
    }
}
