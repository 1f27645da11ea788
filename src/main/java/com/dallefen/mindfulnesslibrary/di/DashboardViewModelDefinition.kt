/*
 * Builds a DashboardViewModel for Koin by resolving its two collaborators, a WidgetRepository and
 * a ConfigurationManager, from the scope it is invoked with.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetRepository
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardViewModelDefinition : (Scope, ParametersHolder) -> DashboardViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): DashboardViewModel {
        // Each scope.get throws if no definition for that type is reachable, so both must be
        // registered before this view model is requested.
        return DashboardViewModel(
            scope.get<WidgetRepository>(),
            scope.get<ConfigurationManager>()
        )
    }
}
