/*
 * A single step entry; date defaults to an empty string and value to zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class StepsData(
    var date: String? = "",
    var value: Int? = 0
)
