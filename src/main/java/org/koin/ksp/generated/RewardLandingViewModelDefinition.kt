/*
 * Supplies a Koin definition lambda creating a new RewardLandingViewModel each time.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are ignored because the constructor takes no arguments.
 */
public fun RewardLandingViewModelDefinition(): Function2<Scope, ParametersHolder, RewardLandingViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel()
    }
