/*
 * As a click action, passes the stored record to onAddHydration when it is non-null; otherwise
 * invoking it does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import com.dallefen.mindfulnesslibrary.network.entity.RecordReq

private class HydrationRecordAddAction(
    private val recordRequest: RecordReq?,
    private val onAddHydration: (RecordReq) -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        recordRequest?.let(onAddHydration)
    }
}
