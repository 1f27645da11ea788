/*
 * Bundles actual and cognitive ages, a target score, areas with a current area key, goal name and
 * nullable scores.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ReportData(
    val actualAge: Int,
    val targetScore: Int,
    val areaList: List<Area>,
    val cognitiveAge: Int,
    val currentAreaKey: String,
    val goalName: String,
    val scores: List<Int>?
)
