/*
 * Builds a PillarGoalModel for Koin with no dependencies, ignoring both the resolving scope and
 * any passed parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PillarGoalModelDefinition :
    Function2<Scope, ParametersHolder, PillarGoalModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PillarGoalModel =
        PillarGoalModel()
}
