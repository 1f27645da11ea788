package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Pairs a canJump flag with an optional ExtraBean; neither has a default.
 */
data class RouteExtraBean(
    val canJump: Boolean,
    val extra: ExtraBean?
)
