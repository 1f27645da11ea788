/*
 * Captures the daily summary and forwards it to the callback when the handler runs.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.network.entity.DailySummary

fun onPopupWithPositioningClick(onClick: (DailySummary) -> Unit, dailySummary: DailySummary): () -> Unit = {
    onClick.invoke(dailySummary)
}
