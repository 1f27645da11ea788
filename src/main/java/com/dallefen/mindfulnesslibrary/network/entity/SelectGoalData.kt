/*
 * Describes one goal with all-nullable fields: text fields default to empty, msRewards and rewards
 * to zero, and rewardsEnabled to one.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SelectGoalData(
    var code: String? = "",
    var icon: String? = "",
    var msRewards: Int? = 0,
    var name: String? = "",
    var desc: String? = "",
    var rewards: Int? = 0,
    var rewardsEnabled: Int? = 1
)
