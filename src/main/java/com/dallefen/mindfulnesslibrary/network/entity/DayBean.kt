/*
 * Pairs one day's non-null task info list with an integer status.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DayBean(
    val taskInfos: List<TaskInfoBean>,
    val status: Int
)
