/*
 * Koin definition function that returns a new WellnessGoalsModel on each call, without reading the
 * scope or the supplied parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WellnessGoalsModelDefinition : (Scope, ParametersHolder) -> WellnessGoalsModel {
    override fun invoke(scope: Scope, it: ParametersHolder): WellnessGoalsModel {
        return WellnessGoalsModel()
    }
}
