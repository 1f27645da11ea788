/*
 * Text fields default to empty strings, while button, icon, options and placeholder are untyped
 * and default to a plain Any().
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Locale(
    var button: Any? = Any(),
    var description: String? = "",
    var icon: Any? = Any(),
    var locale: String? = "",
    var name: String? = "",
    var options: Any? = Any(),
    var placeholder: Any? = Any()
)
