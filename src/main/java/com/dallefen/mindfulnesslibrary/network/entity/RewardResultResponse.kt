/*
 * Wraps a non-null list of RewardResult items, empty by default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardResultResponse(
    val list: List<RewardResult> = ArrayList()
)
