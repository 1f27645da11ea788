/*
 * Wraps a list of SearchingFoodBean search results into one value.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SearchFoodBeanList(
    val list:List<SearchingFoodBean>
)
