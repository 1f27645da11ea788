/*
 * Builds a ConsentViewModel for Koin with no dependencies, ignoring both the resolving scope and
 * any passed parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConsentViewModelDefinition :
    Function2<Scope, ParametersHolder, ConsentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConsentViewModel =
        ConsentViewModel()
}
