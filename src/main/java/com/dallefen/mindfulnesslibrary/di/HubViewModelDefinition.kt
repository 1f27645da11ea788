/*
 * Koin definition function that returns a new HubViewModel per call, ignoring the scope and any
 * parameters passed in.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HubViewModelDefinition : (Scope, ParametersHolder) -> HubViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): HubViewModel {
        return HubViewModel()
    }
}
