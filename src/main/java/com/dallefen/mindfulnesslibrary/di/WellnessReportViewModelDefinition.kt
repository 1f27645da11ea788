/*
 * Creates a WellnessReportViewModel for Koin, injecting a ConfigurationManager taken from the
 * scope; no caller-supplied parameters are read.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.WellnessReportViewModel
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WellnessReportViewModelDefinition : (Scope, ParametersHolder) -> WellnessReportViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): WellnessReportViewModel {
        // Resolution throws if no ConfigurationManager definition is reachable from this scope at
        // the time the view model is built.
        return WellnessReportViewModel(scope.get<ConfigurationManager>())
    }
}
