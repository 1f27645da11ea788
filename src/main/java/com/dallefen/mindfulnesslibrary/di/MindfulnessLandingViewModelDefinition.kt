/*
 * Implements a Koin definition that creates a fresh MindfulnessLandingViewModel on each
 * invocation, with neither the scope nor the parameters used.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MindfulnessLandingViewModelDefinition : (Scope, ParametersHolder) -> MindfulnessLandingViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): MindfulnessLandingViewModel {
        return MindfulnessLandingViewModel()
    }
}
