package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The explanation a metric's info icon opens in the bottom sheet: its title and its text.
 */
data class Explain(
    val title: String,
    val content: String,
)
