/*
 * An order of reward items, with a payment method that defaults to 1.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardOrder(
    var items: List<RewardOrderItem> = listOf(),
    var paymentMethod: Int? = 1
)
