/*
 * Serializable list wrapper; Java serialization succeeds only if every RewardsCategory element is
 * serializable too.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class ListRewardsCategory(
    var list: MutableList<RewardsCategory> = ArrayList()
) : Serializable
