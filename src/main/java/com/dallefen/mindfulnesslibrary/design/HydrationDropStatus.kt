/*
 * Six ordered drop states, each with a progress level, plus a lookup from a fraction to a state.
 */
package com.dallefen.mindfulnesslibrary.design

enum class HydrationDropStatus(val progress: Float) {
    VeryLow(0f),
    Low(0.2f),
    Medium(0.4f),
    Good(0.6f),
    Great(0.8f),
    Full(1f);

    companion object {
        fun fromProgress(progress: Float): HydrationDropStatus {
            // Input is clamped first, so 1.5 yields Full and -0.3 yields VeryLow.
            val value = progress.coerceIn(0f, 1f)
            return when {
                value <= 0.2f -> VeryLow
                value <= 0.4f -> Low
                value <= 0.6f -> Medium
                value <= 0.8f -> Good
                // The strict comparison lets only exactly 1 reach Full; 0.99 stays Great.
                value < 1f -> Great
                else -> Full
            }
        }
    }
}
