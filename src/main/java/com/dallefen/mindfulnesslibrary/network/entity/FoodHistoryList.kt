/*
 * Wraps a list of food history records in one object.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FoodHistoryList(
    var list: List<FoodHistoryBean>
)
