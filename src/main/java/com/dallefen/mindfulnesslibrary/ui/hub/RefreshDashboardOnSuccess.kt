/*
 * Result callback that acts only on the exact string "success". It reloads the dashboard, and it
 * also requests the wellness archetype when showArchetype was true at construction. Any other
 * string does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel

internal class RefreshDashboardOnSuccess(
    private val dashboardViewModel: DashboardViewModel,
    private val showArchetype: Boolean,
    private val viewModel: HubViewModel,
) : (String) -> Unit {
    override fun invoke(res: String) {
        if (res == "success") {
            dashboardViewModel.loadData(true)
            if (showArchetype) {
                viewModel.getWellnessArchetype()
            }
        }
    }
}
