/*
 * Supplies a Koin definition lambda that constructs a new ChallengeHistoryViewModel on every
 * invocation.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters go unused because the constructor needs no dependencies or runtime
 * arguments.
 */
public fun ChallengeHistoryViewModelDefinition(): Function2<Scope, ParametersHolder, ChallengeHistoryViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel()
    }
