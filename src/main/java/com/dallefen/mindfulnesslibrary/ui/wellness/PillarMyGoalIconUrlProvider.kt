/*
 * Returns the icon URL string fixed at construction on every call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

internal class PillarMyGoalIconUrlProvider(
    private val iconUrl: String
) : () -> String {
    override fun invoke(): String {
        return iconUrl
    }
}
