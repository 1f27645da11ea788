/*
 * Immutable pair of a date string and an integer value.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Graph(
    val date: String,
    val value : Int
)
