/*
 * Acts as the Koin definition for ChallengeViewModel, constructing a new instance on each call
 * without reading the scope or parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengeViewModelDefinition : (Scope, ParametersHolder) -> ChallengeViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ChallengeViewModel {
        return ChallengeViewModel()
    }
}
