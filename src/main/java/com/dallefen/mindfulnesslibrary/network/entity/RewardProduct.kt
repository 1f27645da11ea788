/*
 * Describes a reward product: name, code, category, description, thumbnail, price fields, and a
 * cost typed as Any.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardProduct(
    var availablePrice: Int? = 0,
    var category: Int? = 0,
    var code: String? = "",
    var cost: Any? = Any(),
    var description: String? = "",
    var name: String? = "",
    var price: Int? = 0,
    var priceType: Int? = 0,
    var thumbnail: String? = ""
)
