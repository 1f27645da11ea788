/*
 * Wraps RewardHistory items in a mutable list that defaults to a new empty ArrayList.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ListRewardHistory (
    var list: MutableList<RewardHistory> = ArrayList()
)
