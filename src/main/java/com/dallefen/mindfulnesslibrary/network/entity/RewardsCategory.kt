/*
 * A reward category record, Serializable so instances can go through Java serialization.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class RewardsCategory(
    var count: Int? = 0,
    var id: Int? = 0,
    var title: String? = "",
    var empty: String? = ""
) : Serializable
