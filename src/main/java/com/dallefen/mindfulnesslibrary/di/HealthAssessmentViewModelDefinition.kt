/*
 * Implements the Koin definition for HealthAssessmentViewModel, building a new instance on each
 * call with nothing drawn from the scope or parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HealthAssessmentViewModelDefinition : (Scope, ParametersHolder) -> HealthAssessmentViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): HealthAssessmentViewModel {
        return HealthAssessmentViewModel()
    }
}
