/*
 * Holds one ingredient whose nutrients are stored for a reference weight, from which nutrients for
 * a requested weight are built. fromResponse fills it from a response ingredient, turning missing
 * text fields into empty strings and a missing icon into the caller's top-level icon. nutrients
 * then compares weights in grams against that reference.
 */
package com.dallefen.mindfulnesslibrary.passio

/**
 * Ingredient of a food item, with its nutrients given for a reference weight.
 */
public data class PassioIngredient(
    val id: String,
    val refCode: String,
    val name: String,
    val iconId: String,
    val amount: PassioFoodAmount,
    val referenceNutrients: PassioNutrients,
    val metadata: PassioFoodMetadata
) {
    /**
     * Nutrients of the ingredient for the given weight
     */
    public fun nutrients(weight: UnitMass): PassioNutrients {
        // The gram values are compared as exact doubles: asking for 100.0 g of a freshly parsed
        // ingredient returns the stored object, while 99.9 g builds a new PassioNutrients from it.
        return if(weight.gramsValue() == referenceNutrients.referenceWeight.gramsValue()) {
            referenceNutrients
        } else {
            PassioNutrients(referenceNutrients, weight)
        }
    }

    public fun weight(): UnitMass {
        return amount.weight()
    }

    companion object {
        fun fromResponse(result: ResponseIngredient, topLevelIcon: String): PassioIngredient {
            val id: String = result.id ?: ""
            val refCode: String = result.refCode ?: ""
            val name: String = result.name ?: ""
            // The response nutrients are taken as given per 100 grams, and a null list becomes
            // empty.
            val referenceNutrients: PassioNutrients = PassioNutrients(
                UnitMass(Grams, 100.0),
                result.nutrients ?: emptyList()
            )

            val amount: PassioFoodAmount = PassioFoodAmount.fromResponse(result.portions)
            val metadata: PassioFoodMetadata = PassioFoodMetadata.fromResponse(result)
            val iconId: String = result.iconId ?: topLevelIcon

            return PassioIngredient(
                id = id,
                refCode = refCode,
                name = name,
                iconId = iconId,
                amount = amount,
                referenceNutrients = referenceNutrients,
                metadata = metadata
            )
        }
    }
}
