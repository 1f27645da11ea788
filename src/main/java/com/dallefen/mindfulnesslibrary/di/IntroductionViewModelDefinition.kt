/*
 * Acts as Koin's factory function for IntroductionViewModel, creating a new instance on each call
 * with no injected dependencies or parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.facescan.vm.IntroductionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IntroductionViewModelDefinition : (Scope, ParametersHolder) -> IntroductionViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): IntroductionViewModel {
        return IntroductionViewModel()
    }
}
