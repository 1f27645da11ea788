package com.dallefen.mindfulnesslibrary.network.entity

/**
 * A food-photo recognition reply: the ingredients found on the plate, or the failure message.
 */
class ResponsePlateRecognize {
    var message: String? = null
    var results: Results? = null

    class Results(
        var ingredientsAHA: MutableList<IngredientsInfo>? = null
    )

    /**
     * One recognised ingredient; listAllergens holds its allergens' nss numbers joined by "$".
     */
    class IngredientsInfo(
        var name: String? = null,
        var listAllergens: String? = null
    )
}
