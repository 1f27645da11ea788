/*
 * Provides the Koin definition function for SymptomCheckerViewModel as a singleton object.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ViewModel Definitions
internal object SymptomCheckerViewModelDefinition : (Scope, ParametersHolder) -> SymptomCheckerViewModel {
    /**
     * Each call returns a new instance with no dependencies; the scope and parameters are ignored.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SymptomCheckerViewModel {
        return SymptomCheckerViewModel()
    }
}
