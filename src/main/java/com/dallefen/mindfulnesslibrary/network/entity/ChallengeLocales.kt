/*
 * Wraps a list of challenge options, which defaults to empty when none are given.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeLocales(
    val options: List<ChallengeOptions> = emptyList()
)
