package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Body of a mystery-card pick: the code of the card chosen.
 */
data class MysteryRequest(
    val code: String
)
