/*
 * Supplies a Koin definition lambda creating a new ChallengeViewModel each time it runs.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are ignored because the constructor has no parameters.
 */
public fun ChallengeViewModelDefinition(): Function2<Scope, ParametersHolder, ChallengeViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel()
    }
