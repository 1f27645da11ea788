/*
 * Serves as the Koin definition for WellnessPillarViewModel, creating a new instance per call and
 * ignoring both scope and parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WellnessPillarViewModelDefinition : (Scope, ParametersHolder) -> WellnessPillarViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): WellnessPillarViewModel {
        return WellnessPillarViewModel()
    }
}
