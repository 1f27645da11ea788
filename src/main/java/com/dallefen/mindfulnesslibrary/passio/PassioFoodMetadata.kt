/*
 * Collects origin, barcode, ingredient text and tags for one ingredient from a ResponseIngredient,
 * and openFoodLicense reads back the license of its "openfood" origin.
 */
package com.dallefen.mindfulnesslibrary.passio

data class PassioFoodMetadata(
    var foodOrigins: MutableList<PassioFoodOrigin>? = null,

    var barcode: String? = null,

    var ingredientsDescription: String? = null,

    var tags: List<String>? = null

) {
    fun openFoodLicense(): String? {
        // Returns the first match's license; null when foodOrigins is null or no origin matches.
        return foodOrigins?.find { fo -> fo.source == "openfood" }?.licenseCopy
    }


companion object {
    fun fromResponse(result: ResponseIngredient?): PassioFoodMetadata {

        val ret = PassioFoodMetadata()

        // A null response yields metadata with every field null.
        if (result == null) {
            return ret
        }

        val origins = result.origin

        if (origins != null) {
            // Every origin gets the ingredient's single licenseCopy.
            ret.foodOrigins = origins.map { fo -> PassioFoodOrigin(fo.id, fo.source, result.licenseCopy) }.toMutableList()

        }

        ret.barcode = result.branded?.productCode

        ret.ingredientsDescription = result.branded?.ingredients

        ret.tags = result.tags

        return ret
    }

}

}
