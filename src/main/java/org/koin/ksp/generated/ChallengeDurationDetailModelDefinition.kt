/*
 * Supplies a Koin definition lambda that builds a ChallengeDurationDetailModel from one dependency
 * resolved in the calling scope.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dependency type comes from the constructor parameter, and resolution fails with an exception
 * when nothing matching is registered.
 */
public fun ChallengeDurationDetailModelDefinition(): Function2<Scope, ParametersHolder, ChallengeDurationDetailModel> = { scope: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel(scope.get(),)
    }
