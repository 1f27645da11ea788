/*
 * Binds one history bean to the item action, so invoking it passes that bean's id, not a list
 * index, to historyAction.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistoryBean

private class FaceScanHistoryItemClick(
    private val historyAction: (Int) -> Unit,
    private val bean: FaceScanHistoryBean,
) : Function0<Unit> {

    override fun invoke() {
        historyAction.invoke(bean.id)
    }
}
