package com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel

/**
 * The exhaustive when makes any new tab need an analytics name.
 */
private fun HydrationDetailTab.analyticsName(): String {
    return when (this) {
        HydrationDetailTab.TODAY -> "today"
        HydrationDetailTab.WEEK -> "week"
        HydrationDetailTab.MONTH -> "month"
    }
}

private const val HydrationHistoryFetchLimit = 999
