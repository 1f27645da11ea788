/*
 * Names the three periods the detail view switches between, each loaded separately.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel

enum class HydrationDetailTab {
    TODAY,
    WEEK,
    MONTH
}
