/*
 * Binds a daily summary to a click callback, producing a no-argument handler.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.network.entity.DailySummary

fun onPopupPointClick(onClick: (DailySummary) -> Unit, dailySummary: DailySummary): () -> Unit = {
    onClick.invoke(dailySummary)
}
