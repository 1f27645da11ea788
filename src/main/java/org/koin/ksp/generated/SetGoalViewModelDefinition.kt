/*
 * Supplies a Koin definition lambda building a SetGoalViewModel from one scope-resolved
 * dependency.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The resolved type follows the constructor parameter; a missing registration makes Koin throw.
 */
public fun SetGoalViewModelDefinition(): Function2<Scope, ParametersHolder, SetGoalViewModel> = { scope: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel(scope.get(),)
    }
