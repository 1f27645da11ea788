package com.dallefen.mindfulnesslibrary.passio

/**
 * This object represents one food item in the Passio Food Database, made of one or more ingredients.
 */
data class PassioFoodItem(
    val id: String,
    val refCode: String,
    val name: String,
    val details: String,
    val iconId: String,
    val amount: PassioFoodAmount,
    val ingredients: List<PassioIngredient>


) {

    /**
     * Nutrients of this item for the given weight. Each ingredient contributes in proportion
     * to its share of ingredientWeight().
     */
    fun nutrients(weight: UnitMass): PassioNutrients {

        val total = ingredientWeight()

        // Each ingredient's share is its weight over the total, so the shares add up to 1, e.g. 30
        // g and 70 g give 0.3 and 0.7.
        val nutArray = ingredients.map { ing -> ing.referenceNutrients to ing.weight().div(total) }

        return PassioNutrients(nutArray, weight)
    }

    /**
     * This is identical to nutrients(ingredientWeight())
     */
    fun nutrientsSelectedSize(): PassioNutrients {

        val total = ingredientWeight()

        val nutArray = ingredients.map { ing -> ing.referenceNutrients to ing.weight().div(total) }

        return PassioNutrients(nutArray, total)
    }

    /**
     * Nutrients for a reference amount of 100 grams, with each ingredient weighted by its share of ingredientWeight().
     */
    fun nutrientsReference(): PassioNutrients {
        val total = ingredientWeight()
        val nutArray = ingredients.map { ing -> ing.referenceNutrients to ing.weight().div(total) }
        return PassioNutrients(nutArray, UnitMass(Grams, 100.0))
    }

    /**
     * reduce throws on an empty list, so every caller here needs at least one ingredient. The sum
     * is in the units returned by weight(), e.g. 40 g + 60 g = 100 g.
     */
    fun ingredientWeight(): UnitMass {
        return ingredients.map { ing -> ing.weight() }
            .reduce { acc, next ->
                acc.plus(next)
            }
    }

    //returns the Open Food license text of the first ingredient that has one, or null
    fun isOpenFood(): String? {
        for (ing in ingredients) {
            val license = ing.metadata.openFoodLicense()
            if (license != null) {
                return license
            }
        }
        return null
    }

    companion object {
        fun fromSearchResponse(item: ResponseFoodItem, useShortName: Boolean): PassioFoodItem {

            val id = item.internalId
            val refCode = item.refCode ?: ""

            val name: String
            if (useShortName) {
                name = item.internalName
                    .let { s ->
                        if (s.isEmpty()) {
                            item.displayName
                        } else {
                            s
                        }
                    }
            } else {
                name = item.displayName
                    .let { s ->
                        if (s.isEmpty()) {
                            item.internalName
                        } else {
                            s
                        }
                    }
            }

            var details: String? = null
            if (useShortName) {

                // The short name leaves displayName free as details; the brand owner is used only
                // for a single ingredient with an empty displayName.
                details = item.displayName
                if (details.isEmpty() && item.ingredients.size == 1) {
                    details = item.ingredients.first().branded?.owner
                }

            } else {
                if (item.ingredients.size == 1) {
                    details = item.ingredients.first().branded?.owner
                    // Only an empty owner falls back to displayName; a null owner stays null and
                    // becomes "".
                    if (details?.isEmpty() == true) {
                        details = item.displayName
                    }
                }
            }
            val iconId = item.iconId

            val ingredients = item.ingredients.map { ing -> PassioIngredient.fromResponse(ing, iconId) }.toMutableList()

            val amount: PassioFoodAmount
            // A single ingredient supplies its own portions. Several ingredients use the item's
            // portions with their summed weight in grams.
            if (item.ingredients.size == 1) {
                amount = PassioFoodAmount.fromResponse(item.ingredients.first().portions)
            } else {
                val weight = ingredients.map { ing -> ing.weight() }
                    .reduce { acc, next ->
                        acc.plus(next)
                    }
                amount = PassioFoodAmount.fromResponse(item.portions, weight.gramsValue())
            }
            return PassioFoodItem(
                id = id,
                refCode = refCode,
                name = name,
                details = details ?: "",
                iconId = iconId,
                amount = amount,
                ingredients = ingredients

            )
        }

        fun fromUPCResponse(item: ResponseIngredient): PassioFoodItem {
            val id = item.id ?: ""
            val refCode = item.refCode ?: ""
            val name = item.name ?: ""
            var details = item.branded?.owner

            // Both an empty and a missing owner end up as "".
            if (details?.isEmpty() == true)
                details = ""

            if (details == null)
                details = ""

            val iconId = item.iconId ?: ""

            val ingredient = PassioIngredient.fromResponse(item, iconId)

            val amount = PassioFoodAmount.fromResponse(item.portions)

            return PassioFoodItem(
                id = id,
                refCode = refCode,
                name = name,
                details = details,
                iconId = iconId,
                amount = amount,
                ingredients = listOf(ingredient)

            )
        }

    }

    //weight scales the item to match the weight in grams
    fun setWeightGrams(grams: Double) {
        this.amount.selectedQuantity = grams
        this.amount.selectedUnit = "gram"

        //a single ingredient takes the same amount as the item; multiple ingredients are rescaled by weight
        if (ingredients.size == 1) {
            ingredients[0].amount.selectedQuantity = grams
            ingredients[0].amount.selectedUnit = "gram"
        } else {
            // The ratio uses the ingredient total before any ingredient is changed, e.g. 40 g + 60
            // g set to 200 g gives 2.0, and each quantity doubles.
            val rescale = grams / ingredientWeight().gramsValue()

            for (ing in ingredients) {
                ing.amount.selectedQuantity = ing.amount.selectedQuantity * rescale
            }

        }
    }

   /**
    *  Note: if there are multiple ingredients, each ingredient's quantity is rescaled by the ratio of the item's weight
    *  to the total ingredient weight, so it may differ from the quantity you provide.
    *
    * @param unit the unit for this food item. This must match the exact case for the units provided in the database.
    *
    *
    * @return false if the unit is not valid
    */
    fun setQuantityAndUnit(quantity: Double, unit: String): Boolean {

        // Unit names are compared case-sensitively, so a unit differing only in case is rejected.
        val unitFound = this.amount.servingUnits.firstOrNull { mu -> mu.unitName == unit }

        if (unitFound == null) {
            return false
        }

        this.amount.selectedQuantity = quantity
        this.amount.selectedUnit = unit

        //a single ingredient takes the same quantity and unit, if it knows the unit
        if (ingredients.size == 1) {

            val unitFoundIng = this.ingredients[0].amount.servingUnits.firstOrNull { mu -> mu.unitName == unit }

            // If the ingredient lacks this unit, its amount stays as it was while the item's
            // amount changes.
            if (unitFoundIng != null) {
                ingredients[0].amount.selectedQuantity = quantity
                ingredients[0].amount.selectedUnit = unit
            }

        } else {
            //there are multiple ingredients, so scale by the weight

            val itemWeight = this.amount.weight()

            val rescale = itemWeight.gramsValue() / ingredientWeight().gramsValue()

            for (ing in ingredients) {
                ing.amount.selectedQuantity = ing.amount.selectedQuantity * rescale
            }
        }

        return true
    }
}
