/*
 * Holds a fixed string and a callback; each invocation passes that same stored string to onChange.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ExpandTextRouteAction(
    private val text: String,
    private val onChange: (expandedTextValue: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onChange(text)
    }
}
