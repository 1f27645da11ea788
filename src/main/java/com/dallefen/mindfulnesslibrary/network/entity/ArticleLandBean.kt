/*
 * Mutable record of thirteen nullable properties, each with a default, so it can be built with no
 * arguments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Defaults are empty, false or zero, but null can still be assigned later.
 */
data class ArticleLandBean (
    var category: List<String>? = emptyList(),
    var code: String? = "",
    var contentType: String? = "",
    var favorite: Boolean? = false,
    var favorites: Int? = 0,
    var iconUrl: String? = "",
    var lastUpdateDate: String? = "",
    var lastUpdateTime: String? = "",
    var latest: Boolean? = false,
    var pageView: Int? = 0,
    var read: Boolean? = false,
    var readTime: Int? = 0,
    var title: String? = "",
    )
