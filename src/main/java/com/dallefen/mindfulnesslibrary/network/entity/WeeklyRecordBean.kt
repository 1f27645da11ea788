/*
 * Groups a title, a type string and a list of graphs, all non-null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WeeklyRecordBean(
    val graphs: List<Graph>,
    val title: String,
    val type: String
)
