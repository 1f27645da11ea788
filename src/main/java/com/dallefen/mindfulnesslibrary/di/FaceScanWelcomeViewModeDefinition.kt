/*
 * Serves as the Koin definition for FaceScanWelcomeViewMode, returning a new instance per call and
 * ignoring both scope and parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanWelcomeViewMode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FaceScanWelcomeViewModeDefinition : (Scope, ParametersHolder) -> FaceScanWelcomeViewMode {
    override fun invoke(scope: Scope, it: ParametersHolder): FaceScanWelcomeViewMode {
        return FaceScanWelcomeViewMode()
    }
}
