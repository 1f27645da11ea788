/*
 * Callback that ignores its message string and always calls loadData(true) on the dashboard view
 * model.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel

internal class RefreshDashboardAction(
    private val dashboardViewModel: DashboardViewModel,
) : (String) -> Unit {
    override fun invoke(_msg: String) {
        dashboardViewModel.loadData(true)
    }
}
