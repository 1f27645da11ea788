/*
 * Immutable holder for one food search hit: its name variants, match scores, identifiers, an
 * optional nutrition preview and tags; every field is nullable, so callers must handle any of them
 * being absent.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FoodSearchItem(
    val type:String?,
    val displayName:String?,
    val stemmedDisplayName:String?,
    val shortName:String?,
    val longName:String?,
    val scoredName:String?,
    val score:Double?,
    val displayNameScore:Double?,
    val brandName:String?,
    val iconId:String?,
    val labelId:String?,
    val synonymId:String?,
    val recipeId:String?,
    val referenceId:String?,
    val resultId:String?,
    val nutritionPreview: NutritionPreview?,
    val refCode:String?,
    val tags:List<String>?
)
