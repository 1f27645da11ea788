package com.dallefen.mindfulnesslibrary.ui.wellness

internal class PillarMyGoalIconUrlLambda(
    private val iconUrl: String
) : () -> String {
    /**
     * It returns the URL fixed at construction, the same on every call.
     */
    override fun invoke(): String {
        return iconUrl
    }
}
