/*
 * Implements a Koin definition as a function object: each call returns a fresh
 * ChallengeHistoryViewModel, and the scope and parameter holder go unused.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengeHistoryViewModelDefinition : (Scope, ParametersHolder) -> ChallengeHistoryViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ChallengeHistoryViewModel {
        return ChallengeHistoryViewModel()
    }
}
