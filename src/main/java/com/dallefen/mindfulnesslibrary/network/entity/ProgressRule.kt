/*
 * Mutable rule holder whose conditions and relationType are untyped Any values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProgressRule(
    var conditions: Any? = Any(),
    var field: String? = "",
    var relationType: Any? = Any(),
    var updateType: Int? = 0
)
