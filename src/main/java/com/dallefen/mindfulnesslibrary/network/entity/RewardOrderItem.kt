/*
 * One order line: product code, price, price type, quantity and variation ids.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardOrderItem(
    var code: String? = "",
    var price: Int? = 0,
    var priceType: Int? = 0,
    var quantity: Int? = 0,
    var variationIds: MutableList<Int> = mutableListOf()
)
