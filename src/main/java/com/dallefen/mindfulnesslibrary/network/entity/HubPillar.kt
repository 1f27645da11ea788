/*
 * Serializable holder for a named, ordered group of widgets, where every field is nullable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class HubPillar(
    var description: String? = "",
    var name: String? = "",
    var order: Int? = 0,
    var widgets: List<Widget>? = emptyList()
) : Serializable {
    /**
     * This is never null: it returns a new empty ArrayList when widgets is null.
     */
    val widget: List<Widget>
        get() {
            return widgets ?: ArrayList()
        }
}
