/*
 * Holds one goal entry; every field except title and trainingKey can be reassigned after
 * construction.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CognitiveGoal(
    var code: String,
    var description: String,
    var isRecommend: Boolean,
    var selected: Boolean,
    val title: String,
    val trainingKey: String,
    var type: Int
)
