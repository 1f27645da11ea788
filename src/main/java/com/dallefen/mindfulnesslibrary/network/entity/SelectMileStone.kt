/*
 * Holds a nullable list of integers that defaults to an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SelectMileStone(
    var mileStone: List<Int>? = listOf()
)
