package com.dallefen.mindfulnesslibrary.passio

/**
 * Nutrient amounts for referenceWeight of food, keyed by the nutrient's short name (e.g. "protein",
 * "calories"). A nutrient the food does not list reads as null.
 */
class PassioNutrients private constructor(
    val referenceWeight: UnitMass,
    private val amounts: Map<String, UnitMass>
) {

    /** Reads the response list; an entry without a name, amount or known unit is skipped. */
    constructor(referenceWeight: UnitMass, nutrients: List<ResponseNutrient>) : this(
        referenceWeight,
        nutrients.mapNotNull { n ->
            val info = n.nutrient ?: return@mapNotNull null
            val key = info.shortName ?: info.name ?: return@mapNotNull null
            val amount = n.amount ?: return@mapNotNull null
            val unit = parseUnit(info.unit) ?: return@mapNotNull null
            key to UnitMass(unit, amount)
        }.toMap()
    )

    /** The same food scaled to weight, e.g. 10 g protein per 100 g gives 30 g for 300 g. */
    constructor(reference: PassioNutrients, weight: UnitMass) : this(
        weight,
        reference.amounts.mapValues { (_, v) -> v * (weight / reference.referenceWeight) }
    )

    /**
     * A mix of several foods making up weight: each pair is a food's nutrients and its share of the
     * weight (the shares add up to 1).
     */
    constructor(parts: List<Pair<PassioNutrients, Double>>, weight: UnitMass) : this(
        weight,
        parts.flatMap { (nutrients, share) -> PassioNutrients(nutrients, weight * share).amounts.entries }
            .groupBy({ it.key }, { it.value })
            .mapValues { (_, values) -> values.reduce { acc, next -> acc + next } }
    )

    fun calories(): UnitEnergy? = amounts["calories"]?.let { UnitEnergy(KiloCalories, it.valueIn(KiloCalories)) }
    fun protein(): UnitMass? = amounts["protein"]
    fun carbs(): UnitMass? = amounts["carbs"]
    fun fat(): UnitMass? = amounts["fat"]
    fun fibers(): UnitMass? = amounts["fibers"] ?: amounts["fiber"]
    fun sugars(): UnitMass? = amounts["sugars"]
    fun sugarsAdded(): UnitMass? = amounts["sugarsAdded"] ?: amounts["addedSugars"]
    fun sugarAlcohol(): UnitMass? = amounts["sugarAlcohol"] ?: amounts["alcoholSugar"]
    fun satFat(): UnitMass? = amounts["satFat"]
    fun monounsaturatedFat(): UnitMass? = amounts["monounsaturatedFat"]
    fun polyunsaturatedFat(): UnitMass? = amounts["polyunsaturatedFat"]
    fun transFat(): UnitMass? = amounts["transFat"]
    fun cholesterol(): UnitMass? = amounts["cholesterol"]

    private companion object {
        fun parseUnit(unit: String?): Unit? = when (unit?.lowercase()) {
            "g", "gr" -> Grams
            "mg" -> Milligrams
            "ug", "µg", "mcg" -> Micrograms
            "kcal", "cal" -> KiloCalories
            "kj" -> KiloJoule
            else -> null
        }
    }
}
