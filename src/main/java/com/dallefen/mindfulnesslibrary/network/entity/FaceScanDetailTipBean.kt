package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The tip a face-scan result's info icon opens in the bottom sheet: its title and its text.
 */
data class FaceScanDetailTipBean(
    val title: String,
    val content: String,
)
