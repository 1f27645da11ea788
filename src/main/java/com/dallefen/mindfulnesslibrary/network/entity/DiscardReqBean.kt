package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Body of a discount-card update: the name to print on the user's card.
 */
data class DiscardReqBean(
    val nickName: String
)
