/*
 * Creates a HydrationDetailViewModel for Koin, giving it the HydrationRepository that the scope
 * resolves.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.repository.HydrationRepository
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HydrationDetailViewModelDefinition :
    Function2<Scope, ParametersHolder, HydrationDetailViewModel> {
    /**
     * That repository is itself built from AppService by its own definition, and any passed
     * parameters are ignored here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HydrationDetailViewModel =
        HydrationDetailViewModel(scope.get<HydrationRepository>())
}
