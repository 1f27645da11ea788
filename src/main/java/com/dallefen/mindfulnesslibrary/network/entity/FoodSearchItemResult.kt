/*
 * Wraps the list of search hits together with alternate names for the query.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * alternateNames is an empty list only when the argument is omitted; an explicit null stays null.
 */
data class FoodSearchItemResult (
    val results:List<FoodSearchItem>?,
    val alternateNames:List<String>? = emptyList()
)
