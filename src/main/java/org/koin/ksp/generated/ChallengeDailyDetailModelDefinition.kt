/*
 * Supplies a Koin definition lambda that builds a ChallengeDailyDetailModel from one dependency
 * resolved in the given scope.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * scope.get() infers the wanted type from the constructor parameter, and Koin throws if no
 * definition matches it.
 */
public fun ChallengeDailyDetailModelDefinition(): Function2<Scope, ParametersHolder, ChallengeDailyDetailModel> = { scope: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel(scope.get(),)
    }
