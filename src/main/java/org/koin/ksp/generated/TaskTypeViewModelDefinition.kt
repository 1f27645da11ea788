/*
 * Supplies a Koin definition lambda building a TaskTypeViewModel from one dependency resolved in
 * the given scope.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * scope.get() infers the type from the constructor parameter, and Koin throws when that type is
 * unregistered.
 */
public fun TaskTypeViewModelDefinition(): Function2<Scope, ParametersHolder, TaskTypeViewModel> = { scope: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel(scope.get(),)
    }
