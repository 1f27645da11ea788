/*
 * Serializable view description with config, id, title texts and widgets; every field is nullable
 * but has a non-null default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class HubView(
    var config: Config? = Config(),
    var description: String? = "",
    var id: Int? = 0,
    var enableTenantTitle: String? = "",
    var sub_title: String? = "",
    var title: String? = "",
    var name: String? = "",
    var widgets: List<Widget>? = listOf()
) : Serializable
