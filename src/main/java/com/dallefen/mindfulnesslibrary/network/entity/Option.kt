/*
 * Holds one option. Description and icon default to plain Any() objects.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Option(
    var code: String? = "",
    var description: Any? = Any(),
    var icon: Any? = Any(),
    var name: String? = ""
)
