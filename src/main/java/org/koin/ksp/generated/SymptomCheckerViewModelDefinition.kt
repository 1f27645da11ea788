/*
 * Supplies a Koin definition lambda creating a new SymptomCheckerViewModel on every invocation.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are ignored because this constructor takes no dependencies or runtime
 * arguments.
 */
public fun SymptomCheckerViewModelDefinition(): Function2<Scope, ParametersHolder, SymptomCheckerViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel()
    }
