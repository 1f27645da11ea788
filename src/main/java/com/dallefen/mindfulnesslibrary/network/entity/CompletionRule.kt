/*
 * Pairs a condition list with a relation type, defaulting to empty and 0.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CompletionRule(
    var conditions: List<Condition>? = listOf(),
    var relationType: Int? = 0
)
