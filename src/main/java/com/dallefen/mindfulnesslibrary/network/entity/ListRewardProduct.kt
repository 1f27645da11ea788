/*
 * Wraps RewardProduct items in a mutable list that starts as a new empty ArrayList.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ListRewardProduct (
    var list: MutableList<RewardProduct> = ArrayList()
)
