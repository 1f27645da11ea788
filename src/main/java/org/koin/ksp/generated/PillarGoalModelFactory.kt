/*
 * Builds a new PillarGoalModel on each call and ignores both the scope and the parameters passed
 * in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PillarGoalModelFactory: (Scope, ParametersHolder) -> PillarGoalModel = { _, _ -> PillarGoalModel() }
