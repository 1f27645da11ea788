/*
 * Pillar data whose nullable fields default to empty strings, an empty widget list and a new
 * Config.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class PillarView(
    var code: String? = "",
    var config: Config? = Config(),
    var description: String? = "",
    var icon: String? = "",
    var sub_title: String? = "",
    var title: String? = "",
    var widgets: List<Widget>? = listOf()
)
